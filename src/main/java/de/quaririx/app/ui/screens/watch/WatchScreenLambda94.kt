/*
 * Wraps one captured value as a Runnable: run passes it, cast to the type the chosen branch needs,
 * to a single callback and discards any result; classId 3 and every value outside 0 to 2 take the
 * last branch.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context

import androidx.compose.runtime.State

import io.livekit.android.room.Room

/** Runs one of several callbacks, selected by [classId], on the captured value. */
class WatchScreenLambda94(
    val f0: Any?,
    val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> WatchScreenKt.`$r8$lambda$yzS_BW5WFflVygrQksuhS3vvh0M`(f0 as Room?)
            1 -> TtffRueckfallBruecke.`$r8$lambda$sZPo_znBfDS48DH_HBYNL_b4KgU`(f0 as TtffRueckfallBruecke?)
            2 -> SelbstcheckAnbindungKt.`$r8$lambda$1dXoO_gcIfEUXf3c_5_8c6H9hjM`(f0 as Context?)
            else -> `WatchScreenKt$GiftWebViewOverlayIntern$1$1$1$2`.`$r8$lambda$mA4s7p0Bh7WyJbVi_yyG0AM3gG0`(f0 as State<*>?)
        }
    }
}
