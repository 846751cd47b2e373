package de.quaririx.app.ui.screens.community

import android.content.Context
import de.quaririx.app.ui.screens.watch.ClipsFeedViewModel

// Lambda class shared by several call sites; `$r8$classId` selects the target
// and the type of the captured value.
class `CommunityScreenKt$$ExternalSyntheticLambda32`(
    captured: Any?,
    i: Int
) : Function0<Any?> {
    @JvmField val `f$0`: Any? = captured
    @JvmField val `$r8$classId`: Int = i

    override fun invoke(): Any? {
        val classId = `$r8$classId`
        val value = `f$0`
        // A nonzero classId expects a Context in f$0, and 0 expects a ClipsFeedViewModel. A
        // mismatched non-null value throws on the cast.
        if (classId != 0) {
            return LiteCommunityScreenKt.`$r8$lambda$9h16DbczCeqW3SAzlw0hDDWu69U`(value as Context?)
        }
        return CommunityScreenKt.`$r8$lambda$TT2xj5WhpamqnMBHeJQ_0wp3IDw`(value as ClipsFeedViewModel?)
    }
}
