/*
 * Renders the wallet's conversion action as one tappable card in a lazy list item.
 * WalletConvertItem only wires the view model's convertFunken call to the card's click;
 * WalletConvertCard draws a tinted circle icon, a resource title, a fixed rate label and a
 * trailing chevron, and holds no state.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwRunen
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * The LazyItemScope receiver is unused but limits calls to lazy list content; each tap calls
 * convertFunken directly, with no confirmation.
 */
@Composable
internal fun LazyItemScope.WalletConvertItem(
    viewModel: WalletViewModel,
) { WalletConvertCard { viewModel.convertFunken() } }

@Composable
private fun WalletConvertCard(
    onConvert: () -> Unit,
) = Card(shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = bwCard)) {
    // clickable sits before padding, so the whole card, including its 16dp inset, is the touch
    // target and ripple area.
    Row(Modifier.fillMaxWidth().clickable(onClick = onConvert).padding(16.dp), Arrangement.Start, Alignment.CenterVertically) {
        Box(
            Modifier.size(40.dp).clip(CircleShape)
                .background(bwRunen.copy(alpha = 0.2f)), Alignment.Center
        ) {
            Icon(
                Icons.Filled.SwapHoriz, null, Modifier.size(22.dp),
                bwRunen
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the 40dp icon, the 12dp spacer
        // and the chevron, which pushes the chevron to the end.
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(R.string.wallet_convert_funken),
                color = bwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold
            )
            // This rate label is a literal, not a string resource, so it is not localized.
            Text(
                "200 Funken = 1 Rune",
                color = bwText2, fontSize = 13.sp
            )
        }
        Icon(Icons.Filled.ChevronRight, null, tint = bwText2)
    }
}
