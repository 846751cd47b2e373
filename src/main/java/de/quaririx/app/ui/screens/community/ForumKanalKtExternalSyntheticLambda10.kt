package de.quaririx.app.ui.screens.community

import androidx.compose.ui.graphics.drawscope.DrawScope

import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.ClipComment
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityPost
import de.quaririx.app.data.model.ForumThema

// Forwards a one-argument call to the lambda body selected by id.
class ForumKanalKtExternalSyntheticLambda10(val id: Int) : Function1<Any?, Any?> {

    /**
     * The id must match the argument's type, or the cast throws ClassCastException. Every cast is
     * nullable, so a null argument reaches the callee unchanged.
     */
    public override fun invoke(p0: Any?): Any? {
        return when (id) {
            0 -> forumKanalOnMessage(p0 as ChannelMessage?)
            1 -> communityScreenOnFeedItem(p0 as CommunityFeedItem?)
            2 -> communityScreenOnCommunity(p0 as Community?)
            3 -> communityScreenOnChannel(p0 as Channel?)
            4 -> communityScreenOnKanalZeile(p0 as KanalZeile?)
            5 -> communityScreenChannelCallback(p0 as Channel?)
            6 -> communityScreenOnClipComment(p0 as ClipComment?)
            7 -> communityScreenOnText(p0 as String?)
            8 -> communityScreenOnInput(p0 as String?)
            9 -> communityScreenOnValue(p0 as String?)
            10 -> communityScreenOnString(p0 as String?)
            11 -> communityScreenOnLongValue(p0 as Long?)
            12 -> communityScreenFeedItemAction(p0 as CommunityFeedItem?)
            13 -> communityScreenOnPair(p0 as Pair<*, *>?)
            14 -> communityScreenFeedItemCallback(p0 as CommunityFeedItem?)
            15 -> communityScreenOnPost(p0 as CommunityPost?)
            16 -> communityScreenDraw(p0 as DrawScope?)
            17 -> communityScreenOnLabel(p0 as String?)
            18 -> communityScreenOnGuest(p0 as GuestInfo?)
            19 -> communityScreenOnKey(p0 as String?)
            20 -> communityTableDraw(p0 as DrawScope?)
            21 -> communityTableOnText(p0 as String?)
            22 -> communityTableDrawLayer(p0 as DrawScope?)
            23 -> communityTwoPaneOnMessage(p0 as ChannelMessage?)
            24 -> communityTwoPaneOnCommunity(p0 as Community?)
            25 -> communityTwoPaneOnKanalZeile(p0 as KanalZeile?)
            26 -> communityTwoPaneOnText(p0 as String?)
            27 -> forumKanalOnThema(p0 as ForumThema?)
            // Ids above 28 all reach globeExplorerDrawLayer, so any other id expects a DrawScope.
            28 -> globeExplorerDraw(p0 as DrawScope?)
            else -> globeExplorerDrawLayer(p0 as DrawScope?)
        }
    }
}
