/*
 * Draws one thumbnail tile for the selected media URI at a given index, for a lazy list in the
 * post composer. Each composition reads three pieces of shared state: the video flag decides
 * whether a play marker covers the image, the composer's busy flag decides whether a remove button
 * appears, and the URI list state is what a remove click replaces. Removal writes a new list into
 * urisState and leaves items unchanged.
 */
package de.quaririx.app.ui.screens.community.posts

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.quaririx.app.R

// Vorschau-Kachel eines ausgewählten Mediums im Composer; solange nicht
// gespeichert wird, lässt es sich über das Schließen-Symbol entfernen.
class CpComposerItem(
    private val items: List<Uri>,
    private val composerState: CpComposerState,
    private val isVideoState: MutableState<Boolean>,
    private val urisState: MutableState<List<Uri>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Throws IndexOutOfBoundsException unless i is below items.size.
        val uri = items[i]
        Box(
            modifier = Modifier
                .size(84.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Black)
        ) {
            // Crop fills the square tile and cuts off overflow. The label counts from one, so i =
            // 0 is read as selection 1.
            AsyncImage(
                model = uri,
                contentDescription = stringResource(R.string.cposts_sheets_selection_n, i + 1),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The flag is one value for the whole selection, so when it is true every tile shows
            // the play marker.
            if (isVideoState.value) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            // While busy is true no remove button is drawn, so the selection cannot change from
            // here.
            if (!composerState.busy) {
                // The padding before clip moves the 20 dp circle in from the corner. The padding
                // after clickable shrinks only the glyph, so the whole circle stays tappable.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.cposts_sheets_remove),
                    tint = Color.White,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(3.dp)
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.6f))
                        .clickable {
                            // Filters by position, not by value, so only one of two equal URIs is
                            // removed; [a, b, c] with i = 1 becomes [a, c]. i must point to the
                            // same entry in urisState's current list as in items.
                            urisState.value = urisState.value.filterIndexed { index, _ -> index != i }
                        }
                        .padding(2.dp),
                )
            }
        }
    }
}
