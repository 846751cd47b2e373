/*
 * Sends a post to one user as a direct message and marks that username as sending while the
 * coroutine runs. On success the user is added to sentTo and "quaririx" goes to onShared. On
 * failure the error's friendly() text goes to onMessage.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.domain.repository.CommunityPostsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CpShareSheetSendAction(
    private val user: CpUser,
    private val scope: CoroutineScope,
    private val sending: MutableState<String?>,
    private val repo: CommunityPostsRepository,
    private val post: CpPost,
    private val onShared: (String) -> Unit,
    private val sentTo: MutableState<Set<String>>,
    private val onMessage: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        sending.value = user.username
        scope.launch {
            runCatching { repo.sendPostToDm(user, post) }
                .onSuccess {
                    sentTo.value = sentTo.value + user.username
                    onShared("quaririx")
                }
                .onFailure { onMessage(it.friendly()) }
            // Cleared after either outcome, once the success or failure callback has run.
            sending.value = null
        }
    }
}
