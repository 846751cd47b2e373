/*
 * Renders the label for a gaming platform by putting its name into a string resource.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.model.GamingPlatform
import de.quaririx.app.ui.theme.bwText2

/**
 * Passes platform.name as the format argument and colours the text with bwText2.
 */
@Composable
fun GamingProfileSectionPlatformLabel(platform: GamingPlatform) = Text(stringResource(R.string.gamingprof_your_platform_name, platform.name), color = bwText2)
