/*
 * Draws the own-image tile, whose tap only opens the system image picker; the picked Uri goes to
 * the launcher's result callback, and the tile reads loading state, selection and preview from the
 * states passed in.
 */
package de.quaririx.app.ui.screens.host

import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap

import de.quaririx.app.streaming.effects.Hintergrund

/** Kachel „Eigenes Bild“ – startet die Bildauswahl. */
@Composable
internal fun HintergrundKachelEigenesBild(
    modifier: Modifier,
    launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    uebernehmeLaeuft: MutableState<Boolean>,
    wahl: State<Hintergrund.Wahl>,
    eigenesVorschau: MutableState<ImageBitmap?>,
) {
    val beschriftung = if (uebernehmeLaeuft.value) "Lädt …" else "Eigenes Bild"
    // The tile is selected only when the art is BILD and the source is exactly "eigen", so a
    // template image never marks it.
    val aktiv = wahl.value.art == Hintergrund.Art.BILD && wahl.value.quelle == "eigen"
    // The plus sign shows only until a preview bitmap exists; after that the bitmap fills the
    // tile.
    Kachel(
        modifier = modifier,
        label = beschriftung,
        selected = aktiv,
        subtitle = if (eigenesVorschau.value == null) "＋" else null,
        bitmap = eigenesVorschau.value,
        gradient = listOf(Color(0xFF1E3A5F), Color(0xFF0F2440)),
        onClick = {
            launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        },
    )
}
