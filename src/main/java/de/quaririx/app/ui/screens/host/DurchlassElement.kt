package de.quaririx.app.ui.screens.host

import androidx.compose.ui.node.ModifierNodeElement

/**
 * Modifier-Element für [DurchlassNode]: der Knoten sieht Zeigerereignisse,
 * konsumiert sie aber nie, sodass sie den Inhalt darunter erreichen.
 */
internal object DurchlassElement : ModifierNodeElement<DurchlassNode>() {
    override fun create() = DurchlassNode()
    override fun update(node: DurchlassNode) = Unit

    // Singleton: nur mit sich selbst gleich.
    override fun equals(other: Any?) = other === this
    /**
     * This is a fixed constant, which is consistent with identity equality on the single instance.
     */
    override fun hashCode() = 2839
}
