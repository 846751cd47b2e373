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
            0 -> CommunityPostsScreenKt.`$r8$lambda$W9w8e7wG432Bq_5Lf4yyy4dCcTo`(this.`f$0`)
            else -> `CommunityPostsScreenKt$CpFeedList$1$1`.`$r8$lambda$xf0eao8BZi9dR_iy5P9hnKtMs04`(this.`f$0`)
        }
    }
}
