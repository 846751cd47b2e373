package de.quaririx.app.ui.screens.host

/**
 * Function object forwarding a sound's favorite toggle to the view model.
 */
internal class SoundFavoriteHandler(
    private val viewModel: HostSoundViewModel
) : (SoundOption) -> Unit {
    override fun invoke(sound: SoundOption) = viewModel.toggleFavorite(sound)
}
