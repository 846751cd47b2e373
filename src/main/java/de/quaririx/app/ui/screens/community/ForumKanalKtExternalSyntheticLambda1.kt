package de.quaririx.app.ui.screens.community

import android.net.Uri

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.GiftEntry

// Forwards a one-argument call plus three captured values to the lambda body selected by id.
class ForumKanalKtExternalSyntheticLambda1(val arg0: Any?, val arg1: Any?, val arg2: Any?, val id: Int) :
    Function1<Any?, Any?> {

    /**
     * Stores the function in arg1 and the channel in arg2, and always selects id 4, which casts
     * them in that order.
     */
    constructor(list: List<*>?, channel: Channel?, function: Function1<*, *>?) : this(list, function, channel, 4)

    /**
     * Each branch casts the captured values to its own types, so a value that doesn't fit its id
     * throws ClassCastException. Null passes every cast in this class.
     */
    public override fun invoke(p0: Any?): Any? {
        return when (id) {
            0 -> forumKanalLifecycleEffect(
                arg0 as LifecycleOwner?,
                arg1 as ForumViewModel?,
                arg2 as Channel?,
                p0 as DisposableEffectScope?
            )
            1 -> CommunityChatGiftDialogContent.giftItemsWithCallback(
                arg0 as List<*>?,
                arg1 as MutableState<*>?,
                arg2 as Function2<*, *, *>?,
                p0 as LazyListScope?
            )
            2 -> communityScreenSubmitWithUri(
                arg0 as CommunityViewModel?,
                arg1 as Uri?,
                arg2 as MutableState<*>?,
                p0 as String?
            )
            3 -> communityScreenListItems(
                arg0 as List<*>?,
                arg1 as Function0<*>?,
                arg2 as Community?,
                p0 as LazyListScope?
            )
            // Reads arg2 before arg1, so the callee receives list, channel, function in that
            // order.
            4 -> communityScreenChannelItems(
                arg0 as List<*>?,
                arg2 as Channel?,
                arg1 as Function1<*, *>?,
                p0 as LazyListScope?
            )
            5 -> communityTableOnGiftSelected(
                arg0 as CommunityViewModel?,
                arg1 as GuestInfo?,
                arg2 as MutableState<*>?,
                p0 as GiftEntry?
            )
            6 -> forumKanalStateItems(
                arg0 as State<*>?,
                arg1 as ForumViewModel?,
                arg2 as String?,
                p0 as LazyListScope?
            )
            else -> liteCommunityLifecycleEffect(
                arg0 as Lifecycle?,
                arg1 as MutableState<*>?,
                arg2 as LiteCommunityViewModel?,
                p0 as DisposableEffectScope?
            )
        }
    }
}
