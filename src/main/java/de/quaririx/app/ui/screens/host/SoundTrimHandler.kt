package de.quaririx.app.ui.screens.host

/**
 * Function object saving a sound's trim range in milliseconds; the end may be null.
 */
internal class SoundTrimHandler(
    private val viewModel: HostSoundViewModel
) : (SoundOption, Int, Int?) -> Unit {
    override fun invoke(sound: SoundOption, startMs: Int, endMs: Int?) =
        viewModel.saveTrim(sound, startMs, endMs)
}
