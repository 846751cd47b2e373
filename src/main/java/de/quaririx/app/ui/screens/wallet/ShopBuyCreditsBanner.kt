/*
 * Draws the buy-credits banner as a composable lambda with a ColumnScope receiver, so it can only
 * be invoked inside a Column. A full-width box paints a horizontal-to-diagonal gradient from the
 * theme color bwCredits to a fixed green, clipped to 16dp rounded corners. A single row inside it
 * holds a cart icon, two stacked lines of localized text and a trailing browser icon. Both text
 * lines come from string resources and are resolved on each composition, so they follow the
 * current locale.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInBrowser
import androidx.compose.material.icons.filled.ShoppingCart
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
import de.quaririx.app.ui.theme.bwCredits

// Buy credits banner content
internal val ShopBuyCreditsBanner: @Composable ColumnScope.() -> Unit = {
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(
                                Brush.linearGradient(listOf(bwCredits, Color(0xFF009933))),
                                RoundedCornerShape(16.dp),
                            ).padding(20.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The row centers all three children vertically, so the two-line text block
                    // sits midway against the single-height icons.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A null contentDescription makes accessibility services skip this icon,
                        // leaving the text to describe the banner.
                        Icon(
                            imageVector = Icons.Default.ShoppingCart,
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier.size(28.dp),
                        )
                        // This gives a fixed 12dp gap between the cart icon and the text block.
                        Spacer(Modifier.width(12.dp))
                        // weight(1f) is measured after the two icons and hands all leftover row
                        // width to this column, which pushes the browser icon to the right edge.
                        Column(modifier = Modifier.weight(1f)) {
                            // The title is white, bold and 17sp, so it stands out against the
                            // gradient.
                            Text(
                                stringResource(R.string.shopscr_buy_credits),
                                color = Color.White,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            // The subtitle uses white at 70% alpha and 13sp, so it reads as
                            // secondary to the title.
                            Text(
                                stringResource(R.string.shopscr_buy_in_browser),
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = 13.sp,
                            )
                        }
                        // No size modifier is set, so this icon keeps the Material Icon default of
                        // 24dp, slightly smaller than the 28dp cart icon.
                        Icon(
                            Icons.Default.OpenInBrowser,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                }
}
