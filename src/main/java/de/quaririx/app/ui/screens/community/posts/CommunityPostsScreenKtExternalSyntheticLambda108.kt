package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyListState

class CommunityPostsScreenKtExternalSyntheticLambda108 : Function0<Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: LazyListState?

    constructor(lazyListState: LazyListState?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = lazyListState
    }

    override fun invoke(): Any? {
        // Id 0 runs the first body and every other id runs the second. Both get the same
        // LazyListState.
        return when (this.`$r8$classId`) {
            0 -> activePostKey(this.`f$0`)
            else -> lastVisibleIndex(this.`f$0`)
        }
    }
}

// CpFeedList: the key of the first fully visible post (keys carry a "p_" prefix), else of the
// first visible post at all; its video plays.
private fun activePostKey(listState: LazyListState?): String? {
    val info = listState?.layoutInfo ?: return null
    return info.visibleItemsInfo.firstOrNull { item ->
        (item.key as? String)?.startsWith("p_") == true &&
            item.offset >= info.viewportStartOffset &&
            item.offset + item.size <= info.viewportEndOffset
    }?.key as? String
        ?: info.visibleItemsInfo.firstOrNull { (it.key as? String)?.startsWith("p_") == true }?.key as? String
}

// CpFeedList: the index of the last visible item, watched to load the next page near the end.
private fun lastVisibleIndex(listState: LazyListState?): Int =
    listState?.layoutInfo?.visibleItemsInfo?.lastOrNull()?.index ?: 0
