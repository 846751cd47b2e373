/*
 * Renders the bold, accent-coloured unblock label from string resources; it can be called like a
 * function only where a RowScope receiver is in scope, such as a Row's content.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

object PublicProfileUnblockLabel {
    @Composable
public operator fun RowScope.invoke() {
        Text(stringResource(R.string.pubprofile_unblock), color = bwAccent, fontWeight = FontWeight.Bold)
    }
}
