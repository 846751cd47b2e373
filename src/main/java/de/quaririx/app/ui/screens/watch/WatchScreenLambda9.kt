/*
 * Adapts captured values to a single-argument function: an instance stores up to three captured
 * objects plus a branch number, and each call forwards them with the call's argument to one fixed
 * top-level function from the watch, clips or stream-feed screens. The branch number is set once
 * at construction and is read only in invoke, so one class serves nine different call sites. Casts
 * happen only at call time, so a capture of the wrong type surfaces when the lambda runs, not when
 * it is built.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner

import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand

/** Runs one of several one-argument lambda bodies, selected by [classId], with the captured values. */
class WatchScreenLambda9(
    val f0: Any?,
    val f1: Any?,
    val f2: Any?,
    val classId: Int
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // Values 0 to 7 pick explicit branches; every other value, including negatives and 8,
        // falls through to the WatchViewModel call in the else branch.
        return when (classId) {
            0 -> WatchScreenKt.`$r8$lambda$fqiRsSvS31bEGNeSlBiSbBk3vzY`(
                f0 as Density?,
                f1 as Animatable<*, *>?,
                f2 as WatchDanmakuMessage?,
                obj as Density?
            )
            // Here the argument is cast to a non-null Boolean, so a null argument fails with an
            // exception instead of being forwarded.
            1 -> `VideoPlayerContainerKt$VideoPlayerContainer$14$2`.`$r8$lambda$swW8Vuw7JrqjWaGWiSprtyXsUsU`(
                f0 as VideoPlayerConfig?,
                f1 as Function1<*, *>?,
                f2 as MutableState<*>?,
                obj as Boolean
            )
            // This branch passes the argument first and swaps the order of the captures, sending
            // f2 as the Context before f1 as the state.
            2 -> ClipsFeedScreenKt.`$r8$lambda$KIpaHolZX2BrSZa5N6pXPxC9py8`(
                obj as Clip?,
                f0 as ClipsFeedViewModel?,
                f2 as Context?,
                f1 as MutableState<*>?
            )
            3 -> GastTonBindungKt.`$r8$lambda$YKA8bXFHUiIYVUswxfqvv3t7Emc`(
                f0 as LifecycleOwner?,
                f1 as Context?,
                f2 as MutableState<*>?,
                obj as DisposableEffectScope?
            )
            4 -> StreamFeedScreenKt.`$r8$lambda$gY5nB_0LdforJyYofdE1Zk52ht0`(
                f0 as LifecycleOwner?,
                f1 as StreamFeedViewModel?,
                f2 as Room?,
                obj as DisposableEffectScope?
            )
            5 -> StreamFeedScreenKt.`$r8$lambda$xppORRTPM0LFpZ_4_Ahjjl_mePs`(
                f0 as Int?,
                f1 as StreamFeedViewModel?,
                f2 as MutableIntState?,
                obj as String?
            )
            6 -> StreamFeedScreenKt.`$r8$lambda$kb3e8rUqh28evrAdDQajIB_xRWw`(
                f0 as Function0<*>?,
                f1 as Function0<*>?,
                f2 as Function0<*>?,
                obj as LazyListScope?
            )
            7 -> StreamFeedScreenKt.`$r8$lambda$aZVrXJW74aUfiyJiOjsmc8fkXbQ`(
                f0 as StreamFeedViewModel?,
                f1 as FeedDuellStand?,
                f2 as HerzleisteZustand?,
                obj as String?
            )
            else -> WatchScreenKt.`$r8$lambda$8xO0f0pXLN38FwlwwhBZeA0iY4I`(
                f0 as WatchViewModel?,
                f1 as String?,
                f2 as HerzleisteZustand?,
                obj as String?
            )
        }
    }
}
