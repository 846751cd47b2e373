/*
 * Draws a small colored age-rating label. Only three ratings produce a label: FSK12, FSK16 and
 * FSK18. Any other value returns before emitting UI. The background colors come from the app
 * theme, except for FSK16, and the text always uses bwText.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwWarning

/**
 * Zeigt ein kleines FSK-Altersfreigabe-Label für Inhalte ab FSK12 aufwärts.
 * Wenn rating leer, "0" oder unbekannt ist, wird nichts gerendert.
 */
@Composable
fun FskBadge(rating: String, modifier: Modifier = Modifier) {
    // Upper-casing first makes the match case-insensitive. For example, "fsk16" becomes "FSK16"
    // and yields the pair "16+" with an orange background. The when destructures into label and
    // background in one step.
    val (label, bg) = when (rating.uppercase()) {
        "FSK18" -> "18+" to bwDanger
        "FSK16" -> "16+" to Color(0xFFFF8800)
        "FSK12" -> "12+" to bwWarning
        else    -> return
    }
    // The clip comes before the background so the fill follows the 4.dp rounded corners.
    Text(
        text = label,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
        color = bwText,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(bg)
            .padding(horizontal = 6.dp, vertical = 3.dp)
    )
}
