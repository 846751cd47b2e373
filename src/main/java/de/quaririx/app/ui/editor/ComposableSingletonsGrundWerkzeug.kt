package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each lambda is built once with this object, so every use shares one instance.
 */
internal object ComposableSingletonsGrundWerkzeug {
  internal val lambda_1: @Composable RowScope.() -> Unit = { GrundWerkzeugAbbrechenLabel() }

  internal val lambda_2: @Composable RowScope.() -> Unit = { GrundWerkzeugFertigLabel() }
}
