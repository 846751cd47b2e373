/*
 * Holds the info screen's composable lambdas as fields of one object, so each is built once and
 * passed as content. The title and back icon take no receiver. The five app-info rows run in a
 * Column scope and are wrapped, with a localized heading, by appInfoSection. The section, the
 * what's-new heading and the footer use LazyItemScope, so they serve as lazy-list item content.
 */
package de.quaririx.app.ui.screens.info

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/** Shared composable lambdas used by the info screen. */
object ComposableSingletonsInfoScreenKt {

  internal val title: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.infoscreen_title),
        fontWeight = FontWeight.Bold,
    )
  }

  /**
   * A null contentDescription gives accessibility services no label from the icon, and the
   * auto-mirrored arrow flips in right-to-left layouts.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null,
    )
  }

  /**
   * Emits five rows in fixed order. The version, build and streaming labels are literal text,
   * while the platform and latency labels come from resources.
   */
  internal val appInfoRows: @Composable ColumnScope.() -> Unit = {
    InfoRow(
        "Version",
        "29.05",
    )
    InfoRow(
        "Build",
        "701",
    )
    InfoRow(
        stringResource(R.string.infoscreen_platform),
        "Android",
    )
    InfoRow(
        "Streaming",
        "WebRTC",
    )
    InfoRow(
        stringResource(R.string.infoscreen_latency_target),
        "< 800ms",
    )
  }

  /**
   * The rows above are the content of this section, so changing the app-info rows means editing
   * appInfoRows.
   */
  internal val appInfoSection: @Composable LazyItemScope.() -> Unit = {
    InfoSection(
        stringResource(R.string.infoscreen_app_info),
        appInfoRows,
    )
  }

  internal val whatsNewTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.infoscreen_whats_new),
        modifier = Modifier.padding(vertical = Dp(4f)),
        color = bwText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
  }

  /**
   * fillMaxWidth gives the text the full row width, so TextAlign.Center centers it on the screen
   * rather than inside its own width.
   */
  internal val footer: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "© 2026 Sample Studio · Made in Germany 🇩🇪",
        modifier =
            Modifier.fillMaxWidth().padding(vertical = Dp(8f)),
        color = bwText2.copy(alpha = 0.52f),
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
  }
}
