/*
 * Supplies an outlined bookmark-border icon in the primary text color as a stored lambda,
 * described by the compost_saved resource resolved at composition time.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

internal object CpSavedIcon {
    val savedIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.BookmarkBorder,
            contentDescription = stringResource(id = R.string.compost_saved),
            tint = wbTextPrimary
        )
    }
}
