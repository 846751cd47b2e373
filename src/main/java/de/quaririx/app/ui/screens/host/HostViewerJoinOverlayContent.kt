/*
 * Renders the viewer join overlay as one padded column of a header and then a HostViewerJoinRow
 * for each notice, in list order. The class is itself the composable lambda, so an instance can be
 * passed wherever a @Composable () -> Unit is expected. Its notice list is fixed when it is built,
 * so showing a different list needs a new instance.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Login
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** Content of the viewer join overlay: a header row followed by one row per join notice. */
internal class HostViewerJoinOverlayContent(
    private val joins: List<HostViewerJoinNotice>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // spacedBy puts 7.dp between each pair of children, header included, so two notices give
        // three children with two gaps.
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 9.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null contentDescription leaves the icon out of accessibility output, so only
                // the title text is read.
                Icon(
                    imageVector = Icons.Filled.Login,
                    contentDescription = null,
                    tint = Color(0xFF7DF6FF),
                    modifier = Modifier.size(15.dp),
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.hostscr_new_in_stream),
                    color = Color.White.copy(alpha = 0.86f),
                    fontWeight = FontWeight.Bold,
                    fontSize = 11.sp,
                )
            }
            // With an empty list, only the header is shown.
            for (j in joins) HostViewerJoinRow(j)
        }
    }
}
