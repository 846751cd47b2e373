package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

internal class ClipPlayerDeleteButton(
    private val viewModel: ClipsFeedViewModel,
    private val clip: Clip,
    private val pageContext: Context,
    private val showCommentDelete: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The click handler survives recompositions and is rebuilt only when the view model, clip
        // or context changes.
        val onClick = remember(viewModel, clip, pageContext) {
            {
                this.deleteComments(viewModel, clip, showCommentDelete, pageContext)
                Unit
            }
        }
        AktionsKnopf(
            onClick = onClick,
            farbe = ButtonDefaults.buttonColors(
                containerColor = Color(4294286859L)
            ),
            content = `ComposableSingletons$ClipsFeedScreenKt`.INSTANCE.`getLambda_34$app_directRelease`()
        )
    }

    private fun deleteComments(
        viewModel: ClipsFeedViewModel,
        clip: Clip,
        showCommentDelete: MutableState<Boolean>,
        pageContext: Context
    ) {
        // The dialog closes before the request is sent, so it is gone whether the deletion
        // succeeds or fails.
        showCommentDelete.value = false
        viewModel.deleteClipComments(
            clipId = clip.id,
            onResult = { deleted -> showCommentDeleteToast(pageContext, deleted) }
        )
    }

    private fun showCommentDeleteToast(context: Context, deleted: Int) {
        showToast(
            context = context,
            text = if (deleted >= 0) {
                AppTexte.s(R.string.clipsfeed_comments_deleted, deleted)
            } else {
                AppTexte.s(R.string.clipsfeed_error)
            }
        )
    }
}
