/*
 * Shows one reputation entry as a small white label made of its name and its points.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.CommunityProgressionReputation

@Composable
private fun ReputationLabel(rep: CommunityProgressionReputation) {
    // A label that is blank, including one of only spaces, falls back to rep.dimension. For
    // example, label "  " with dimension "skill" and 40 points shows "skill 40".
    Text(
        text = "${rep.label.ifBlank { rep.dimension }} ${rep.points}",
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp)
    )
}
