/*
 * Composes the bold title for the two-pane chats layout from the navigation chats string. Only
 * this file can call the private object.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

private object ChatsTwoPaneTitle {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.nav_chats), fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}
