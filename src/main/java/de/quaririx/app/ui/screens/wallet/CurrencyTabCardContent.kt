/*
 * Draws the daily-bonus card: a padded gradient box holding a calendar icon with a title, a dimmed
 * subtitle and a claim button. The class keeps the wallet state and view model it was built with.
 * The state decides whether the button is enabled and what DailyClaimButtonContent shows inside
 * it, and a click goes to the model's claimDaily. CurrencyTabItem composes it inside a transparent
 * card with the same 16 dp corners.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwFunken

/** Tagesbonus-Karte (blauer Gradient). */
internal class CurrencyTabCardContent(
    private val state: WalletUiState,
    private val model: WalletViewModel,
) {
    /**
     * Invoked as an operator with the enclosing card's ColumnScope, so the parent can write
     * CurrencyTabCardContent(state, model)(this).
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Modifier order matters: background comes before padding, so the gradient in its rounded
        // 16 dp shape fills the full width, and the 20 dp padding only insets the content.
        Box(
            Modifier
                .fillMaxWidth()
                .background(
                    Brush.linearGradient(listOf(BwFunken, Color(0xFF0066CC))),
                    RoundedCornerShape(16.dp),
                )
                .padding(20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Stacks the header row, the subtitle and the button top to bottom, left-aligned,
            // separated by fixed spacers of 8 dp and 14 dp.
            Column(
                verticalArrangement   = Arrangement.Top,
                horizontalAlignment   = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment     = Alignment.CenterVertically,
                ) {
                    // The icon is decorative, hence the null contentDescription; the title text
                    // beside it carries the meaning for accessibility.
                    Icon(
                        Icons.Filled.CalendarToday,
                        contentDescription = null,
                        tint               = Color.White,
                        modifier           = Modifier.size(22.dp),
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        stringResource(R.string.shopscr_daily_title),
                        color      = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize   = 17.sp,
                    )
                }
                Spacer(Modifier.height(8.dp))
                // The subtitle is white at 80 % alpha, so it reads as secondary to the bold title.
                Text(
                    text     = stringResource(R.string.shopscr_daily_sub),
                    color    = Color.White.copy(alpha = 0.8f),
                    fontSize = 14.sp,
                )
                Spacer(Modifier.height(14.dp))
                // The button is enabled only when the daily bonus is not yet claimed and nothing
                // is loading. For example, dailyClaimed = false with isLoading = true gives false,
                // so the button stays disabled during loading.
                val claimEnabled = !state.dailyClaimed && !state.isLoading
                // When disabled, the container stays white at 40 % alpha so it still shows against
                // the gradient. The click only forwards to model.claimDaily; the enabled flag
                // changes once the state passed in changes.
                AktionsKnopf(
                    onClick  = { model.claimDaily() },
                    enabled  = claimEnabled,
                    shape    = RoundedCornerShape(12.dp),
                    colors   = ButtonDefaults.buttonColors(
                        containerColor         = Color.White,
                        contentColor           = BwAccent,
                        disabledContainerColor = Color.White.copy(alpha = 0.4f),
                    ),
                ) {
                    // The label comes from DailyClaimButtonContent, built from the same state
                    // snapshot, so the label and the enabled flag always agree.
                    with(DailyClaimButtonContent(state)) { invoke() }
                }
            }
        }
        return Unit
    }
}
