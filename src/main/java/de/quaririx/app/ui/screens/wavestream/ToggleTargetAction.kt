package de.quaririx.app.ui.screens.wavestream

/** onToggle-Lambda aus WaveStreamScreen: schaltet das Restream-Ziel um. */
internal class ToggleTargetAction(
    private val viewModel: WaveStreamViewModel,
    private val target: RestreamTarget,
) : () -> Unit {
    /**
     * Only the target's id reaches the view model. No other field of the captured target is read
     * here.
     */
    override fun invoke() { viewModel.toggleTarget(target.id) }
}
