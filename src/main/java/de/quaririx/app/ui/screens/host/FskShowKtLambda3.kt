/*
 * Turns two captured values into a one-argument function. Each call casts both captured values and
 * the argument to the types the selected static target expects, then passes all three on. The
 * arity value is the only link between a selector and its types, so a caller must store values
 * that match the branch, and mismatches throw only when invoke runs. Several targets receive a
 * LazyListScope; others take text, Booleans, contexts or events as the argument.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import de.quaririx.app.pip.PipAktion
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.StreamSession
import io.livekit.android.room.track.RemoteVideoTrack
import kotlinx.coroutines.CoroutineScope
import org.webrtc.EglBase

class FskShowKtLambda3(
    val arity: Int,
    val f0: Any?,
    val f1: Any?
) : Function1<Any?, Any?> {
  /**
   * The argument is typed Any?, so the compiler accepts anything. Like the captured values, its
   * cast checks only the raw class for generic types and rejects null.
   */
  override fun invoke(p1: Any?): Any? = when (arity) {
      0 -> FskShowKt.`$r8$lambda$PuaQTjS0mJVT2ZjlYzyGxuLATPs`(f0 as ShowWahl, f1 as ShowWahl, p1 as
          Boolean)
      1 -> `AdminPanelKt$AdminPanel$1`.`$r8$lambda$Hd3fiue3PrlhFfmAvggN_Z4_Nm4`(f0 as
          List<TicketShow>, f1 as MutableIntState, p1 as LazyListScope)
      2 -> HostStreamScreenKt.`$r8$lambda$lNCBH1yt3DNhBOnjvbqWlAZEeL4`(f0 as
          Function0<Unit>, f1 as HostPackZusatzZustand, p1 as String)
      3 -> `HostStreamScreenKt$HostGuestsBeamSheet$1$1$1$9`.`$r8$lambda$kT2N4awcE9AOdo03E6Fj8RX0_3s`(f0 as
          List<HostZusatzCam>, f1 as SnapshotStateMap<String, Boolean>, p1 as Boolean)
      4 -> `HostStreamScreenKt$HostStreamScreen$38$30`.`$r8$lambda$EXrJudWZyAqcl_LfnInSgLFwUA0`(f0 as
          HostStreamViewModel, f1 as MutableState<Boolean>, p1 as String)
      5 -> `HostStreamScreenKt$HostStreamScreen$38$7$1`.`$r8$lambda$b_kDIdENCecdE_bYZiSDNGYGbmM`(f0 as
          SnapshotStateList<Offset>, f1 as CoroutineScope, p1 as Offset)
      6 -> OrbitDuellKt.`$r8$lambda$OWECsc3id0ubsmMUgUf8CaEFXqU`(f0 as
          Function0<Unit>, f1 as MutableState<Boolean>, p1 as DurchlassWebView)
      7 -> `StreamSetupScreenKt$StreamSetupScreen$4$8`.`$r8$lambda$OM4ZedBPrITZrFu_4WELorN0qcs`(f0 as MutableState<Boolean>, f1 as MutableState<SoundOption>, p1 as SoundOption)
      8 -> FollowerEinladenKt.`$r8$lambda$y4JzyX8kCKdNgiHwMZTxWExHAhg`(f0 as
          List<StreamEinladungZeile>, f1 as SnapshotStateList<String>, p1 as LazyListScope)
      9 -> FollowerEinladenKt.`$r8$lambda$C1BJXmgcRcPRwKHA_u_DhYYdJ1M`(f0 as StreamEinladungViewModel, f1 as Context, p1 as String)
      10 -> HostPipKt.`$r8$lambda$Zvw6QaUkT8WlVfuDYscWpiQ4uP8`(f0 as StreamSession, f1 as Context, p1 as PipAktion)
      // Branch 11 expects org.webrtc.EglBase while branch 12 expects livekit.org.webrtc.EglBase.
      // These are distinct classes, so an object of one cannot serve the other selector.
      11 -> HostStreamScreenKt.`$r8$lambda$HjZZKR5zu1eeOETZDnMxhhcul7s`(f0 as
          EglBase, f1 as State<FishModus>, p1 as Context)
      12 -> HostStreamScreenKt.`$r8$lambda$F0VqOOUTTWxTxIbjNyydEnVPcWo`(f0 as
          livekit.org.webrtc.EglBase, f1 as RemoteVideoTrack, p1 as Context)
      13 -> HostStreamScreenKt.`$r8$lambda$Femxoc7aXB_ly2VVE0sQeLPm4ck`(f0 as
          Density, f1 as State<Dp>, p1 as Density)
      // Both captured values here must be Strings, and the call argument must be a
      // HandRaisedEvent.
      14 -> HostStreamScreenKt.`$r8$lambda$d12_pO4Kbgfh3b_GoTBZDUUhThI`(f0 as
          String, f1 as String, p1 as HandRaisedEvent)
      15 -> StreamSetupScreenKt.`$r8$lambda$CuETEkMpwJrC2dDR3AWEnHzytQM`(f0 as
          SnapshotStateList<String>, f1 as SetupFeature, p1 as Boolean)
      16 -> StreamSetupScreenKt.`$r8$lambda$W_ASMHP3FlE_GA5QFbejSjhGgM8`(f0 as
          LiveModeOption, f1 as Function1<LiveModeOption, Unit>, p1 as LazyListScope)
      else -> StreamSetupScreenKt.`$r8$lambda$QhaWgQJp7LZL9z_keTxbj5w3oyY`(f0 as
          SharedPreferences, f1 as MutableState<String>, p1 as Boolean)
  }
}
