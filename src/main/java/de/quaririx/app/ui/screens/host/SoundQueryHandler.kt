package de.quaririx.app.ui.screens.host

/**
 * Function object passing each search query to the sound view model.
 */
internal class SoundQueryHandler(
    private val viewModel: HostSoundViewModel
) : (String) -> Unit {
    override fun invoke(query: String) = viewModel.onQuery(query)
}
