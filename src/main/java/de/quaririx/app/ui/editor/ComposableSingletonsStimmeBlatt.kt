package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsStimmeBlatt {
  internal val abspielenIcon: @Composable () -> Unit = { StimmeBlattAbspielenIcon() }

  internal val loeschenIcon: @Composable () -> Unit = { StimmeBlattLoeschenIcon() }

  /**
   * Only fertigLabel takes a RowScope receiver; the two icon slots are plain composables.
   */
  internal val fertigLabel: @Composable RowScope.() -> Unit = { StimmeBlattFertigLabel() }
}
