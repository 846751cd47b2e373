/*
 * Pairs one captured value with the argument given to invoke and forwards both to one of ten
 * targets chosen by classId. arg0 is stored as Any? and cast to a different type in each branch,
 * so the caller must match classId with a suitable value. A wrong pairing is not caught at
 * construction and only throws when invoke runs.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.viewmodel.RecordingViewModel
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack
import java.io.File
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class WatchScreenLambda39 : Function1<Any?, Any?> {
    // Selects which function the captured value and argument are forwarded to.
    val classId: Int
    val arg0: Any?

    constructor(arg0: Any?, classId: Int) {
        this.classId = classId
        this.arg0 = arg0
    }

    override fun invoke(p1: Any?): Any? {
        // classId 9, and every id above 8 or below 0, reaches WatchViewModel.onRoomSet, which
        // casts arg0 to a Set and p1 to a Room.
        return when (classId) {
            0 -> WatchGuestLayerRender(arg0 as WatchGuestLayerEntry, p1 as TextureViewRenderer)
            1 -> {
                val value = p1 as Long
                VideoPlayerContainer14_2.onChange(arg0 as Function2<*, *, *>, value)
            }
            2 -> {
                val value = p1 as WatchPulseBurst
                WatchScreenShowPulseBurst1.onPulse(arg0 as WatchPulseBurst, value)
            }
            3 -> ClipRecorderEffect(arg0 as RecordingViewModel, p1 as DisposableEffectScope)
            4 -> ClipRecorderFile(arg0 as File, p1 as Context)
            5 -> StreamFeedPoolEffect(arg0 as ClipPlayerPool, p1 as DisposableEffectScope)
            // Unlike the other branches, this one passes the incoming Int first and the captured
            // Function0 second.
            6 -> StreamFeedRetry(p1 as Int, arg0 as Function0<*>)
            7 -> VideoPlayerContainerTipLayout(arg0 as RealityTippEbene, p1 as LayoutCoordinates)
            8 -> WatchScreenVideoTrack(arg0 as VideoTrack, p1 as TextureViewRenderer)
            else -> WatchViewModel.onRoomSet(arg0 as Set<*>, p1 as Room)
        }
    }
}
