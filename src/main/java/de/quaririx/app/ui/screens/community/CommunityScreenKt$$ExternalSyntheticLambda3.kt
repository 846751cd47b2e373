package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import de.quaririx.app.data.model.CommunityProgressionProfile
import de.quaririx.app.data.model.Room
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack

// Lambda class shared by several call sites; `$r8$classId` selects the target
// and the type of the captured value.
class `CommunityScreenKt$$ExternalSyntheticLambda3`(
    captured: Any?,
    i: Int
) : Function1<Any?, Any?> {
    @JvmField val `f$0`: Any? = captured
    @JvmField val `$r8$classId`: Int = i

    override fun invoke(obj: Any?): Any? {
        val classId = `$r8$classId`
        val value = `f$0`
        val result: Any?
        when (classId) {
            0 -> result = CommunityScreenKt.`$r8$lambda$xrCBbzXZkkCjf9WVtpTz0Y82IP0`(value as CommunityProgressionProfile?, obj as LazyListScope?)
            1 -> result = CommunityScreenKt.`$r8$lambda$gO_fuj3v285DH5rCRyYsLOFLU4c`(value as Function0<*>?, obj as KeyboardActionScope?)
            2 -> result = CommunityTableScreenKt.`$r8$lambda$dTZJ1qIFn41lT9cjp7_QXbqhH7Y`(value as VideoTrack?, obj as TextureViewRenderer?)
            else -> result = LiteCommunityScreenKt.`$r8$lambda$W5JjxWgQ2BhlYE_hyW_wAyDTnFQ`(value as Function1<*, *>?, obj as Room?)
        }
        return result
    }
}
