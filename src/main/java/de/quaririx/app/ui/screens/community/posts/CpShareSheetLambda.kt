package de.quaririx.app.ui.screens.community.posts

import android.content.Context
import de.quaririx.app.data.model.CpPost

/**
 * Share-sheet click handler. One class serves both actions, chosen by classId.
 */
class CpShareSheetLambda(
    private val context: Context,
    private val post: CpPost,
    private val onShared: (String) -> Unit,
    private val onMessage: (String) -> Unit,
    private val text: String,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // The class id selects which of the two share-sheet actions runs.
        when (classId) {
            // Only id 0 runs firstAction. Every other id, negative ones included, runs
            // secondAction.
            0 -> CpShareSheetContent.firstAction(
                context,
                post,
                onShared,
                onMessage,
                text
            )
            else -> CpShareSheetContent.secondAction(
                context,
                post,
                onShared,
                onMessage,
                text
            )
        }
    }
}
