/*
 * Draws a single-choice list of report reasons, and the caller's MutableState holds the chosen
 * one. Each entry pairs a fixed German key with a string resource. The key is what gets stored and
 * compared, while AppTexte.s(resId) gives the label shown. The caller reads the stored value as
 * the reason, so it does not depend on display language. A value that matches no key, such as the
 * initial one, leaves every row unhighlighted.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

@Composable
fun ReportReasonSection(reportReason: MutableState<String>) {
    // List order is display order. The first element of each pair must stay unchanged, because the
    // stored value and the equality check depend on it.
    val reasons = listOf(
        "Spam/Werbung" to R.string.watchscr_reason_spam,
        "Belästigung" to R.string.watchscr_reason_harassment,
        "Minderjährige in Gefahr" to R.string.watchscr_reason_minors,
        "NSFW / sexuelle Inhalte" to R.string.watchscr_reason_nsfw,
        "Scam/Betrug" to R.string.watchscr_reason_scam,
        "Copyright" to R.string.watchscr_reason_copyright,
        "Gewalt" to R.string.watchscr_reason_violence,
        "Doxxing" to R.string.watchscr_reason_doxxing,
        "Anderes" to R.string.watchscr_reason_other,
    )
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(AppTexte.s(R.string.watchscr_report_question), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
        // Reading reportReason.value here makes every row recompose when the selection changes, so
        // only the matching row stays highlighted.
        reasons.forEach { (reason, resId) ->
            val isSelected = reportReason.value == reason
            // Tapping a row only ever assigns its key. Tapping the selected row again leaves the
            // value unchanged, so it can never be cleared to "none". The indication = null setting
            // suppresses the tap ripple; the background colour is the only feedback.
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                    .background(
                        if (isSelected) Color(0xFF1A1A3A)
                        else Color.Transparent
                    )
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() })
                    { reportReason.value = reason }
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The 16 dp circle acts as the radio mark: opaque colour when selected, 20% white
                // otherwise.
                Box(
                    Modifier.size(16.dp).clip(CircleShape)
                        .background(if (isSelected) Color(0xFF3B82F6) else Color.White.copy(alpha = 0.2f))
                )
                Text(AppTexte.s(resId), color = Color.White, fontSize = 13.sp)
            }
        }
    }
}
