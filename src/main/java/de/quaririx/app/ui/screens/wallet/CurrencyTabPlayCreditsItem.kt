/*
 * Draws a transparent, full-width card with one text label for the play-credits entry. The class
 * is a composable function of a LazyItemScope, so it can serve as lazy list item content. The tap
 * action is not decided here: it is passed in as the onPlayCredits callback and invoked unchanged.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

internal class CurrencyTabPlayCreditsItem(private val onPlayCredits: () -> Unit) : @Composable ((LazyItemScope) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Because clickable is set on the card's full-width modifier, a tap anywhere in the row
        // triggers the callback, not only a tap on the text.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                // Opens the credits purchase
                .clickable { onPlayCredits() },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            content = {
                Text(
                    text = stringResource(R.string.shopscr_play_credits),
                    modifier = Modifier.padding(16.dp),
                    color = bwText,
                )
            },
        )
    }
}
