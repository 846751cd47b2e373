/*
 * Builds the content of a credit-purchase panel from the current PurchaseState and the Play
 * Billing product list. It stacks a header, an optional status banner, one button per credit
 * package and a closing info text. When products is non-empty, the buttons come from the
 * ProductDetails, and tapping one hands that product to onBuy. When it is empty, the buttons are
 * built from fallbackPackages, shown disabled, and a note is added below them.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.billingclient.api.ProductDetails

import de.quaririx.app.R
import de.quaririx.app.ui.screens.wallet.PurchaseState

/**
 * The ColumnScope receiver means this can only be called from inside a Column's content. All of
 * its output goes into a single nested Column.
 */
@Composable
fun ColumnScope.QuickBuySheetContent(
    purchaseState: PurchaseState,
    products: List<ProductDetails>,
    fallbackPackages: List<Triple<String, String, String>>,
    onBuy: (ProductDetails) -> Unit
) {
    // Scroll comes before padding, so the padding is part of the scrolled content and moves with
    // it. The 36dp bottom padding keeps the last text off the lower edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .padding(bottom = 36.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The clip is applied before the background, so the gradient fills only the rounded
            // 42dp square and not its corners.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        Brush.linearGradient(listOf(Color(0xFF9B5CFF), Color(0xFF418CFF)))
                    ),
                contentAlignment = Alignment.Center
            ) { Text("⚡", fontSize = 20.sp) }

            Column {
                Text(
                    stringResource(R.string.wallet_buy_credits),
                    color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold
                )
                Text(
                    stringResource(R.string.watchscr_instant_gplay),
                    color = Color.White.copy(alpha = 0.55f), fontSize = 12.sp
                )
            }
        }

        // Loading / Status
        when (purchaseState) {
            is PurchaseState.Loading, is PurchaseState.Verifying -> {
                // Loading and Verifying share this banner. Only the label chosen below differs.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color(0xFF1BA1FF).copy(alpha = 0.12f))
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = Color(0xFF9B5CFF),
                        strokeWidth = 2.dp
                    )
                    // The inner when maps Verifying to its own label. Any other state that reaches
                    // this branch, which can only be Loading, gets the starting-purchase label.
                    Text(
                        stringResource(
                            when (purchaseState) {
                                is PurchaseState.Verifying -> R.string.watchscr_verifying
                                else -> R.string.watchscr_starting_purchase
                            }
                        ),
                        color = Color.White, fontSize = 14.sp
                    )
                }
            }
            is PurchaseState.Error -> {
                // The error banner shows the state's message. The icon has a null
                // contentDescription, so accessibility services read only the text.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color(0xFFFF5E7A).copy(alpha = 0.12f))
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Icon(
                        Icons.Filled.Error, contentDescription = null,
                        tint = Color(0xFFFF5E7A), modifier = Modifier.size(18.dp)
                    )
                    Text(purchaseState.message, color = Color.White, fontSize = 13.sp)
                }
            }
            else -> {}
        }

        // Products
        if (products.isNotEmpty()) {
            // Only products whose productId contains "credits" become buttons. For example,
            // "credits_100" is shown and "premium_monthly" is skipped. If every product is
            // filtered out, nothing is listed, and the fallback branch does not run because
            // products is not empty.
            for (product in products.filter { it.productId.contains("credits") }) {
                // A product without one-time offer details gets an empty price string rather than
                // null.
                val price = product.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                // Buttons are disabled only while Verifying, so they stay enabled during Loading.
                // Each onClick captures its own product for onBuy.
                CreditPackageButton(
                    name = product.name,
                    price = price,
                    productId = product.productId,
                    enabled = purchaseState !is PurchaseState.Verifying,
                    onClick = { onBuy(product) }
                )
            }
        } else {
            // Each Triple is destructured in the order (id, name, price). No onClick is passed
            // here, and every button is disabled.
            for ((id, name, price) in fallbackPackages) {
                CreditPackageButton(
                    name = name, price = price, productId = id,
                    enabled = false
                )
            }
            // This note appears only when no products were supplied.
            Text(
                stringResource(R.string.watchscr_gplay_not_connected),
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 11.sp
            )
        }

        // This closing info text is shown in every purchase state and in both product branches.
        Text(
            stringResource(R.string.watchscr_purchase_info),
            color = Color.White.copy(alpha = 0.4f),
            fontSize = 11.sp,
            lineHeight = 16.sp
        )
    }
}
