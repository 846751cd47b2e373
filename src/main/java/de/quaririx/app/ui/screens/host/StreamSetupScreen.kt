package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// Stream-Setup-Checkliste vor dem Go-Live: Composable-Slot-Lambdas der Buttons.
private val lambda1: @Composable RowScope.() -> Unit = {
                    Text(stringResource(R.string.streamsetup_understood_enter), color = Color(0xFFFF4400), fontWeight = FontWeight.Bold)
                }

/**
 * The leading 0xFF byte is alpha, so the colour is fully opaque. This button is not bold, unlike
 * the enter and go-live buttons.
 */
private val lambda10: @Composable RowScope.() -> Unit = {
          Text(stringResource(R.string.streamsetup_understood), color = Color(0xFF1BA1FF))
        }

/**
 * SetupRed comes from this package, not from a literal. The bold weight matches lambda1.
 */
private val lambda11: @Composable RowScope.() -> Unit = {
          Text(stringResource(R.string.streamsetup_go_live_now_red), color = SetupRed, fontWeight = FontWeight.Bold)
        }

/** Zusammenfassung der Setup-Wahl: kleine Beschriftung über dem gewählten Wert. */
@Composable
internal fun SetupSummaryChip(label: String, value: String) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(label, color = Color.White.copy(alpha = 0.55f), fontSize = 10.sp)
        Text(value, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}
