/*
 * Passes a sound id, or null, to the view model's setSelectedSound.
 */
package de.quaririx.app.ui.screens.upload

private class SoundSetter(
    private val viewModel: UploadViewModel,
) : Function1<String?, Unit> {
  override fun invoke(id: String?) {
    viewModel.setSelectedSound(id)
  }
}
