/*
 * Supplies ready-made composable slot contents for the stitch screen: captions resolved from
 * string resources and a close icon. Each caption lambda has a RowScope receiver, so it fits
 * row-based content slots such as a Material3 Button's. The icon lambda has no receiver, so it
 * fits plain composable icon slots.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

internal val recordAgainLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.watch_stitch_record_again),
        color = Color.White.copy(alpha = 0.5f),
        fontSize = 13.sp,
    )
}

/**
 * A null contentDescription gives accessibility services no label for the icon itself.
 */
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        tint = Color.White,
        modifier = Modifier.size(20.dp),
    )
}

/**
 * With no color or size set, this text and the back-to-clips caption take the enclosing slot's
 * content color and text style.
 */
internal val grantPermsLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.watch_stitch_grant_perms))
}

internal val backToClipsLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.watch_stitch_back_to_clips), fontWeight = FontWeight.SemiBold)
}

internal val okLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_ok), color = Color.White)
}
