package de.quaririx.app.ui.kamera

import de.quaririx.app.editor.GlowModell

// Picks colour i of the glow definition d and hands the updated values to onSetze.
internal class GlowFarbWahlAktion(
    private val onSetze: (Any?) -> Any?,
    private val werte: Map<String, Int>,
    private val d: GlowModell.Def,
    private val i: Int
) : () -> Unit {
    
    /**
     * This returns Unit, so whatever onSetze returns is dropped.
     */
    override fun invoke() {
        this.setze()
    }

    fun setze() {
        this.onSetze.invoke(GlowModell.waehleFarbe(this.werte, this.d.id, this.i))
    }
}
