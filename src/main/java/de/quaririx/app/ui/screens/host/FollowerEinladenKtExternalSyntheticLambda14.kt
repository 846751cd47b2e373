package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.StoryGroup
import de.quaririx.app.ui.components.wellemachen.WelleMachenKt
import de.quaririx.app.ui.components.wellemachen.WelleRollenAnzeige
import de.quaririx.app.ui.screens.ageverification.AusweisFotoScreenKt
import de.quaririx.app.ui.screens.stories.StoriesFeatureKt
import de.quaririx.app.ui.screens.watch.ClipRecorderScreenKt
import de.quaririx.app.ui.screens.watch.ClipStyleState
import de.quaririx.app.ui.screens.watch.StreamFeedScreenKt
import de.quaririx.app.ui.streamgames.NativeStreamGameOverlayKt

// Dispatches to one of several composable restart lambdas, chosen by classId.
class FollowerEinladenKtExternalSyntheticLambda14(val item: Any?, val flag: Boolean, val argument: Any?, val changed: Int, val classId: Int) : (Composer, Int) -> Any? {

    /**
     * Takes the handler before the flag, unlike the primary constructor, and always selects
     * classId 5.
     */
    constructor(state: ClipStyleState, onChange: Function1<*, *>, flag: Boolean, changed: Int) : this(state, flag, onChange, changed, 5)

    /**
     * Always selects classId 2; first becomes item and second becomes argument.
     */
    constructor(first: String, changed: Int, second: String, flag: Boolean) : this(first, flag, second, changed, 2)

    /**
     * The casts are unchecked against classId: item and argument must have the types the chosen
     * branch expects, or invoke fails with a ClassCastException.
     */
    override fun invoke(composer: Composer, force: Int): Any = when (classId) {
        0 -> FollowerEinladenKt.followerZeileContent(item as FollowerKandidat, flag, argument as () -> Unit, changed, composer, force)
        1 -> WelleMachenKt.welleRollenAnzeigeContent(item as WelleRollenAnzeige, flag, argument as Modifier, changed, composer, force)
        2 -> AusweisFotoScreenKt.ausweisFotoContent(flag, item as String, argument as String, changed, composer, force)
        3 -> HostStreamScreenKt.hostStreamContent(item as AppFilter, flag, argument as () -> Unit, changed, composer, force)
        4 -> StoriesFeatureKt.storiesGroupContent(item as StoryGroup, flag, argument as () -> Unit, changed, composer, force)
        // Unlike the other branches, the handler is passed before flag here.
        5 -> ClipRecorderScreenKt.clipStyleContent(item as ClipStyleState, argument as Function1<Boolean, Unit>, flag, changed, composer, force)
        6 -> StreamFeedScreenKt.feedItemContent(item as FeedItem, flag, argument as () -> Unit, changed, composer, force)
        7 -> StreamFeedScreenKt.giftEntryContent(item as GiftEntry, flag, argument as () -> Unit, changed, composer, force)
        else -> NativeStreamGameOverlayKt.nativeStreamOverlayContent(item as String, flag, argument as Modifier, changed, composer, force)
    }

}
