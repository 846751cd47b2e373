/*
 * Shows the join string resource as a compact bold 11 sp label in the neon-blue accent color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbNeonBlue

@Composable
private fun RowScope.CommunityJoinLabel() {
    Text(
        text = stringResource(R.string.comscr_join),
        color = WbNeonBlue,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
    )
}
