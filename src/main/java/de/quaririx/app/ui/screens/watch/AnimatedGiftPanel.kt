/*
 * Shows a full-screen gift overlay. A tap anywhere on the backdrop calls onDismiss. A column
 * anchored to the bottom shows an optional recipient label above GiftPanel. Choosing a gift passes
 * it to onGift and then dismisses the overlay, while onBuyCredits is handed to GiftPanel
 * unchanged.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

@Composable
fun AnimatedVisibilityScope.AnimatedGiftPanel(
    empfaenger: String?,
    gifts: List<GiftItem>,
    balance: Long,
    onGift: (GiftItem) -> Unit,
    onBuyCredits: () -> Unit,
    onDismiss: () -> Unit
) {
    // The interaction source is remembered so the same instance survives recomposition. Passing it
    // with a null indication means a backdrop tap closes the overlay without drawing a ripple.
    val src = remember { MutableInteractionSource() }
    Box(
        Modifier.fillMaxSize().clickable(interactionSource = src, indication = null, onClick = onDismiss),
        contentAlignment = Alignment.TopStart
    ) {

        Column(Modifier.align(Alignment.BottomCenter), Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The label is skipped for a null, empty or whitespace-only name, so a blank recipient
            // shows only the gift panel.
            if (!empfaenger.isNullOrBlank()) {
                Text("🎁 " + stringResource(R.string.watchscr_gift_to, empfaenger),
                    modifier = Modifier.padding(start = 16.dp, bottom = 6.dp)
                        .background(Color(0xFF6C63FF).copy(alpha = 0.85f), RoundedCornerShape(12.dp))
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                    color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            // onGift runs before onDismiss, so the chosen gift is delivered while the panel is
            // still shown, and every gift choice also closes the overlay.
            GiftPanel(gifts = gifts, balance = balance,
                onGift = { g -> onGift(g); onDismiss() }, onBuyCredits = onBuyCredits)
        }
    }
}
