package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.ShopItem
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/** A gift in the shop's gift grid: its symbol, name and price. Gifts are sent from the gift sheet, so the cell has no button. */
@Composable
internal fun GiftGridItem(item: ShopItem) {
    Card(shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(containerColor = BwCard)) {
        Column(Modifier.fillMaxWidth().padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(item.icon, fontSize = 30.sp)
            Text(item.name, color = BwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(item.displayPrice, color = BwText2, fontSize = 12.sp)
        }
    }
}
