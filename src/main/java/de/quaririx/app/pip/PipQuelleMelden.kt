package de.quaririx.app.pip

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Z-Ebene, auf die ein Player im Bild-im-Bild-Modus gehoben wird. */
const val PIP_EBENE = 10_000f


/** Ruft `onGeschlossen` auf, sobald der [PipManager] meldet, dass das PiP-Fenster
 *  geschlossen wurde. */
@Composable
fun BeiPipFensterZu(onGeschlossen: () -> Unit) {
    val aktuell = rememberUpdatedState(onGeschlossen)
    LaunchedEffect(Unit) {
        PipManager.fensterGeschlossen.collect { aktuell.value() }
    }
}

/** Meldet die [quelle] dieses Bildschirms beim [PipManager] an. PiP-Aktionen werden
 *  an [onAktion] weitergereicht. Beim Verlassen wird die Anmeldung zurückgenommen. */
@Composable
fun PipQuelleMelden(quelle: PipQuelle?, onAktion: (PipAktion) -> Unit) {
    // Remembered object whose identity stays fixed across recompositions and identifies this
    // call's registration.
    val besitzer = remember { Any() }
    val lifecycleZustand = LocalLifecycleOwner.current.lifecycle.currentStateFlow
        .collectAsState()
    // Gemeldet wird nur in einem Lebenszyklus, der mindestens gestartet ist.
    val gemeldet = if (lifecycleZustand.value >= Lifecycle.State.STARTED) quelle else null
    // The registered lambda reads the latest onAktion, so a new callback does not force a new
    // registration.
    val aktuellAktion = rememberUpdatedState(onAktion)

    // Runs again whenever gemeldet changes, including a lifecycle drop below STARTED, which passes
    // null. The empty onDispose leaves withdrawal to the effect below.
    DisposableEffect(besitzer, gemeldet) {
        PipManager.anmelden(besitzer, gemeldet) { aktion -> aktuellAktion.value(aktion) }
        onDispose { }
    }

    // Beim Verlassen des Bildschirms nimmt der Zweig seine ganze Anmeldung zurück.
    DisposableEffect(besitzer) {
        // Keyed only on besitzer, so this runs only when the composable leaves composition.
        onDispose { PipManager.anmelden(besitzer, null) }
    }
}

/** Im Bild-im-Bild-Modus füllt der Player die ganze Fläche auf der Ebene [PIP_EBENE]
 *  aus, sonst bleibt der Modifier unverändert. */
fun Modifier.pipVollbild(impip: Boolean): Modifier =
    if (impip) Modifier.fillMaxSize().zIndex(PIP_EBENE) else this

/** Liefert, ob die App gerade im Bild-im-Bild-Modus ist. */
@Composable
fun rememberImPip(): Boolean =
    PipManager.isInPip.collectAsState().value
