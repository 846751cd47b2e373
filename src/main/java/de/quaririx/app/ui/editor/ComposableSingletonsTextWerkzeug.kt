/*
 * Keeps the TextWerkzeug cancel and done labels as RowScope lambdas built once, with the same
 * shape as the GrundWerkzeug pair.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsTextWerkzeug {
  internal val abbrechenLabel: @Composable RowScope.() -> Unit = { TextWerkzeugAbbrechenLabel() }

  internal val fertigLabel: @Composable RowScope.() -> Unit = { TextWerkzeugFertigLabel() }
}
