package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import de.quaririx.app.data.remote.LiveBeliebtResponse
import de.quaririx.app.data.remote.LiveRanglisteResponse

class WelleDKtLambda12(
  val `$p0`: Any?,
  val `$p1`: Any?,
  val `$state`: State<*>,
  val `$r`: Int,
) : Function1<Any?, Any?> {
  /**
   * The meaning of `$p0` and `$p1` depends on `$r`. For 0 they are a List and a view model, for 1
   * and 2 a response and a callback, and otherwise two callbacks. The argument is a LazyListScope
   * except in the last branch, where it must be a String.
   */
  public override operator fun invoke(p0: Any?): Any? = when(`$r`) {
    0 -> WelleDKt.`$r8$lambda$_UPidw0U_oOEIbTEhYP1BoumBKE`(this.`$p0` as List<*>,
        this.`$p1` as LiveErlebnisViewModel, this.`$state`, p0 as LazyListScope)
    1 -> `LiveErlebnisBlaetterKt$LiveRanglistenBlatt$3`.`$r8$lambda$p60wGPHdeN_ma47WXrw9eGAkDoI`(
        this.`$p0` as LiveRanglisteResponse, this.`$p1` as (Any?) -> Unit, this.`$state`,
        p0 as LazyListScope)
    2 -> `LiveErlebnisBlaetterKt$LiveRanglistenBlatt$3`.`$r8$lambda$vYezG2Jptbk5B6TtLpbkYuWII9I`(
        this.`$p0` as LiveBeliebtResponse, this.`$p1` as (Any?) -> Unit, this.`$state`,
        p0 as LazyListScope)
    else -> LiveErlebnisSchichtKt.`$r8$lambda$2WbDfNPHC_VDWu5q88wW_psv8gU`(this.`$p0` as () -> Unit,
        this.`$p1` as (Any?) -> Unit, this.`$state`, p0 as String)
  }
}
