/*
 * Shows a person's like count as "× " plus the number, bold and in LikeTint; e.g. 42 likes renders
 * "× 42".
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.remote.StreamAudiencePerson

@Composable
internal fun StreamAudienceSheetLikes(p: StreamAudiencePerson) = Text(
    text = "× " + p.likes,
    color = LikeTint,
    fontSize = 13.sp,
    fontWeight = FontWeight.ExtraBold,
)
