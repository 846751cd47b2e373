/*
 * Keeps the Compose lambdas as fields of a singleton object, so each lambda instance is created
 * once and reused on every recomposition. Two row lambdas build pill content through djPill with
 * host set to false. The rest show bold, tinted or sized texts from string resources. djPill
 * places an icon, a fixed gap and a label in the caller's row, and one host flag picks a single
 * colour for both icon and label.
 */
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** Compose-Lambda-Cache fuer die Lambdas aus DjModus.kt. */
object ComposableSingletonsDjModusKt {
  /**
   * Because host is false, the pill gets the dimmed white tint and normal weight rather than
   * WBPrimary.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    djPill(host = false, icon = Icons.Outlined.SportsEsports, label = stringResource(id = R.string.djmodus_gamemode))
  }
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    djPill(host = false, icon = Icons.Outlined.Videocam, label = stringResource(id = R.string.djmodus_camera))
  }
  internal val lambda_3: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.djmodus_record_title),
      fontWeight = FontWeight.Bold,
    )
  }
  /**
   * A fixed opaque ARGB colour, so this label does not follow the theme.
   */
  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.djmodus_get_premium_plus),
      color = Color(0xFFF59E0B),
      fontWeight = FontWeight.Bold,
    )
  }
  /**
   * 0.7 alpha white matches the tint djPill uses when host is false, so this text looks like the
   * unselected pills.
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
  /**
   * A fixed 14 sp size overrides the ambient text style's size.
   */
  internal val lambda_7: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.djmodus_needs_premium_plus),
      fontSize = 14.sp,
    )
  }
}

/**
 * Pille im DJ-Modus (Knopfinhalt): Symbol und Beschriftung nebeneinander. [host] hebt sie in der
 * Akzentfarbe hervor, sonst steht sie gedimmt in Weiß.
 */
@Composable
internal fun RowScope.djPill(host: Boolean, icon: ImageVector, label: String) {
  // One colour is shared by icon and label, so both switch together when host changes.
  val farbe = if (host) WBPrimary else Color.White.copy(alpha = 0.7f)
  // A null contentDescription marks the icon as decorative, leaving the label text to describe the
  // pill.
  Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = farbe)
  Spacer(Modifier.width(6.dp))
  // Only the host pill is bold, so both colour and weight mark the highlighted state.
  Text(text = label, color = farbe, fontSize = 12.sp, fontWeight = if (host) FontWeight.Bold else FontWeight.Normal)
}
