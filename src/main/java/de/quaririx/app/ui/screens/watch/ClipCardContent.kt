/*
 * Renders the owner menu for a clip card as a column of four full-width buttons. The edit,
 * clear-comments and delete buttons only close the menu and set their dialog flag, so the actual
 * work depends on whoever observes those MutableState values. The visibility button instead calls
 * the view model directly. It flips the shared isPublic state only when the callback reports
 * success, so the icon and label always reflect the confirmed state.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte

@Composable
private fun ClipCardContent(
    viewModel: ClipsFeedViewModel,
    clip: Clip,
    isPublic: MutableState<Boolean>,
    ctx: Context,
    showMenu: MutableState<Boolean>,
    showEdit: MutableState<Boolean>,
    showClearComments: MutableState<Boolean>,
    showDelete: MutableState<Boolean>,
) {
    Column {
        TextButton(
            onClick = { showMenu.value = false; showEdit.value = true },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Bearbeiten") }
        TextButton(
            onClick = {
                showMenu.value = false
                viewModel.setClipVisibility(clip.id, !isPublic.value) { ok ->
                    if (ok) {
                        // Toggling here, rather than assigning the requested value, assumes
                        // isPublic has not changed since the click; when ok is false nothing
                        // changes and no toast appears.
                        isPublic.value = !isPublic.value
                        // The toast reads isPublic after the flip, so a clip that has just become
                        // public shows the published text.
                        Toast.makeText(ctx, if (isPublic.value) AppTexte.s(R.string.clipsfeed_published) else AppTexte.s(R.string.clipsfeed_hidden), Toast.LENGTH_SHORT).show()
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The icon and label name the action rather than the current state: a public clip
            // offers hiding, a hidden one offers publishing.
            Icon(if (isPublic.value) Icons.Default.VisibilityOff else Icons.Default.Visibility, null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(if (isPublic.value) R.string.clipsfeed_hide else R.string.clipsfeed_publish))
        }
        TextButton(
            onClick = { showMenu.value = false; showClearComments.value = true },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Kommentare löschen") }
        TextButton(
            onClick = { showMenu.value = false; showDelete.value = true },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Löschen") }
    }
}
