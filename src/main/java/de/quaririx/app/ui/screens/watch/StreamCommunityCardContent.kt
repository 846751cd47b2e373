/*
 * Lays out the community invitation as a header row and a button row. The header row holds a
 * circular avatar tinted with the community's colour and three text lines: the streamer being
 * followed, a join question, and the community name with its member count. The button row holds
 * two equal-width buttons. Tapping join only sets the shared sheet flag to true, so any effect
 * such as showing a sheet comes from code that observes that flag. All visible text comes from
 * string resources through AppTexte, with the streamer name, community name and member count
 * passed as format arguments.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.Community
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/** Body of the card inviting the viewer to join the stream's community. */
internal class StreamCommunityCardContent(
    private val community: Community,
    private val roomUsername: String,
    private val showCommunityBottomSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // There are 16 dp of padding inside the card surface and a 10 dp gap between the header
        // row and the button row.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When avatarColor is null, the circle falls back to a fixed green hex. A non-null
                // value is handed to parseColor exactly as stored.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(Color(
                            android.graphics.Color.parseColor(community.avatarColor ?: "#22C55E")
                        )),
                    contentAlignment = Alignment.Center,
                ) {
                    // The image is drawn over the tinted circle at the same 36 dp size. The
                    // fallback letter is the first character of the community name, or 'C' when
                    // the name is empty, and the ring colour may be null.
                    AvatarImage(
                        avatarUrl = community.avatarUrl,
                        size = 36.dp,
                        fallbackChar = community.name.firstOrNull() ?: 'C',
                        ringColorHex = community.avatarColor,
                    )
                }
                // weight(1f) gives the text column all the width left after the 36 dp avatar and
                // the 10 dp gap, so long names wrap inside this column.
                Column(modifier = Modifier.weight(1f)) {
                    // The room username fills the single format argument of this resource.
                    Text(
                        AppTexte.s(
                            R.string.watchscr_now_following,
                            roomUsername,
                        ),
                        color = Color.White, fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        AppTexte.s(
                            R.string.watchscr_join_community_q,
                        ),
                        color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp,
                    )
                    // The name and member count are passed in that order, so the resource's
                    // placeholders must expect them in the same order.
                    Text(
                        AppTexte.s(
                            R.string.watchscr_community_members_line,
                            community.name,
                            community.memberCount,
                        ),
                        color = Color(0xFF1A6DFF),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            // Each button gets weight(1f), so the two split the row equally after the 8 dp gap.
            // Both are 36 dp tall with zero content padding.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // This click changes only the sheet flag. The card's visibility depends on the
                // community state, so the card stays on screen.
                AktionsKnopf(
                    onClick = { showCommunityBottomSheet.value = true },
                    modifier = Modifier
                        .weight(1f)
                        .height(36.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF1A6DFF),
                    ),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Text(
                        " " + AppTexte.s(R.string.watchscr_join),
                        fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                    )
                }
                OutlinedButton(
                    onClick = { },
                    modifier = Modifier
                        .weight(1f)
                        .height(36.dp),
                    shape = RoundedCornerShape(10.dp),
                    contentPadding = PaddingValues(0.dp),
                ) { Text(AppTexte.s(R.string.watchscr_not_now), fontSize = 12.sp) }
            }
        }
    }
}
