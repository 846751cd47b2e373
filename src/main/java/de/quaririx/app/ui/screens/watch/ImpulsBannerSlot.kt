/*
 * Renders the community impulse banner as a centered column of title, amount and sender line. It
 * renders nothing while the state holds null.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import kotlin.math.abs

/** Community-Impuls Banner */
@Composable
private fun AnimatedVisibilityScope.ImpulsBannerSlot(impulsBanner: MutableState<Pair<String, Int>?>) {
    val banner = impulsBanner.value ?: return
    val (from, betrag) = banner
    // A negative amount counts as a hit, and zero or positive amounts take the boost path.
    val isHit = betrag < 0
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = AppTexte.s(R.string.watchscr_community_impulse),
            color = Color(0xFFFACC15), fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 2.sp
        )
        // A hit shows the signed value as is, so -50 prints "-50". A boost of 30 passes abs(30)=30
        // into the opponent-minus string.
        val betragText = when {
            isHit -> betrag.toString()
            else -> AppTexte.s(R.string.watchscr_opponent_minus, abs(betrag))
        }
        // The amount color follows the same hit test as the text.
        Text(
            text = betragText,
            color = if (isHit) Color(0xFFEF4444) else Color(0xFF22C55E),
            fontSize = 40.sp, fontWeight = FontWeight.Black
        )
        // The sender name fills either the hit-by string or the boost-by string.
        Text(
            text = if (isHit) AppTexte.s(R.string.watchscr_hit_by, from) else AppTexte.s(R.string.watchscr_boost_by, from),
            color = Color.White.copy(alpha = 0.85f),
            fontSize = 13.sp, fontWeight = FontWeight.SemiBold
        )
    }
}
