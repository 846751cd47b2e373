package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText2

/** Emoji for the symbol names the shop's rule sections pass ("credit_card", "gift", ...). */
private fun regelSymbol(name: String): String = when (name) {
    "credit_card" -> "💳"
    "gift" -> "🎁"
    "crystal_ball" -> "🔮"
    "sparkles" -> "✨"
    else -> "•"
}

/**
 * One currency's block on the shop's rules tab: symbol and title in the currency's colour, then
 * one bulleted line per rule.
 */
@Composable
internal fun RuleSection(title: String, icon: String, color: Color, rules: List<String>) {
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = bwCard),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(regelSymbol(icon), fontSize = 20.sp)
                Spacer(Modifier.width(8.dp))
                Text(title, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(8.dp))
            rules.forEach { regel ->
                Row(Modifier.padding(vertical = 3.dp)) {
                    Text("•", color = color, fontSize = 13.sp)
                    Spacer(Modifier.width(8.dp))
                    Text(regel, color = bwText2, fontSize = 13.sp, lineHeight = 18.sp)
                }
            }
        }
    }
}

/** A line of the "how to earn" card: the icon in the accent colour, then the text. */
@Composable
internal fun EarnInfoRow(icon: ImageVector, text: String) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = bwAccent, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(10.dp))
        Text(text, color = bwText2, fontSize = 13.sp)
    }
}
