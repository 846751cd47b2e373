package de.quaririx.app.ui.editor

import android.content.Context
import de.quaririx.app.data.editor.VideoEntfernenAuftraege

/** Lädt die Video-Entfernen-Aufträge, räumt sie auf und zieht offene nach. */
fun editorScreenVideoAufraeumen(ctx: Context) {
    // Runs in a fixed order: load the jobs, clean up, then resume pending ones.
    VideoEntfernenAuftraege.laden(ctx)
    VideoEntfernenAuftraege.aufraeumen(ctx)
    VideoEntfernenAuftraege.nachziehen(ctx)
}
