/*
 * Draws a compact currency card as a full-width box with the given gradient and rounded corners.
 * Inside are a row with the icon, the label and an optional info mark, then the amount in large
 * bold white text, then an optional small hint. The amount passes through formatNumber before it
 * is shown. Hint and tooltip each appear only when they are non-null. As a ColumnScope extension,
 * it can only be called from inside a Column.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Inhalt der kompakten Waehrungs-Mini-Card.
 */
@Composable
internal fun ColumnScope.CurrencyMiniCardContent(
    gradient: Brush, icon: ImageVector, label: String,
    amount: Long, hint: String?, tooltip: String?,
) {
    // Padding comes after background, so the gradient also fills the 16 dp inset around the
    // content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(gradient, RoundedCornerShape(16.dp))
            .padding(16.dp),
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, null, Modifier.size(18.dp), tint = Color.White.copy(alpha = 0.9f))
                Spacer(Modifier.width(6.dp))
                Text(label, color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
                // Only whether tooltip is null matters here; its text is never displayed, only a
                // dim info glyph.
                if (tooltip != null) {
                    Spacer(Modifier.width(4.dp))
                    Text("ℹ", color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp)
                }
            }
            Spacer(Modifier.height(8.dp))
            // The raw Long is rendered through formatNumber, and the negative letter spacing
            // tightens the large digits.
            Text(
                formatNumber(amount),
                color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold,
                letterSpacing = (-0.5).sp,
            )
            // The hint and its 2 dp spacer are skipped together, so a null hint leaves no gap
            // under the amount.
            if (hint != null) {
                Spacer(Modifier.height(2.dp))
                Text(hint, color = Color.White.copy(alpha = 0.55f), fontSize = 10.sp)
            }
        }
    }
}
