package de.quaririx.app.ui.components.weihnacht

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/** Hindernis bekannt und Unterkante der Box bereits gemessen? */
fun hindernisSichtbar(boxUntenPx: MutableFloatState, hindernis: State<State<Float?>>) =
    hindernis.value.value != null && boxUntenPx.floatValue > 0f

/**
 * Zeigt den Adventshinweis, sobald das Hindernis sichtbar ist, merkt ihn nach
 * zwei Sekunden als gezeigt und blendet ihn nach weiteren zehn Sekunden aus.
 */
suspend fun adventHinweisTeaser(
  context: Context,
  saison: WeihnachtSaison,
  tag: State<LocalDate>,
  boxUntenPx: MutableFloatState,
  hindernis: State<State<Float?>>,
  sichtbar: MutableState<Boolean>
) {
  if (!WeihnachtStatus.teaserZeigen(context, saison, tag.value)) return
  // Suspends until obstacle and box bottom are known; continues at once if both already are.
  snapshotFlow { hindernisSichtbar(boxUntenPx, hindernis) }.first { it }

  // finally hides the hint on cancellation too; cancelled within two seconds, teaserGezeigt is
  // never called.
  try {
    sichtbar.value = true
    delay(2000L)
    WeihnachtStatus.teaserGezeigt(context, tag.value)
    delay(10000L)
  } finally {
    sichtbar.value = false
  }
}
