package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsStimmeBlatt {
  internal val lambda_1: @Composable () -> Unit = { StimmeBlattAbspielenIcon() }

  internal val lambda_2: @Composable () -> Unit = { StimmeBlattLoeschenIcon() }

  /**
   * Only lambda_3 takes a RowScope receiver; the two icon slots are plain composables.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = { StimmeBlattFertigLabel() }
}
