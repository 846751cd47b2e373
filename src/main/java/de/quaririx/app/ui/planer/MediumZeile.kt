package de.quaririx.app.ui.planer

import android.net.Uri
import de.quaririx.app.data.planer.PayloadMedium
import de.quaririx.app.data.planer.UploadQuelle
import de.quaririx.app.ui.kamera.FertigeDatei
import java.util.UUID

// ui/planer: Eine Medienzeile im Planer — lokal (hochladend)
// oder bereits hochgeladen (PayloadMedium).
/** [offeneBearbeitung]: eine noch offene Bearbeitung dieser Zeile. */
data class MediumZeile(
    val schluessel: String = UUID.randomUUID().toString(),
    val istVideo: Boolean,
    val quelle: UploadQuelle? = null,
    val lokaleVorschau: Uri? = null,
    val fortschritt: Float? = null,
    val fehler: String? = null,
    val medium: PayloadMedium? = null,
    val offeneBearbeitung: FertigeDatei? = null,
) {
    /**
     * A row counts as uploaded solely because a medium is set. fortschritt, fehler and quelle play
     * no part in this check.
     */
    val hochgeladen: Boolean get() = medium != null
}
