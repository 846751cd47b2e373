/*
 * Holds the fixed title, question and button labels for the moderation end confirmation as shared
 * lambda values, so every recomposition passes the same instances.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein

// Compose-Lambdas für LiveModeration.kt.
internal object ComposableSingletonsLiveModerationKt {

  /**
   * Identical to beendenAbbrechenText; both read common_cancel, so editing that string changes
   * both labels.
   */
  internal val frageAbbrechenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel), style = BlattText, color = WBFein.text2)
  }

  /**
   * The confirm label uses a fixed color literal rather than a WBFein value, so theme changes do
   * not reach it.
   */
  internal val beendenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.livemod_end), style = BlattTextM, color = Color(0xFFFF6B6B))
  }

  internal val beendenAbbrechenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel), style = BlattText, color = WBFein.text2)
  }

  /**
   * This uses the same string as the confirm label in beendenText. Editing livemod_end changes both
   * the title and the button.
   */
  internal val beendenTitel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.livemod_end), style = BlattTitel)
  }

  /**
   * The question body uses the plain BlattText style, below the BlattTitel title.
   */
  internal val beendenFrageText: @Composable () -> Unit = {
    Text(text = stringResource(R.string.livemod_end_frage), style = BlattText)
  }
}
