/*
 * Holds two untyped values as a no-argument function and, on each call, casts them to the types
 * the chosen static target expects. The arity value decides both the target and the casts, so a
 * caller must pair each selector with values of matching types. A mismatch shows up only when
 * invoke runs, not at construction. The secondary constructor and the companion factories preset
 * the selector for specific pairs.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.data.model.BattleMitglied
import de.quaririx.app.data.model.BattleOpponent
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.streaming.StreamTtsService

class FskShowKtLambda2(
    val arity: Int,
    val f0: Any?,
    val f1: Any?
) : Function0<Any?> {
  /**
   * Stores the choice as the first value and the callback as the second under selector 18, whose
   * branch passes them back in callback-then-choice order.
   */
  constructor(function: Function1<ShowWahl, Unit>, wahl: ShowWahl) : this(18, wahl, function)

  companion object {
    // For example, create(state, session) yields selector 12, whose branch casts the first value
    // to BattleState and the second to StreamSession.
    @JvmStatic
    fun create(state: BattleState, session: StreamSession) = FskShowKtLambda2(12, state, session)

    // Presets selector 13, which reads the first value as StreamTtsService and the second as
    // MutableState<Boolean>.
    @JvmStatic
    fun create(service: StreamTtsService, state: MutableState<Boolean>) = FskShowKtLambda2(13, service, state)
  }

  /**
   * Casts to generic types check only the raw class, such as Function1, List or MutableState, so a
   * wrong type argument fails later inside the target; a null value fails any of these non-null
   * casts.
   */
  override fun invoke(): Any? = when (arity) {
      0 -> FskShowKt.`$r8$lambda$kQQyn05h9q7Phmz2fR0LgvJBN5U`(f0 as ShowWahl, f1 as ShowWahl)
      1 -> `BattleLobbyScreenKt$BattleLobbyDialog$4$4`.`$r8$lambda$NVJNy02nzyjLZaa_IZurfFhig2g`(f0 as BattleViewModel, f1 as State<BattleState?>)
      2 -> `DuellCoHostEinladungKt$DuellCoHostBlatt$4`.`$r8$lambda$838PLvw0kEjmvH5kIe3sEJl2o14`(f0 as DuellCoHostViewModel, f1 as
          BattleMitglied)
      3 -> `DuellCoHostEinladungKt$DuellCoHostBlatt$4`.`$r8$lambda$B0VcbMuWj9GCSYvH3e6ZOLUAYBs`(f0 as DuellCoHostViewModel, f1 as
          String)
      4 -> `DuellVerlaengernKt$DuellVerlaengernAbfrage$5`.`$r8$lambda$rh55IBrdUX7pBsftERh7qecPXqo`(f0 as MediasoupSignaling, f1 as
          DuellVerlaengernZustand.Angebot)
      5 -> HostStreamScreenKt.`$r8$lambda$UgtzHO1RY0DTeMpBkZK_JeauSMc`(f0 as HostPackZusatzZustand, f1 as
          MutableState<Boolean>)
      6 -> HostStreamScreenKt.`$r8$lambda$Z8H9l84pUpJ7_UmidpXedmgQQEc`(f0 as HostPackZusatzZustand, f1 as
          StreamSession)
      7 -> `HostStreamScreenKt$HostGuestsBeamSheet$1$1$1$2`.`$r8$lambda$K_qgYzS7Q7X6_D30QWtNOIFE9do`(f0 as Function1<HostGuestCamLayer, Unit>, f1 as HostGuestCamLayer)
      8 -> `HostStreamScreenKt$NewFilterBottomSheet$1`.`$r8$lambda$NqeVSehK_dnpwNVYH4aZnjkCWWQ`(f0 as FilterCategory, f1 as MutableState<String?>)
      9 -> `HostStreamScreenKt$NewFilterBottomSheet$1$1$4$1$1`.`$r8$lambda$72ohwPgJ31pctq_t513rqlsyjXA`(f0 as Function1<AppFilter, Unit>, f1 as AppFilter)
      10 -> BattleLobbyScreenKt.`$r8$lambda$dIUSpTTltuLr_RQvL7JQOPgxGXI`(f0 as BattleLobbyDef, f1 as
          MutableState<BattleLobbyDef?>)
      11 -> GegnerWahlDialogKt.`$r8$lambda$QxZMVIdwaWJLIqadUMOHI0U7yMg`(f0 as
          Function1<BattleLobbyDef, Unit>, f1 as
          SnapshotStateList<BattleLobbyDef>)
      12 -> HostStreamScreenKt.`$r8$lambda$T6nGugfQKYz8K3iNP2kRSq9_rao`(f0 as BattleState, f1 as StreamSession)
      13 -> HostStreamScreenKt.`$r8$lambda$pWpca1xXTgTia7yTSwlxN8NaOUY`(f0 as StreamTtsService, f1 as
          MutableState<Boolean>)
      14 -> HostStreamScreenKt.`$r8$lambda$p_gWHfoisTEv_PUk1UfbvkpPI9s`(f0 as
          HostStreamViewModel, f1 as Function0<Boolean?>)
      15 -> StreamSetupScreenKt.`$r8$lambda$iF9lNYCxyvNpfJpGgENxZn2i3n0`(f0 as
          SetupFeature, f1 as MutableState<SetupFeature?>)
      16 -> StreamSetupScreenKt.`$r8$lambda$Asl6GH6O_Q4Yid3agvrZHrhHaME`(f0 as FskOption, f1 as MutableState<FskOption>)
      17 -> StreamSetupScreenKt.`$r8$lambda$XTcHbA9UHwtJHpsUJN_rugwvu1w`(f0 as
          Context, f1 as MutableState<Boolean>)
      // Selectors 18 and 19 read the second value before the first, so values must be stored in
      // the reverse of the target's parameter order.
      18 -> TicketShowKt.`$r8$lambda$HYgiefm_g8131Nmf8mPMCeIVGc8`(f1 as Function1<ShowWahl, Unit>, f0 as ShowWahl)
      19 -> WellenDuellOverlayKt.`$r8$lambda$0M14lSLX4B6fFM9STmXc5Ub_ZNs`(f1 as
          List<BattleOpponent>, f0 as Function1<BattleOpponent, Unit>)
      else -> WellenDuellOverlayKt.`$r8$lambda$iNOVGEwlD5iTxrwEwQn4rNCOaIA`(f0 as Function1<BattleOpponent, Unit>, f1 as BattleOpponent)
  }
}
