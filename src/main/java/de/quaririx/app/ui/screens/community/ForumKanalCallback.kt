package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.GiftEntry

/**
 * Shared zero-argument callback for several community screens; [classId] picks the action,
 * [first] and [second] are the values it was created with.
 */
@Suppress("UNCHECKED_CAST")
class ForumKanalCallback(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    /**
     * Each classId expects a fixed pair of types in first and second; a mismatch is not caught
     * when the object is built and throws ClassCastException only here, when invoked.
     */
    override fun invoke(): Any? {
        return when (this.classId) {
            0 -> {
                val forumViewModel = this.first as ForumViewModel
                // Generic casts such as MutableState<Boolean> check only the outer type at
                // runtime, so a wrong type argument fails later, where the value is read.
                forumActionWithState(forumViewModel, this.second as MutableState<Boolean>)
            }
            1 -> ModerationBereichSelection.selectBereich(this.first as ModBereich, this.second as MutableState<ModBereich>)
            2 -> GiftPickerDialogList.selectGift(this.first as (GiftEntry) -> Unit, this.second as GiftEntry)
            3 -> {
                val emoji = this.first as String
                val onSenden = this.second as () -> Unit
                TwoPaneChatInputRow.send(emoji, onSenden)
            }
            4 -> onKachelClick(this.first as (ZentraleKachelInfo) -> Unit, this.second as ZentraleKachelInfo)
            5 -> {
                val vm = this.first as CommunityViewModel
                val overlay = this.second as CommunityGiftOverlay
                onGiftOverlayAction(vm, overlay)
            }
            6 -> onFeedItemClick(this.first as (CommunityFeedItem) -> Unit, this.second as CommunityFeedItem)
            7 -> {
                val vm2 = this.first as CommunityViewModel
                val passkeyId = this.second as String
                onTableAction(vm2, passkeyId)
            }
            8 -> {
                val forumViewModel2 = this.first as ForumViewModel
                val state = this.second as State<ForumUiState>
                forumActionWithUiState(forumViewModel2, state)
            }
            9 -> {
                val it = this.first as Community
                val detailVon = this.second as MutableState<Community?>
                showCommunityDetail(it, detailVon)
            }
            10 -> {
                val onEinreichen = this.first as (Community) -> Unit
                val name = this.second as Community
                // The argument order is swapped relative to the fields: second is the Community,
                // first is the callback.
                submitCommunity(name, onEinreichen)
            }
            11 -> {
                val vm3 = this.first as LiteCommunityViewModel
                val mutableState2 = this.second as MutableState<Boolean>
                liteCommunityActionWithState(vm3, mutableState2)
            }
            else -> {
                val uriHandler = this.first as UriHandler
                openUrl(uriHandler, this.second as String)
            }
        }
    }
}
