/*
 * Renders the confirm button of the clear-comments dialog as a composable function object, so an
 * instance can fill any composable lambda slot. A click first sets the shared dialog flag to
 * false, then asks the view model to delete the clip's comments and reports the result in a short
 * toast.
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

// Confirms clearing the comments: a negative count from the view model means failure.
private class ClipCardClearCommentsButton(
    private val viewModel: ClipsFeedViewModel,
    private val clip: Clip,
    private val ctx: Context,
    private val showClearComments: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click lambda is remembered with viewModel, clip and ctx as keys, so it is rebuilt
        // only when one of them changes. In the callback, a count of 3 shows the deleted message
        // formatted with 3, and -1 shows the generic error text.
        AktionsKnopf(
            onClick = remember(viewModel, clip, ctx) {
                { showClearComments.value = false; viewModel.deleteClipComments(clip.id) { count ->
                    Toast.makeText(ctx, if (count >= 0) AppTexte.s(R.string.clipsfeed_comments_deleted, count) else AppTexte.s(R.string.clipsfeed_error), Toast.LENGTH_SHORT).show()
                } }
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFF59E0B)
            ),
            content = {
                Text(text = AppTexte.s(R.string.clipsfeed_dialog_clear))
            }
        )
    }
}
