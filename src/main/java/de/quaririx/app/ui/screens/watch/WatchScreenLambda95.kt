/*
 * Turns a captured value, a Modifier and two integers into a composable lambda taking a Composer
 * and an Int. Only f0 is cast per branch, to the battle state, video track, feed item, room,
 * HypeTrainData or StreamEffectData its target expects; the Modifier and integers pass through
 * untouched. Any classId above 5 or below 0 reaches the StreamEffectData call.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.data.model.Room
import de.quaririx.app.streaming.MediasoupSignaling

import io.livekit.android.room.track.RemoteVideoTrack

/** Runs one of several composable lambda bodies, selected by [classId], with a captured value and modifier. */
class WatchScreenLambda95(
    val f0: Any?,
    val f1: Modifier?,
    val f2: Int,
    val f3: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments come from the caller at call time; obj2 is cast to a non-null Int, so a null
     * there fails with an exception.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (classId) {
            0 -> WatchScreenKt.`$r8$lambda$SlbiFLuXKEpLXraIjLcdSDG6_Zw`(
                f0 as WatchBattleHudState?,
                f1,
                f2,
                f3,
                obj as Composer?,
                obj2 as Int
            )
            1 -> BildschirmStapelKt.`$r8$lambda$t7I0l566qpX5SZSpmG7P_E1v4k8`(
                f0 as RemoteVideoTrack?,
                f1,
                f2,
                f3,
                obj as Composer?,
                obj2 as Int
            )
            2 -> StreamFeedScreenKt.`$r8$lambda$Ss15sz9LqbBJm_LV82S5adKUzuY`(
                f0 as FeedStatusItem?,
                f1,
                f2,
                f3,
                obj as Composer?,
                obj2 as Int
            )
            // Unlike the other branches, this target takes f2 first, the Modifier second and f0 as
            // a no-argument callback third, and places f3 between the Composer and the caller's
            // Int.
            3 -> StreamFeedScreenKt.`$r8$lambda$NKCvFzJml33SlNQwDXcfMtYWybY`(
                f2,
                f1,
                f0 as Function0<*>?,
                obj as Composer?,
                f3,
                obj2 as Int
            )
            4 -> StreamFeedScreenKt.`$r8$lambda$Si3JyD7lBH85rrzWgRivADWR7_4`(
                f0 as Room?,
                f1,
                f2,
                f3,
                obj as Composer?,
                obj2 as Int
            )
            5 -> WatchScreenKt.`$r8$lambda$y4GSyzYI1r4uPmBsn2P1FI9XKZU`(
                f0 as MediasoupSignaling.HypeTrainData?,
                f1,
                f2,
                f3,
                obj as Composer?,
                obj2 as Int
            )
            else -> WatchScreenKt.`$r8$lambda$hI7Jr5rMVme_rpdJrlBNey3tYDo`(
                f0 as MediasoupSignaling.StreamEffectData?,
                f1,
                f2,
                f3,
                obj as Composer?,
                obj2 as Int
            )
        }
    }
}
