/*
 * Renders the settings title as one bold 17sp line in bwText.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

object SettingsTitleText {
    /**
     * maxLines = 1 with Ellipsis cuts a long translated title off with an ellipsis instead of
     * wrapping it, so the title stays a single line high.
     */
    @Composable
public operator fun invoke() = Text(stringResource(R.string.settings_title), color = bwText,
        fontSize = 17.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
