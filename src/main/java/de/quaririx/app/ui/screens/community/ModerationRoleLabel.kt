/*
 * Shows a small 11 sp role caption inside a row, with its text from string resources.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** extracted from [CommunityModerationScreen]. */
internal object ModerationRoleLabel {

    @Composable
    operator fun RowScope.invoke() {
        // No font weight is set, so the caption keeps the default weight of the Text style.
        Text(stringResource(R.string.commod_role), color = Color(0xFF60C8FF), fontSize = 11.sp)
    }
}
