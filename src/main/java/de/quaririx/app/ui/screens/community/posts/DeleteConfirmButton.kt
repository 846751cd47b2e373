/*
 * Renders the button that confirms a deletion. A tap first clears deleteFor and then asks the view
 * model to delete the given post.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.CpPost

// Bestätigung des Löschens. „Löschen“ nutzt error-Farbe.
@Composable
internal fun DeleteConfirmButton(
    viewModel: CommunityPostsViewModel,
    post: CpPost,
    deleteFor: MutableState<CpPost?>,
) {
    // The lambda is keyed on viewModel and post, so it is rebuilt whenever either changes.
    val onClick: () -> Unit = remember(viewModel, post) {
        {
            deleteFor.value = null
            viewModel.delete(post)
        }
    }
    TextButton(onClick = onClick) {
        Text("Löschen", color = MaterialTheme.colorScheme.error)
    }
}
