package de.quaririx.app.ui.editor

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Übernimmt das Ergebnis eines fertigen KI-Entfernen-Auftrags in den Editor: legt eine
 * Editor-Kopie der Ergebnisdatei an, markiert den Auftrag als übernommen, schließt das Werkzeug
 * und reicht die Kopie an [onVideoErsetzt]. Während der Kopie ist [kiUebernahme] gesetzt; ein
 * zweiter Aufruf in dieser Zeit bleibt ohne Wirkung.
 */
internal fun kiVideoUebernehmen(
    onVideoErsetzt: (Uri) -> Unit,
    scope: CoroutineScope,
    kiUebernahme: MutableState<Boolean>,
    ctx: Context,
    entfernenVideoOffen: MutableState<Boolean>,
    auftrag: VideoAuftrag,
) {
    if (kiUebernahme.value) return
    kiUebernahme.value = true
    scope.launch {
        val kopie = withContext(Dispatchers.IO) { editorKopieAuftrag(ctx, auftrag) }
        kiUebernahme.value = false
        if (kopie == null) {
            Toast.makeText(ctx, ctx.getString(R.string.entv_fehler_nicht_gefunden), Toast.LENGTH_LONG).show()
            return@launch
        }
        VideoEntfernenAuftraege.uebernommen(ctx, auftrag.id)
        entfernenVideoOffen.value = false
        onVideoErsetzt(Uri.fromFile(kopie))
    }
}
