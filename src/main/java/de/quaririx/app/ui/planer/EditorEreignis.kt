/*
 * Closed set of editor events; Geloescht and Geplant carry no data, so they are singleton objects.
 */
package de.quaririx.app.ui.planer

/** Ereignisse des Editors. */
sealed class EditorEreignis {
    data class Oeffnen(val id: Long) : EditorEreignis()
    object Geloescht : EditorEreignis()
    object Geplant : EditorEreignis()
    data class Meldung(val text: String) : EditorEreignis()
}
