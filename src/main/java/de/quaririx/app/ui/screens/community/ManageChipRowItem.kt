/*
 * Draws one text chip of a lazy row from its index and highlights it when it equals the selected
 * string. Tapping the chip passes its string to onSelect.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextSecondary

internal class ManageChipRowItem(
    private val items: List<String>,
    private val selected: String,
    private val onSelect: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val value = items[index]
        // Selection uses plain string equality, so repeated strings in items all show as selected
        // together.
        val isSelected = selected == value
        // A selected chip is filled and outlined in wbNeonBlue. Other chips get a faint white fill
        // at 6% alpha and a slightly stronger border at 10% alpha.
        Surface(
            onClick = { onSelect(value) },
            shape = RoundedCornerShape(16.dp),
            color = if (isSelected) wbNeonBlue else Color.White.copy(alpha = 0.06f),
            border = BorderStroke(1.dp, if (isSelected) wbNeonBlue else Color.White.copy(alpha = 0.10f))
        ) {
            Text(
                text = value,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
                color = if (isSelected) Color.Black else wbTextSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
