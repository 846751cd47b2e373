/*
 * Shows the bold automod save label inside a row, taking its text from string resources.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** extracted from [CommunityModerationScreen]. */
internal object AutomodSaveLabel {

    @Composable
    operator fun RowScope.invoke() {
        // A fixed ARGB color literal is used, so the label does not follow the Material theme
        // colors.
        Text(stringResource(R.string.commod_save_automod), color = Color(0xFF22C55E), fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
