package de.quaririx.app.ui.kamera

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Komponente: WaveKameraFlow.
 * Zeigt den Kamera-Flow in einem Dialog; das Schliessen des Dialogs ruft
 * [onSchliessen] auf.
 *
 * @param ziel Ziel der Aufnahme.
 * @param start optionaler Startpunkt fuer den Editor.
 * @param onDatei erhaelt die fertige Datei.
 */
@Composable
fun WaveKameraFlow(
    ziel: KameraZiel,
    onSchliessen: () -> Unit,
    start: EditorStart? = null,
    onDatei: (FertigeDatei) -> Unit = {},
    onAbbruch: () -> Unit = {},
    /** Optionaler zusaetzlicher Inhalt, der an den Kamera-Inhalt durchgereicht wird. */
    zusatz: (@Composable () -> Unit)? = null,
    verifikationsBildwahl: Boolean = false,
    /** Das Rendern bleibt dem Aufrufer (Teilen-Warteschlange); die Datei kommt mit renderOffen. */
    renderSpaeter: Boolean = false,
    model: KameraViewModel = hiltViewModel(),
) {
    // Die View des Hosts wird an den Kamera-Inhalt im Dialog weitergereicht.
    val view = LocalView.current
    // The view is read before Dialog because inside it LocalView is the dialog window's own view.
    // Turning off the platform default width lets the content fill the screen width.
    Dialog(
        onDismissRequest = onSchliessen,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Back press or outside tap ends in onSchliessen, not onAbbruch. The same model instance
        // reaches the content.
        WaveKameraFlowKtWaveKameraFlow3(
            view = view,
            model = model,
            start = start,
            ziel = ziel,
            verifikationsBildwahl = verifikationsBildwahl,
            renderSpaeter = renderSpaeter,
            onDatei = onDatei,
            onSchliessen = onSchliessen,
            onAbbruch = onAbbruch,
            zusatz = zusatz,
        )
    }
}

/**
 * Inhalt des Kamera-Dialogs: zieht das Dialogfenster auf volle Größe und zeigt den Ablauf
 * Kamera → Editor → Ziel. Schließen über die Kamera ist ein Abbruch ([onAbbruch], dann
 * [onSchliessen]); eine Bildwahl zur Verifikation nimmt nur Fotos an.
 */
@Composable
internal fun WaveKameraFlowKtWaveKameraFlow3(
    view: View,
    model: KameraViewModel,
    start: EditorStart?,
    ziel: KameraZiel,
    verifikationsBildwahl: Boolean,
    renderSpaeter: Boolean,
    onDatei: (FertigeDatei) -> Unit,
    onSchliessen: () -> Unit,
    onAbbruch: () -> Unit,
    zusatz: (@Composable () -> Unit)?,
) {
    dialogFensterAnpassung(LocalView.current)
    // Ob der Ablauf ein Ergebnis abgegeben (oder gebeamt) hat; nur ohne eines ist Schließen ein Abbruch.
    val geliefert = remember { booleanArrayOf(false) }
    WaveKameraFlowInhalt(
        aussenAnsicht = view,
        vm = model,
        start = start,
        ziel = if (verifikationsBildwahl) KameraZiel.Datei(nurFoto = true) else ziel,
        renderSpaeter = renderSpaeter,
        onDatei = { d ->
            geliefert[0] = true
            onDatei(d)
        },
        onSchliessen = {
            if (!geliefert[0]) onAbbruch()
            onSchliessen()
        },
        // Den Versand zeigt der BeamSender selbst an; hier zählt er nur als Ergebnis.
        onGesendet = { geliefert[0] = true },
        modusLeiste = { zusatz?.invoke() },
    )
}
