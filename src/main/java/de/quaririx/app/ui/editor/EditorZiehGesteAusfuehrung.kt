/*
 * Runs one touch gesture on the editor canvas, from first contact to release. At first contact it
 * hit-tests the layer list to find the topmost layer under the finger and keeps its uid. Each
 * later pointer event yields pan, zoom and rotation deltas. Once movement counts, these deltas are
 * applied to that layer's Lage and written straight into projekt. On release the code chooses
 * among deleting over the trash, snapping the angle, tap actions on text or date layers, closing
 * an open tool, or starting new text.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.EbenenOps
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.editor.GestenMathe
import de.quaririx.app.editor.Lage
import de.quaririx.app.ui.editor.render.EbenenZeichner

/**
 * Eine einzelne Geste von [editorZiehGeste]: vom ersten Kontakt über die
 * Zeiger-Iterationen bis zum Abschluss beim Loslassen.
 */
@Suppress("LongMethod", "LongParameterList", "CyclomaticComplexMethod")
internal suspend fun AwaitPointerEventScope.editorZiehGesteAusfuehrung(
    mb: Float,
    mh: Float,
    toleranz: Float,
    slop: Float,
    verlauf: EditorVerlauf,
    muellAbstand: Float,
    muellRadius: Float,
    haptik: HapticFeedback,
    projekt: MutableState<EditorProjekt>,
    zeichner: EbenenZeichner,
    verlaufGroesse: MutableIntState,
    gezogen: MutableState<String?>,
    imMuell: MutableState<Boolean>,
    textBearbeiten: MutableState<Ebene.Text?>,
    werkzeug: MutableState<EdWerkzeug>,
    aendern: (EditorProjekt) -> Unit,
) {
    // requireUnconsumed = false lets a down that another handler already consumed still start this
    // gesture.
    val down = awaitFirstDown(requireUnconsumed = false)
    // The hit test uses the layer list as it stood at first contact; later edits to projekt never
    // change which uid is held.
    val snapshot = projekt.value.ebenen
    val treffer = GestenMathe.obersteTreffer(
        down.position.x, down.position.y, snapshot,
        mb, mh, toleranz,
    ) { zeichner.halbeMasse(it, mb, mh) }
    // treffer is an index, and an index outside the list gives uid null, so the whole gesture is
    // handled as a tap on empty ground.
    val uid = snapshot.getOrNull(treffer)?.uid

    // gesamt sums the centroid shift over all events. Small steps then add up: with slop 8, moves
    // of 3, 3 and 3 px reach 9 and cross the threshold on the third event.
    var bewegt = false
    var gesamt = Offset.Zero
    while (true) {
        val event = awaitPointerEvent()
        val aktive = event.changes.filter { it.pressed }
        // The gesture ends once no pointer is pressed.
        if (aktive.isEmpty()) break
        if (uid != null) {
            @Suppress("MagicNumber")
            // Zoom als Verhältnis der Fingerabstände zur Mitte, aktuell/vorher.
            val groesseJetzt = event.calculateCentroidSize(true)
            val groesseVorher = event.calculateCentroidSize(false)
            // With one finger both centroid sizes are 0, so zoom falls back to 1 instead of
            // dividing by zero. Example: fingers going from 100 to 120 px average distance from
            // their centre give zoom 1.2.
            val zoom = if (groesseJetzt == 0f ||
                groesseVorher == 0f
            ) {
                1f
            } else {
                groesseJetzt / groesseVorher
            }
            val dreh = event.calculateRotation()
            val schwer = event.calculateCentroid(true)
            val verschiebung = if (schwer ==
                Offset.Unspecified
            ) {
                Offset.Zero
            } else {
                schwer - event.calculateCentroid(false)
            }
            // Drehung/Skalierung um die vorherige Fingermitte; fehlt sie,
            // um den ersten Kontakt.
            val altSchwer = event.calculateCentroid(false)

            gesamt += verschiebung
            // Zoom or rotation count as movement at once, without the slop.
            if (!bewegt && (gesamt.getDistance() > slop || zoom != 1f || dreh != 0f)) {
                bewegt = true
                // The undo state is saved before the first change, so undo restores the project as
                // it was before the drag. The layer is lifted to the top only once per gesture.
                verlauf.merke(projekt.value)
                verlaufGroesse.intValue = verlauf.groesse
                projekt.value = EbenenOps.nachOben(projekt.value, uid)
                gezogen.value = uid
            }
            if (bewegt) {
                // If the layer has disappeared, break leaves the loop, but the release handling
                // below still runs.
                val ebene = projekt.value.ebenen.firstOrNull { it.uid == uid } ?: break
                val ausgangs = altSchwer.takeIf { it != Offset.Unspecified } ?: down.position
                val neue = GestenMathe.anwenden(
                    ebene.lage,
                    mb,
                    mh,
                    fokusX = ausgangs.x,
                    fokusY = ausgangs.y,
                    versatzX = verschiebung.x,
                    versatzY = verschiebung.y,
                    zoom = zoom,
                    winkelDelta = dreh,
                )
                projekt.value = EbenenOps.lageSetzen(projekt.value, uid, neue)
                // The trash test uses the first change's position, not the centroid. The trash
                // sits at the horizontal centre, muellAbstand above the bottom edge, and its hit
                // radius is widened by 1.4.
                val finger = event.changes.first().position
                @Suppress("MagicNumber")
                val ueber = GestenMathe.imMuelleimer(
                    finger.x,
                    finger.y,
                    mb / 2f,
                    mh - muellAbstand,
                    muellRadius * 1.4f,
                )
                // imMuell and the haptic pulse change only on transitions, and the pulse fires
                // only on entering the trash.
                if (ueber != imMuell.value) {
                    imMuell.value = ueber
                    if (ueber) haptik.performHapticFeedback(HapticFeedbackType.LongPress)
                }
                // Bewegte Zeiger konsumieren, damit äußere Gesten sie nicht mehr bekommen.
                for (c in event.changes) {
                    if (c.positionChange() != Offset.Zero) c.consume()
                }
            }
        }
    }

    when {
        // Order matters: a moved layer is never treated as a tap, and tool closing or new text
        // only happen when no layer was hit.
        uid != null && bewegt -> {
            if (imMuell.value) {
                // Über dem Mülleimer losgelassen: Ebene entfernen.
                projekt.value = EbenenOps.entfernen(projekt.value, uid)
            } else {
                // Losgelassen: der Winkel rastet ein.
                val ebene = projekt.value.ebenen.firstOrNull { it.uid == uid }
                if (ebene != null) {
                    val rastet = GestenMathe.einrasten(ebene.lage.drehung)
                    projekt.value = EbenenOps.lageSetzen(
                        projekt.value,
                        uid,
                        ebene.lage.copy(drehung = rastet),
                    )
                }
            }
        }
        uid != null -> {
            val ebene = projekt.value.ebenen.firstOrNull { it.uid == uid }
            (ebene as? Ebene.Text)?.let { textBearbeiten.value = it }
            // Tippen auf ein Datum schaltet zum nächsten Stil.
            (ebene as? Ebene.Datum)?.let { datum ->
                val stil = datum.stil.naechster()
                // A date tap goes through aendern, while drags write projekt.value directly. The
                // size is recomputed for the new style.
                aendern(
                    EbenenOps.ersetzen(
                        projekt.value,
                        datum.copy(stil = stil, groesse = Ebene.datumGroesse(stil)),
                    ),
                )
            }
        }
        // With a tool open, a tap on empty ground only closes the tool and creates no new text.
        werkzeug.value != EdWerkzeug.KEINS -> {
            werkzeug.value = EdWerkzeug.KEINS
        }
        else -> {
            // Tippen auf leeren Grund schreibt dort neu.
            @Suppress("MagicNumber")
            textBearbeiten.value = Ebene.Text(
                text = "",
                lage = Lage(x = 0.5f, y = (down.position.y / mh).coerceIn(0.1f, 0.9f)),
            )
        }
    }
    // The shared drag and trash flags are cleared after every branch, so the next gesture starts
    // from a clean state.
    gezogen.value = null
    imMuell.value = false
}
