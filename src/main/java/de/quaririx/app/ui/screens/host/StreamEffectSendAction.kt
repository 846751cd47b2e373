/*
 * Binds one preset to the send callback, so invoking it calls onSendEffect with that preset.
 */
package de.quaririx.app.ui.screens.host

private class StreamEffectSendAction(
    private val onSendEffect: (HostStreamEffectPreset) -> Unit,
    private val preset: HostStreamEffectPreset
) : Function0<Unit> {
    override fun invoke() {
        onSendEffect(preset)
    }
}
