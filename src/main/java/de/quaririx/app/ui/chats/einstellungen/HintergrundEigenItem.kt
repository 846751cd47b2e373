/*
 * Renders the background tile for the user's own image. The tile counts as selected when the
 * current background's type is "eigen", and it shows that background's url. Clicking launches the
 * image picker.
 */
package de.quaririx.app.ui.chats.einstellungen

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.quaririx.app.data.model.ChatEinstellungen

// Tile that shows the own background image and opens the image picker.
internal class HintergrundEigenItem(
    val bildWahl: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    val e: State<ChatEinstellungen>,
    val verfuegbar: State<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only a background of type "eigen" supplies a url; a template background or no background
        // passes null.
        val url = if (e.value.hintergrund?.typ == "eigen") e.value.hintergrund?.url else null
        // Values are read from State here, so the tile recomposes when the settings or
        // availability change.
        HgKachel(
            url,
            e.value.hintergrund?.typ == "eigen",
            Icons.Filled.AddPhotoAlternate,
            verfuegbar.value,
            {
                // The request limits the picker to images, so videos cannot be chosen.
                bildWahl.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
        )
    }
}
