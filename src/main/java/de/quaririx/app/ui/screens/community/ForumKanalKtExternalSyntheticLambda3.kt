package de.quaririx.app.ui.screens.community

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner

import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.CommunityProgressionProfile

import io.livekit.android.room.track.VideoTrack

// Forwards a one-argument call plus two captured values to the lambda body selected by id.
class ForumKanalKtExternalSyntheticLambda3(val id: Int, val arg0: Any?, val arg1: Any?) : Function1<Any?, Any?> {

    /**
     * The captured values and the argument are cast per branch. Only the last branch casts p0 to a
     * non-null Boolean, so a null argument there throws instead of passing through.
     */
    public override fun invoke(p0: Any?): Any? {
        return when (id) {
            0 -> forumKanalListItems(arg0 as State<*>?, arg1 as ForumViewModel?, p0 as LazyListScope?)
            1 -> CommunityChatGiftDialogContent.giftItems(
                arg0 as List<*>?,
                arg1 as MutableState<*>?,
                p0 as LazyListScope?
            )
            2 -> CommunityScreenChannelAction.onChannel(
                arg0 as CommunityViewModel?,
                arg1 as MutableState<*>?,
                p0 as Channel?
            )
            3 -> communityScreenProgressionItems(
                arg0 as CommunityProgressionProfile?,
                arg1 as Function1<*, *>?,
                p0 as LazyListScope?
            )
            // This branch passes the argument first, ahead of the two captured functions.
            4 -> communityScreenOnTextWithActions(p0 as String?, arg0 as Function0<*>?, arg1 as Function1<*, *>?)
            // This branch passes the argument last, after both captured functions.
            5 -> communityScreenForwardText(arg0 as Function1<*, *>?, arg1 as Function1<*, *>?, p0 as String?)
            6 -> communityTableVideoFactory(arg0 as Function2<*, *, *>?, arg1 as VideoTrack?, p0 as Context?)
            7 -> communityTableGridItems(arg0 as List<*>?, arg1 as String?, p0 as LazyGridScope?)
            8 -> communityTableLifecycleEffect(
                arg0 as LifecycleOwner?,
                arg1 as CommunityViewModel?,
                p0 as DisposableEffectScope?
            )
            9 -> liteCommunityListItems(arg0 as State<*>?, arg1 as LiteCommunityViewModel?, p0 as LazyListScope?)
            10 -> liteCommunityKeyboardAction(arg0 as String?, arg1 as Function0<*>?, p0 as KeyboardActionScope?)
            else -> sprachLeisteOnResult(arg0 as Function0<*>?, arg1 as Context?, p0 as Boolean)
        }
    }
}
