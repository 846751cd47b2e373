/*
 * Shows the top bar of the community side panel: the selected community's name, or a generic
 * title, with a close button at the far end.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.theme.wbTextPrimary

@Composable
private fun CommunityLeftPanelHeader(
    community: Community?,
    onClose: () -> Unit
) {
    // SpaceBetween keeps the title at the start and the close button at the end for any title
    // length; the 16dp padding applies on all four sides.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Falls back to the generic title when no community is selected
        Text(
            text = community?.name ?: stringResource(R.string.comscr_communities),
            color = wbTextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        // The button only forwards taps to onClose, so hiding the panel is up to the caller; its
        // touch size is fixed at 32dp.
        IconButton(
            onClick = onClose,
            modifier = Modifier.size(32.dp)
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
