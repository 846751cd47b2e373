/*
 * Packs up to three captured values into one no-argument function, so fourteen different callbacks
 * from the watch, clip recorder, stream feed and other screen files can share a single class. A
 * constructor stores the values in f$0, f$1 and f$2 together with a case number. Later, invoke
 * switches on that number, casts each field to the type its target expects and forwards them. The
 * constructors differ only in which argument lands in which field, so the constructor chosen and
 * the case number must agree on that layout, or a cast in invoke throws ClassCastException.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.LinkVorschau
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import de.quaririx.app.ui.gifts.GiftAnimationGate
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel

import io.livekit.android.room.Room

// Shared lambda holder: $r8$classId selects which lambda body runs.
class `ClipsFeedScreenKt$$ExternalSyntheticLambda55` : Function0<Any?> {
    /**
     * Set once at construction. Values 0 to 12 pick a named case, and any other value falls
     * through to the last branch.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?

    constructor(obj: Any?, obj2: Any?, obj3: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
        this.`f$1` = obj2
        this.`f$2` = obj3
    }

    /**
     * Kotlin picks this overload when the arguments are statically typed MutableState and State.
     * The two are swapped on storage: the State goes to f$1 and the MutableState to f$2, the
     * layout that cases 4 and 8 read. For example, (vm, ms, st, 4) leaves f$0=vm, f$1=st, f$2=ms.
     */
    constructor(obj: Any?, mutableState: MutableState<*>?, state: State<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
        this.`f$1` = state
        this.`f$2` = mutableState
    }

    /**
     * Chosen when the third argument is typed String. The string moves to f$0 and the first two
     * arguments shift into f$1 and f$2, matching cases such as 0, 5 and 7 that read a String from
     * f$0.
     */
    constructor(obj: Any?, obj2: Any?, str: String?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = str
        this.`f$1` = obj
        this.`f$2` = obj2
    }

    /**
     * Gives the same field layout as the constructor above, for callers whose String sits in the
     * second position.
     */
    constructor(obj: Any?, str: String?, obj2: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = str
        this.`f$1` = obj
        this.`f$2` = obj2
    }

    override fun invoke(): Any? {
        // Each branch passes the fields in the order its target declares, which is often not f$0,
        // f$1, f$2. In case 1, for example, the String from f$0 is passed last.
        when (this.`$r8$classId`) {
            0 ->
                return ClipsFeedScreenKt.`$r8$lambda$TxskpYGQ2k1_7pdwYqTr17whhm8`(this.`f$0` as String?, this.`f$1` as ClipsFeedViewModel?, this.`f$2` as MutableState<*>?)
            1 ->
                return `SelbstcheckAnbindungKt$HostSelbstcheck$2$1`.`$r8$lambda$YsZ2dIWvLvMGBHlLJ8t_9wVQphU`(this.`f$1` as Function1<*, *>?, this.`f$2` as MediasoupSignaling?, this.`f$0` as String?)
            2 ->
                return `StreamFeedScreenKt$OrbitTabFlyout$3$3$1`.`$r8$lambda$HQVYx7CnR3cfUbSKNV_ixMs6ZJY`(this.`f$0` as Function1<*, *>?, this.`f$1` as OrbitTab?, this.`f$2` as MutableState<*>?)
            // Room here is the LiveKit room class, whereas case 12 and the last branch cast to the
            // app's own data model Room.
            3 ->
                return `WatchScreenKt$WatchScreen$13$1`.`$r8$lambda$F2n9vMtjsax7OdrAIeBhPzY6hBo`(this.`f$0` as Room?, this.`f$2` as MutableState<*>?, this.`f$1` as MutableState<*>?)
            4 ->
                return `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$6DfFF8CkUuqjBUZjbHvm5H9xEK0`(this.`f$0` as WatchViewModel?, this.`f$1` as State<*>?, this.`f$2` as MutableState<*>?)
            5 ->
                return `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$VorOe12ZrXP7z4yNCdMnRmvUZ_4`(this.`f$1` as Context?, this.`f$0` as String?, this.`f$2` as LiveErlebnisViewModel?)
            6 ->
                return `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$M_wAsxL7V3o9_HTcpyu5aGI_fyE`(this.`f$0` as GiftOverlayEvent?, this.`f$1` as GiftAnimationGate?, this.`f$2` as MutableState<*>?)
            7 ->
                return `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$toeLCEiK8_Ms7LNEQFZeLyRmjIg`(this.`f$1` as WatchViewModel?, this.`f$2` as MutableState<*>?, this.`f$0` as String?)
            8 ->
                return ClipRecorderScreenKt.`$r8$lambda$yULK2zg8j5eYDNYID3372Bgqq7s`(this.`f$1` as State<*>?, this.`f$2` as MutableState<*>?, this.`f$0` as Function0<*>?)
            9 ->
                return ClipRecorderScreenKt.`$r8$lambda$T_XGwFr8bU5OIe8r6Cal20kDU00`(this.`f$0` as String?, this.`f$2` as String?, this.`f$1` as Function1<*, *>?)
            10 ->
                return StreamFeedScreenKt.`$r8$lambda$ufqlzqe4RqLjfWYZpsBXDK5QQAo`(this.`f$0` as LinkVorschau?, this.`f$1` as Uri?, this.`f$2` as Context?)
            11 -> {
                // f$2 must hold a boxed Int, or its cast throws. The target receives clip, number
                // and then the String from f$0.
                val clip = this.`f$1` as Clip?
                val num = this.`f$2` as Int?
                return StreamFeedScreenKt.`$r8$lambda$ZpwmkcquKGaZwT_DnvUcA_R1fvY`(clip, num, this.`f$0` as String?)
            }
            12 ->
                return StreamFeedScreenKt.`$r8$lambda$O4IPAmMwQfH4fivkxsBhFDgFpdY`(this.`f$0` as Context?, this.`f$1` as de.quaririx.app.data.model.Room?, this.`f$2` as LiveErlebnisViewModel?)
            else ->
                return StreamFeedScreenKt.`$r8$lambda$raYkkR3sWGnh1vC0LYR5YPPu0zs`(this.`f$0` as StreamFeedViewModel?, this.`f$1` as de.quaririx.app.data.model.Room?, this.`f$2` as HerzleisteZustand?)
        }
    }
}
