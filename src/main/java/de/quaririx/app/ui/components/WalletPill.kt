/*
 * Renders a rounded badge for an amount in one of three currencies. The currency name picks a
 * symbol and a theme color. formatAmount shortens the amount, which is drawn beside the symbol in
 * that color over the same color at 15% opacity.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwCredits
import de.quaririx.app.ui.theme.bwFunken
import de.quaririx.app.ui.theme.bwRunen
import java.util.Locale

/**
 * Small badge showing a currency amount, colored per currency.
 * Unknown currencies render nothing.
 */
@Composable
fun WalletPill(
    amount: Long,
    currency: String,
    modifier: Modifier = Modifier
) {
    // uppercase() makes "runen" and "Runen" match too. The else branch returns from the composable
    // before the Row, so an unknown currency emits no layout at all.
    val (symbol, color) = when (currency.uppercase()) {
        "RUNEN" -> "\uD83D\uDD2E" to bwRunen
        "CREDITS" -> "\uD83D\uDCB3" to bwCredits
        "FUNKEN" -> "\u2728" to bwFunken
        else -> return
    }

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(color.copy(alpha = 0.15f))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = symbol, fontSize = 12.sp)
        Text(
            text = formatAmount(amount),
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Values below 1,000, negatives included, print as plain integers with no suffix.
 */
private fun formatAmount(amount: Long): String = when {
    // The cut is 999,950 rather than a million because 999,950 / 1,000 would round to "1000.0K";
    // here it becomes "1.0M", while 999,949 stays "999.9K". Locale.ROOT keeps the dot as decimal
    // separator.
    amount >= 999_950 -> "%.1fM".format(Locale.ROOT, amount / 1_000_000.0)
    // For example, 1,240 gives "1.2K".
    amount >= 1_000 -> "%.1fK".format(Locale.ROOT, amount / 1_000.0)
    else -> amount.toString()
}
