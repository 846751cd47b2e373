/*
 * Supplies a filled horizontal-dots icon in the primary text color, with its content description
 * read from the compost_more_options resource when composed.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

/**
 * Holding the lambda in an object means it is built once and every caller receives the same
 * instance.
 */
internal object CpMoreOptionsIcon {
    val moreOptionsIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.MoreHoriz,
            contentDescription = stringResource(id = R.string.compost_more_options),
            tint = wbTextPrimary
        )
    }
}
