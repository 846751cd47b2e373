/*
 * Holds one shared RowScope content lambda for row-based slots such as a button's content, showing
 * the common_cancel string resource as Text in BwText.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

@Suppress("RedundantLambdaArrow")
internal val planerAbbrechenLabel: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_cancel), color = BwText) }
