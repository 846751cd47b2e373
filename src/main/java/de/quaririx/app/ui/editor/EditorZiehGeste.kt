package de.quaririx.app.ui.editor

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.ui.editor.render.EbenenZeichner

/**
 * Der Gestenkern des Freitextkanvas, als Extension auf den [PointerInputScope]:
 *
 * - Ein Finger **trifft** die oberste Ebene unter sich und folgt ihm: Ziehen bewegt,
 *   Zwei-Finger-Spreizen skaliert, Zwei-Finger-Drehen rotiert.
 * - "Bewegt" zählt erst ab [slop] (oder bei Zoom/Drehung); beim Loslassen rastet der Winkel ein.
 * - Anfassen hebt die Ebene nach oben; über dem Mülleimer loslassen entfernt sie.
 * - Tippen auf Text bearbeitet ihn, Tippen auf ein Datum schaltet dessen Stil weiter;
 *   Tippen auf leeren Grund schreibt Neues oder schließt ein offenes Werkzeug.
 */
internal suspend fun PointerInputScope.editorZiehGeste(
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
) = awaitEachGesture {
    // awaitEachGesture runs this block once per gesture and only starts the next run after every
    // pointer is up. So each call handles exactly one touch sequence, from first contact to
    // release, and no state carries over between gestures except the passed-in states.
    editorZiehGesteAusfuehrung(
        mb,
        mh,
        toleranz,
        slop,
        verlauf,
        muellAbstand,
        muellRadius,
        haptik,
        projekt,
        zeichner,
        verlaufGroesse,
        gezogen,
        imMuell,
        textBearbeiten,
        werkzeug,
        aendern,
    )
}
