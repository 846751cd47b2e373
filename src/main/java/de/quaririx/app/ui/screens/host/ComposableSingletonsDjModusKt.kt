package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** Compose-Lambda-Cache fuer die Lambdas aus DjModus.kt. */
object ComposableSingletonsDjModusKt {
  /**
   * Both pills pass host = false. The RowScope receiver means they can only be invoked from a
   * Row-scoped slot.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    djPill(host = false, icon = Icons.Outlined.SportsEsports, label = stringResource(id = R.string.djmodus_gamemode))
  }
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    djPill(host = false, icon = Icons.Outlined.Videocam, label = stringResource(id = R.string.djmodus_camera))
  }
  /**
   * This lambda has no receiver, so it fits plain composable slots, unlike the RowScope lambdas.
   */
  internal val lambda_3: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.djmodus_record_title),
      fontWeight = FontWeight.Bold,
    )
  }
  /**
   * Bold amber text sets the premium option apart from the dimmed continue option.
   */
  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.djmodus_get_premium_plus),
      color = Color(0xFFF59E0B),
      fontWeight = FontWeight.Bold,
    )
  }
  /**
   * White at 70 % alpha keeps the continue option visually below the premium option.
   */
  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.djmodus_continue_without),
      color = Color.White.copy(alpha = 0.7f),
    )
  }
  internal val lambda_6: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.djmodus_title),
      fontWeight = FontWeight.Bold,
    )
  }
  internal val lambda_7: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.djmodus_needs_premium_plus),
      fontSize = 14.sp,
    )
  }
}
