package de.quaririx.app.ui.screens.host

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize

/** Knoten hinter [DurchlassElement] – konsumiert nie etwas. */
internal class DurchlassNode : Modifier.Node(), PointerInputModifierNode {

    /** Nichts abfangen: die Events gehören unverändert dem Inhalt darunter. */
    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {}

    /** Zeigerereignisse auch an Geschwister-Knoten weitergeben. */
    override fun sharePointerInputWithSiblings(): Boolean = true

    /** Grenzüberschreitende Kind-Events gehören zum Inhalt, nicht zum Durchlass. */
    override fun interceptOutOfBoundsChildEvents(): Boolean = false

    /**
     * This must stay empty while onPointerEvent stores nothing. The density and view-configuration
     * hooks below reuse it, so any state added later must also be released here.
     */
    override fun onCancelPointerInput() {
        // Nichts gehalten → nichts auszufädeln.
    }

    // Dichte- und Konfigurationswechsel wie einen Abbruch behandeln.
    override fun onDensityChange() = onCancelPointerInput()
    override fun onViewConfigurationChange() = onCancelPointerInput()
}
