/*
 * Keeps the GrundWerkzeug cancel and done labels as RowScope lambdas built once and shared by
 * every caller.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsGrundWerkzeug {
  internal val abbrechenLabel: @Composable RowScope.() -> Unit = { GrundWerkzeugAbbrechenLabel() }

  internal val fertigLabel: @Composable RowScope.() -> Unit = { GrundWerkzeugFertigLabel() }
}
