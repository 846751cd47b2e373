package de.quaririx.app.ui.kamera

import androidx.compose.runtime.Composable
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
            onDatei = onDatei,
            onSchliessen = onSchliessen,
            onAbbruch = onAbbruch,
            zusatz = zusatz,
        )
    }
}
