package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * take counts UTF-16 chars, so the cut can split a surrogate pair; no ellipsis marks it.
 */
@Composable
internal fun RulesText(text: String) {
    // Regeln werden roh angezeigt und auf 1500 Zeichen gekürzt.
    Text(
        text = text.take(1500),
        fontSize = 14.sp,
        color = Color.White.copy(alpha = 0.85f)
    )
}
