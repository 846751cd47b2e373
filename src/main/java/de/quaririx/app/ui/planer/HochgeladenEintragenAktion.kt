/*
 * This function object transforms a media row list. With `classId` 0 it delegates to
 * `hochgeladenEintragen`. Any other value performs the same replacement that `bearbeitetMitLauf`
 * does inline. That replacement gives the row with the matching key the new asset id, original id,
 * edit data, editor project and `kiArt` from the file.
 */
package de.quaririx.app.ui.planer

import com.google.gson.JsonObject

import de.quaririx.app.data.planer.PayloadMedium
import de.quaririx.app.ui.kamera.FertigeDatei

import kotlin.jvm.functions.Function1

class HochgeladenEintragenAktion(
    private val zeile: MediumZeile,
    private val medium: PayloadMedium,
    private val neueId: String,
    private val originalId: String,
    private val bearbeitung: JsonObject,
    private val projektJson: JsonObject,
    private val datei: FertigeDatei,
    private val classId: Int,
) : Function1<Any?, Any> {
    override operator fun invoke(p1: Any?): Any =
        when (classId) {
            // classId 0 hands everything to hochgeladenEintragen. Any other value updates the list
            // directly, and p1 must be a List<MediumZeile>.
            0 -> BeitragEditorViewModel.hochgeladenEintragen(zeile, medium, neueId, originalId, bearbeitung, projektJson, datei, p1 as List<MediumZeile>)
            else -> (p1 as List<MediumZeile>).map { eintrag ->
                if (eintrag.schluessel == zeile.schluessel) {
                    // The copy also clears `fortschritt` and `quelle`, so the row no longer shows
                    // an upload in progress.
                    eintrag.copy(
                        medium = medium.copy(
                            assetId = neueId,
                            originalAssetId = originalId,
                            bearbeitung = bearbeitung,
                            editorProjekt = projektJson,
                            kiArt = datei.kiArt,
                        ),
                        fortschritt = null,
                        quelle = null,
                    )
                } else {
                    // Rows with other keys pass through unchanged, so the list keeps its length
                    // and order. If no key matches, the returned list has the same content as the
                    // input.
                    eintrag
                }
            }
        }
}
