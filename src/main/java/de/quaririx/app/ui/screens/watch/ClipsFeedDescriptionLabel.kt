/*
 * Exposes a no-argument composable lambda that renders the clipsfeed_description string resource
 * as default-styled Text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal val ClipsFeedDescriptionLabel: @Composable (() -> Unit) = { Text(stringResource(R.string.clipsfeed_description)) }
