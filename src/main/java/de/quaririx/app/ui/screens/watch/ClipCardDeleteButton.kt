/*
 * Renders the confirm button of the clip delete dialog as a composable function object, with a red
 * container color. A click clears the shared flag before the view model's delete call, so the
 * dialog's hiding does not depend on how the delete turns out.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

// Confirms the clip deletion: closes the dialog, deletes the clip and reports the result as a toast.
private class ClipCardDeleteButton(
    private val viewModel: ClipsFeedViewModel,
    private val clip: Clip,
    private val ctx: Context,
    private val showDelete: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click lambda is remembered with viewModel, clip and ctx as keys. If the callback
        // gets ok as true, the toast shows the deleted message. If ok is false, the failure
        // message is formatted with err, or with the unknown-error text when err is null.
        AktionsKnopf(
            onClick = remember(viewModel, clip, ctx) {
                { showDelete.value = false; viewModel.deleteClip(clip.id) { ok, err ->
                    Toast.makeText(ctx, if (ok) AppTexte.s(R.string.clipsfeed_clip_deleted) else AppTexte.s(R.string.clipsfeed_clip_delete_failed, err ?: AppTexte.s(R.string.clipsfeed_unknown_error)), Toast.LENGTH_SHORT).show()
                } }
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFEF4444)
            ),
            content = {
                Text(text = AppTexte.s(R.string.feed_delete))
            }
        )
    }
}
