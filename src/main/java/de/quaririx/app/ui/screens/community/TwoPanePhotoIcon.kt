/*
 * Provides the add-photo icon as a single top-level composable lambda, so callers reuse one
 * reference.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/**
 * Stabile TopLevel-Instanz: Compose vergleicht per Identität.
 */
internal val TwoPanePhotoIcon = @Composable {
    // The description is read from resources during each composition, so it follows the current
    // locale.
    Icon(
        imageVector = Icons.Filled.AddPhotoAlternate,
        contentDescription = stringResource(R.string.commtwopane_photo),
        tint = bwText2,
    )
}
