/*
 * Turns an item index into a list key by applying functionKey to the preset at that index; an
 * out-of-range index throws.
 */
package de.quaririx.app.ui.screens.host

private class StreamEffectItemKey(
    private val functionKey: (HostStreamEffectPreset) -> String,
    private val effectItems: List<HostStreamEffectPreset>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        functionKey(effectItems[index])
}
