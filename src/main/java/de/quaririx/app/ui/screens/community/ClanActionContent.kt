/*
 * Renders a compact card for one community clan. The name row with its colored dot comes first,
 * then the member count, then either a joined label or a join button. The viewer's membership flag
 * on the summary chooses between the label and the button. Joining is not done here: the clan is
 * handed back to the caller through onJoinClan.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityClanSummary
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextTertiary

@Composable
internal fun ClanActionContent(clan: CommunityClanSummary, onJoinClan: (CommunityClanSummary) -> Unit) {
    // The outer padding and the 6.dp spacing keep the card tight, and its three parts stack
    // vertically in a fixed order.
    Column(
        modifier = Modifier.padding(9.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // The avatar dot falls back to WbNeonBlue when liteHexFarbe returns null, so a
            // missing or unparseable avatarColor still draws a dot.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(clan.avatarColor.liteHexFarbe() ?: WbNeonBlue),
            )
            // The name is clipped to one line with an ellipsis, so a long clan name cannot wrap
            // onto more lines.
            Text(
                clan.name,
                color = WbTextPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // memberCount is substituted into the comscr_clan_members format string, so that resource
        // needs a matching placeholder.
        Text(stringResource(R.string.comscr_clan_members, clan.memberCount), color = WbTextTertiary, fontSize = 10.sp)
        // Members see a static label in place of the button, so onJoinClan can only be triggered
        // for clans the viewer is not in.
        if (clan.viewerMember) {
            // The label color is a fixed literal, not one of the imported theme colors.
            Text(stringResource(R.string.comscr_youre_in), color = Color(0xFF22C55E), fontSize = 10.sp, fontWeight = FontWeight.Bold)
        } else {
            // Zero content padding and a 28.dp height keep the button close to the size of its
            // small label. The click passes the whole clan summary back, not just a name or id.
            TextButton(
                onClick = { onJoinClan(clan) },
                modifier = Modifier.height(28.dp),
                contentPadding = PaddingValues(0.dp),
            ) {
                Text(stringResource(R.string.comscr_join), color = WbNeonBlue, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
