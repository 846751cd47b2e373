package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.android.billingclient.api.ProductDetails

import de.quaririx.app.data.model.GooglePlayProducts
import de.quaririx.app.ui.screens.wallet.PurchaseState

/**
 * Blatt zum schnellen Kauf von Credits über Google Play: zeigt die geladenen Produkte, oder, solange
 * Play keine liefert, die bekannten Credit-Pakete als gesperrte Knöpfe. Mit [onWebKasse] bietet es
 * darunter den Kauf im Browser an (die Web-Kasse des Watch-Screens).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuickBuySheet(
    products: List<ProductDetails>,
    purchaseState: PurchaseState,
    onBuy: (ProductDetails) -> Unit,
    onDismiss: () -> Unit,
    onWebKasse: (() -> Unit)? = null,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color(0xFF0D1120)) {
        QuickBuySheetContent(
            purchaseState = purchaseState,
            products = products,
            // Without Play there is no price; the package size is the last part of the product id.
            fallbackPackages = GooglePlayProducts.creditProductIds.map { id ->
                Triple(id, id.substringAfterLast('.') + " Credits", "–")
            },
            onBuy = onBuy,
        )
        if (onWebKasse != null) {
            androidx.compose.material3.TextButton(
                onClick = onWebKasse,
                modifier = androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.CenterHorizontally),
            ) { androidx.compose.material3.Text("🌐 " + androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.premlive_web_checkout), color = Color.White) }
        }
    }
}
