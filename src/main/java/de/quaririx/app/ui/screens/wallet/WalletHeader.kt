/*
 * Builds the wallet screen's title row: a small tinted rounded chip holding a wallet icon, a 10 dp
 * gap, then a large bold heading. It is an extension on LazyItemScope, so it can only be called
 * inside a lazy list item, though its body uses nothing from that scope.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText

/** Heading with an accent-tinted rounded wallet icon chip. */
@Composable
fun LazyItemScope.WalletHeader() {
    Row(modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // Clip comes before background so the 15% alpha accent fill takes the 10 dp rounded
        // corners, and the 36 dp chip leaves 8 dp around the 20 dp icon.
        Box(modifier = Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(BwAccent.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center) {
            // A null description marks the icon as decorative, since the heading beside it carries
            // the meaning.
            Icon(Icons.Outlined.AccountBalanceWallet, contentDescription = null, modifier = Modifier.size(20.dp),
                tint = BwAccent)
        }
        Spacer(Modifier.width(10.dp))
        Text("Wallet", color = BwText, fontSize = 22.sp, fontWeight = FontWeight.Bold)
    }
}
