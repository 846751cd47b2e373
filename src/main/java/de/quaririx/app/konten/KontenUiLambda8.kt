/*
 * Binds up to ten values (Strings, three flags, untyped captures, a function and two ints) into a
 * call taking a Composer and an Int, then forwards them to one of four static targets. Each
 * constructor sets its own classId, so the overload chosen by argument types alone decides the
 * target. The shared fields take a different meaning per target, and invoke only casts them back
 * to what that constructor stored.
 */
package de.quaririx.app.konten

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.screens.profile.MedienBearbeitenSheetKt
import de.quaririx.app.ui.screens.shared.CoHostAnordnungKt
import de.quaririx.app.ui.screens.watch.StreamWebViewPlayerKt
import io.livekit.android.room.track.VideoTrack

/** Gebündelte Composable-Lambda-Klasse; [classId] wählt das aufgerufene Ziel. */
class KontenUiLambda8 : Function2<Any?, Any?, Any?> {
    /**
     * No constructor takes an id, so only 0 to 3 ever occur, one per constructor; the else branch
     * therefore serves exactly id 3.
     */
    @JvmField val classId: Int
    /**
     * The untyped captures change type with classId, such as a Clip, a String, a VideoTrack or a
     * Modifier; a non-null value that doesn't match throws in invoke's casts.
     */
    @JvmField val secondCapture: Any?
    @JvmField val firstFlag: Boolean
    @JvmField val secondFlag: Boolean
    @JvmField val thirdFlag: Boolean
    /**
     * For classId 1 this String is passed fifth, after the clip and the three flags; for every
     * other id it goes first.
     */
    @JvmField val text: String?
    @JvmField val fourthCapture: Any?
    @JvmField val thirdCapture: Any?
    @JvmField val function: Function<*>?
    @JvmField val firstInt: Int
    @JvmField val secondInt: Int

    /**
     * Sets classId 1: the clip goes to secondCapture, the Function4 to thirdCapture and the two
     * Function0 values to fourthCapture and function, as invoke reads them back.
     */
    constructor(
        clip: Clip?, firstFlag: Boolean, secondFlag: Boolean, thirdFlag: Boolean, text: String?,
        firstFunction: Function0<*>?, editFunction: Function4<*, *, *, *, *>?, secondFunction: Function0<*>?,
        firstInt: Int, secondInt: Int,
    ) {
        classId = 1
        secondCapture = clip
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.thirdFlag = thirdFlag
        this.text = text
        fourthCapture = firstFunction
        thirdCapture = editFunction
        function = secondFunction
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * Sets classId 3: the callback goes to function and the action to fourthCapture, so invoke
     * passes the callback before the action and then thirdFlag.
     */
    constructor(
        text: String?, secondText: String?, modifier: Modifier?, firstFlag: Boolean, secondFlag: Boolean,
        callback: Function1<*, *>?, action: Function0<*>?, thirdFlag: Boolean, firstInt: Int, secondInt: Int,
    ) {
        classId = 3
        this.text = text
        secondCapture = secondText
        thirdCapture = modifier
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        function = callback
        fourthCapture = action
        this.thirdFlag = thirdFlag
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * Sets classId 2; the modifier sits between the first and second flag both here and in the
     * target call, and the Function2 fills function.
     */
    constructor(
        text: String?, secondText: String?, track: VideoTrack?, firstFlag: Boolean, modifier: Modifier?,
        secondFlag: Boolean, thirdFlag: Boolean, content: Function2<*, *, *>?, firstInt: Int, secondInt: Int,
    ) {
        classId = 2
        this.text = text
        secondCapture = secondText
        thirdCapture = track
        this.firstFlag = firstFlag
        fourthCapture = modifier
        this.secondFlag = secondFlag
        this.thirdFlag = thirdFlag
        function = content
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * Sets classId 0: three Strings, three flags and two Function0 values, stored in the order the
     * KontenUiKt target receives them.
     */
    constructor(
        text: String?, secondText: String?, thirdText: String?, firstFlag: Boolean, secondFlag: Boolean,
        thirdFlag: Boolean, firstFunction: Function0<*>?, secondFunction: Function0<*>?, firstInt: Int, secondInt: Int,
    ) {
        classId = 0
        this.text = text
        secondCapture = secondText
        thirdCapture = thirdText
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.thirdFlag = thirdFlag
        fourthCapture = firstFunction
        function = secondFunction
        this.firstInt = firstInt
        this.secondInt = secondInt
    }

    /**
     * The Composer and non-null Int casts come before branching, so a wrong argument type throws
     * even for a known classId.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        return when (classId) {
            0 -> KontenUiKt.`$r8$lambda$ZjaiCqM8_ZcyHIlTeUy2S7QjfSg`(
                text, secondCapture as String?, thirdCapture as String?, firstFlag, secondFlag, thirdFlag,
                fourthCapture as Function0<*>?, function as Function0<*>?, firstInt, secondInt, composer, changed,
            )
            1 -> MedienBearbeitenSheetKt.`$r8$lambda$Zmf1kPp3vpzuH_9Xu1UxaIcrNwc`(
                secondCapture as Clip?, firstFlag, secondFlag, thirdFlag, text,
                fourthCapture as Function0<*>?, thirdCapture as Function4<*, *, *, *, *>?, function as Function0<*>?,
                firstInt, secondInt, composer, changed,
            )
            2 -> CoHostAnordnungKt.`$r8$lambda$MNXrDJ0g7r0vfNCoCDpq21jN1EI`(
                text, secondCapture as String?, thirdCapture as VideoTrack?, firstFlag, fourthCapture as Modifier?,
                secondFlag, thirdFlag, function as Function2<*, *, *>?, firstInt, secondInt, composer, changed,
            )
            else -> StreamWebViewPlayerKt.`$r8$lambda$SAXaxcUv5Skeg4aQ_5_BisStgKg`(
                text, secondCapture as String?, thirdCapture as Modifier?, firstFlag, secondFlag,
                function as Function1<*, *>?, fourthCapture as Function0<*>?, thirdFlag, firstInt, secondInt,
                composer, changed,
            )
        }
    }
}
