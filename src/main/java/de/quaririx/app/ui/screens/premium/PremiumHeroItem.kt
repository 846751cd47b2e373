/*
 * Wraps the premium hero header as a lazy list item and sends its upgrade button into the shared
 * purchase flow. The item holds the screen's billing inputs: products, view model, coroutine
 * scope, web checkout state and snackbar. It hands all of them to kaufen when the button is
 * pressed.
 */
package de.quaririx.app.ui.screens.premium

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.UriHandler
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope

internal class PremiumHeroItem(
    private val isPremium: Boolean,
    private val tier: PremiumTier,
    private val onBack: () -> Unit,
    private val uriHandler: UriHandler,
    private val onUpgrade: (PremiumTier) -> Unit,
    private val context: Context,
    private val products: State<List<ProductDetails>>,
    private val viewModel: PremiumLiveViewModel,
    private val scope: CoroutineScope,
    private val webKasse: MutableState<Pair<String?, String?>?>,
    private val snackbar: SnackbarHostState
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val onBuy = remember(uriHandler, onUpgrade, context, products, viewModel, scope) {
            {
                // The tier passed here is always PLATIN, whatever tier the hero currently shows.
                kaufen(onUpgrade, context, viewModel, scope, uriHandler, webKasse, products, snackbar, PremiumTier.PLATIN)
            }
        }
        PremiumHero(isPremium = isPremium, tier = tier, onBack = onBack, onUpgrade = onBuy)
    }
}
