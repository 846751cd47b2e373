/*
 * Shows the bold general save label in a row; its text, color and size match
 * CommunityModerationLambda13.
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
internal object CommunityModerationLambda14 {

    @Composable
    operator fun RowScope.invoke() {
        // stringResource reads the current configuration, so the text follows locale changes on
        // the next recomposition.
        Text(
            stringResource(R.string.common_save),
            color = Color(0xFF6C63FF), fontSize = 13.sp, fontWeight = FontWeight.Bold
        )
    }
}
