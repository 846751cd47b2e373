package de.quaririx.app.ui.screens.community

import android.net.Uri

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

// Forwards a one-argument call with the captured state to the lambda body selected by id.
class ForumKanalKtExternalSyntheticLambda6(val state: MutableState<*>, val id: Int) : Function1<Any?, Any?> {

    /**
     * Every branch writes through the same captured state, so the state's value type must fit the
     * setter the id picks. Any id above 28 calls liteCommunitySetIndex, with the argument before
     * the state.
     */
    public override fun invoke(p0: Any?): Any? {
        return when (id) {
            0 -> forumKanalSetText(state, p0 as String?)
            1 -> BottomActionBarTextInput.setText(state, p0 as String?)
            2 -> CommunityChatGiftDialogContent.stateItems(state, p0 as LazyListScope?)
            3 -> ForumKanalTextInput.setPrimaryText(state, p0 as String?)
            4 -> ForumKanalTextInput.setSecondaryText(state, p0 as String?)
            5 -> moderationSetReason(state, p0 as String?)
            6 -> moderationSetNote(state, p0 as String?)
            // Non-null Boolean cast: a null argument throws here, as it does in branches 8, 13,
            // 14, 23 and 24.
            7 -> moderationSetEnabled(state, p0 as Boolean)
            8 -> moderationSetVisible(state, p0 as Boolean)
            9 -> moderationSetSearch(state, p0 as String?)
            10 -> moderationSetKeyword(state, p0 as String?)
            11 -> moderationSetDuration(state, p0 as String?)
            12 -> moderationSetMessage(state, p0 as String?)
            13 -> moderationSetExpanded(state, p0 as Boolean)
            14 -> moderationSetConfirmed(state, p0 as Boolean)
            15 -> moderationSetTitle(state, p0 as String?)
            16 -> moderationSetDescription(state, p0 as String?)
            17 -> moderationSetRule(state, p0 as String?)
            18 -> moderationSetName(state, p0 as String?)
            19 -> moderationSetFilter(state, p0 as String?)
            20 -> communityScreenSetUri(state, p0 as Uri?)
            21 -> communityScreenSetQuery(state, p0 as String?)
            22 -> communityScreenSetMessage(state, p0 as String?)
            23 -> communityScreenSetExpanded(state, p0 as Boolean)
            24 -> communityScreenSetVisible(state, p0 as Boolean)
            25 -> communityScreenSetTitle(state, p0 as String?)
            26 -> communityScreenSetDescription(state, p0 as String?)
            27 -> communityTableSetGuest(state, p0 as GuestInfo?)
            28 -> communityTableSelectGuest(state, p0 as GuestInfo?)
            else -> liteCommunitySetIndex(p0 as Int?, state)
        }
    }
}
