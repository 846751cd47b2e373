package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.ChatMessage
import kotlinx.coroutines.CoroutineScope

/**
 * Holds exactly two untyped captured values. Any `$r` above 10 runs the last branch, which needs
 * an OrbitLiveViewModel and a String.
 */
class WelleDKtLambda4(
  val `$r`: Int,
  val `$p0`: Any?,
  val `$p1`: Any?,
) : Function0<Any?> {
  /**
   * Each branch casts `$p0` and `$p1` to the types its target expects, so a wrong pairing for a
   * given `$r` fails when invoked. Branch 2 passes them in reverse order, so `$p1` must be the
   * MutableState<Boolean> and `$p0` a nullable String.
   */
  public override operator fun invoke(): Any? = when(`$r`) {
    0 -> WelleDKt.`$r8$lambda$MhtYBAVRzVgojS5tRJ0DFWV__0U`(this.`$p0` as LiveErlebnisViewModel, this.`$p1` as
        State<*>)
    1 -> `LiveErlebnisBlaetterKt$KaufFrage$1`.`$r8$lambda$GwSq3V9HbfNPDV1bnalRdSO6aMo`(this.`$p0` as Function0<Unit>,
        this.`$p1` as Function0<Unit>)
    2 -> `LiveErlebnisBlaetterKt$LiveMiniProfilBlatt$10`.`$r8$lambda$RdS8PrDEd_xUOYatF9CmA6cwFks`(
        this.`$p1` as MutableState<Boolean>, this.`$p0` as String?)
    3 -> `LiveErlebnisKopfKt$LiveKopfChips$3$2`.`$r8$lambda$eVSH6UoxUJn6OD6WssC63Nc9ZdE`(
        this.`$p0` as Function1<RangChipEintrag, Unit>, this.`$p1` as RangChipEintrag)
    4 -> `WelleDKt$LiveKategorieEntdecken$2$1$1$1`.`$r8$lambda$LxQJmu0DmC0afRfKfqt2VOSBzAM`(
        this.`$p0` as LiveErlebnisViewModel, this.`$p1` as String)
    5 -> GeschenkSpielOverlayKt.`$r8$lambda$6Z2ond0KWZmm9RsWuBV2NJ1F3UY`(this.`$p0` as Function1<GeschenkSpielEintrag, Unit>,
        this.`$p1` as GeschenkSpielEintrag)
    6 -> LiveErlebnisBlaetterKt.`$r8$lambda$YBJGsYOG3Chc0xk3gtK8dEdwYK0`(this.`$p0` as LiveErlebnisViewModel, this.`$p1` as
        Function0<Unit>)
    7 -> LiveErlebnisLeisteKt.`$r8$lambda$7dFaBKh9IeWQDY3rYknTh74JntM`(this.`$p0` as SnapshotStateList<*>,
        this.`$p1` as CoroutineScope)
    8 -> LiveErlebnisLeisteKt.`$r8$lambda$nPoyZj51sSCbuAxDe5_z0eONsMY`(this.`$p0` as Function1<LiveZuletztEintrag, Unit>,
        this.`$p1` as LiveZuletztEintrag)
    9 -> LiveErlebnisLeisteKt.`$r8$lambda$8rNhUxWDpm2Q76XvOUrDAmX2_tM`(this.`$p0` as Function1<ChatMessage, Unit>, this.`$p1`
        as ChatMessage)
    10 -> LiveModerationKt.`$r8$lambda$yuN9afv4g1nr2fWP43WgAUtKT8I`(this.`$p0` as Function0<Unit>, this.`$p1` as
        MutableState<Boolean>)
    else -> OrbitLiveEbeneKt.`$r8$lambda$5o0HSMPfJ_ev4lDzhE8rDXCA7Ng`(this.`$p0` as OrbitLiveViewModel, this.`$p1` as
        String)
  }
}
