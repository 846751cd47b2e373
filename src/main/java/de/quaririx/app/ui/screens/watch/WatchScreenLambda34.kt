/*
 * Holds the gift alert data, Modifier, callback and Int for a composable call that waits until a
 * Composer and an Int are supplied. classId 0 renders through GiftAlert and any other value
 * through GiftAlertBanner. Both receive the same arguments in the same order, so only the chosen
 * function differs.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.streaming.MediasoupSignaling
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class WatchScreenLambda34 : Function2<Any?, Any?, Any?> {
    // Selects which gift alert composable the captured arguments are forwarded to.
    val classId: Int
    val arg0: MediasoupSignaling.GiftAlertData
    val arg1: Modifier
    val arg2: Function0<*>
    val arg3: Int

    /**
     * classId comes last in this list and, unlike the other captured values, is never forwarded.
     */
    constructor(arg0: MediasoupSignaling.GiftAlertData, arg1: Modifier, arg2: Function0<*>, arg3: Int, classId: Int) {
        this.classId = classId
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                GiftAlert(arg0, arg1, arg2, arg3, composer, changed)
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                GiftAlertBanner(arg0, arg1, arg2, arg3, composer, changed)
            }
        }
    }
}
