package de.quaririx.app.ui.screens.watch.live

import android.content.Context

class WelleDKtLambda0(
    val `$app`: Any?,
    val `$r`: Int,
) : () -> Any? {
    /**
     * Any `$r` other than 0 and 1 takes the last branch, which needs `$app` to be an
     * OrbitLiveViewModel.
     */
    public override operator fun invoke(): Any? = when(`$r`) {
        0 -> WelleDKt.`$r8$lambda$TaJnLBTB_q2SEGK5k4_Jwg_R4_E`(`$app` as Context)
        1 -> WelleDKt.`$r8$lambda$e4lLlQ0lkiWTCn0KWGT7JlJMrlM`(`$app` as Context)
        else -> OrbitLiveEbeneKt.`$r8$lambda$6hY92MWGqSRmgNHZscvwy9JnPrc`(`$app` as OrbitLiveViewModel)
    }
}
