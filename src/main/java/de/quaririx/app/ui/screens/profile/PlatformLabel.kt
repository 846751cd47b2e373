package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** Label for a single platform in the dropdown. */
@Composable
internal fun PlatformItem(
    p: String,
) {
    // Shows the platform string exactly as passed.
    Text(
        p,
        fontSize = 12.sp,
    )
}
