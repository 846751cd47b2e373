package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent

// Host-Untermenues: Composable-Slot-Lambdas der Buttons (Entbannen, Stumm, Laut).
private val lambda1: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.host_untermenue_unban), color = BwAccent, fontSize = 12.sp)
}
/**
 * The icon has no content description because the Text next to it already labels the button for
 * accessibility. The 4dp spacer keeps the icon from touching the label.
 */
private val lambda2: @Composable RowScope.() -> Unit = {
  Icon(Icons.AutoMirrored.Filled.VolumeOff, contentDescription = null,
       modifier = Modifier.size(16.dp), tint = Color.White)
  Spacer(Modifier.width(4.dp))
  Text(stringResource(R.string.host_untermenue_mute), color = Color.White, fontSize = 12.sp)
}
/**
 * Uses the same 16dp icon, 4dp gap and 12sp white text as lambda2, so the mute and unmute buttons
 * look alike when swapped.
 */
private val lambda3: @Composable RowScope.() -> Unit = {
  Icon(Icons.AutoMirrored.Filled.VolumeUp, contentDescription = null,
       modifier = Modifier.size(16.dp), tint = Color.White)
  Spacer(Modifier.width(4.dp))
  Text(stringResource(R.string.host_untermenue_unmute), color = Color.White, fontSize = 12.sp)
}
