/*
 * Closed set of editor dialogs; each variant carries only the data that dialog needs.
 */
package de.quaririx.app.ui.planer

import android.net.Uri
import java.time.Instant

/** Dialoge des Editors. */
sealed class EditorDialog {
    data class FskZuerst(val uris: List<Uri>) : EditorDialog()

    data class MehrereMedien(val uris: List<Uri>, val karussellMoeglich: Boolean) : EditorDialog()

    data class EndeVorVeroeffentlichung(val kampagne: Boolean) : EditorDialog()

    /**
     * naechster is nullable, so this dialog may carry no next Instant.
     */
    data class TerminBelegt(val naechster: Instant?) : EditorDialog()
}
