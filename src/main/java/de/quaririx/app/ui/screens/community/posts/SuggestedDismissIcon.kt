/*
 * Composable lambda object that draws a 16dp close icon in the tertiary text colour. Its spoken
 * description comes from a string resource formatted with the captured user's username, so each
 * icon names the user it belongs to.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.ui.theme.wbTextTertiary

private class SuggestedDismissIcon(
    private val p: CpUser,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.cposts_sheets_hide_suggestion, p.username),
            modifier = Modifier.size(16.dp),
            tint = wbTextTertiary,
        )
    }
}
