/*
 * Runs one of five list, grid or billing bodies chosen by kind, casting both stored values and the
 * argument to that branch's types; a kind that doesn't match the values or argument throws
 * ClassCastException.
 */
package de.quaririx.app.ui.screens.wallet

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.android.billingclient.api.ProductDetails

// Single-argument callback holding two captured values; [kind] selects the body.
class PairCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                shopItemList(first as List<*>, second as WalletViewModel, scope)
            }
            1 -> {
                val scope = arg as LazyListScope
                giftOptionList(first as List<*>, second as MutableLongState, scope)
            }
            2 -> {
                val scope = arg as LazyListScope
                transferOptionList(first as List<*>, second as MutableState<*>, scope)
            }
            3 -> {
                // Kind 3 expects ProductDetails rather than a lazy scope, so it is not a
                // list-building callback.
                val details = arg as ProductDetails
                purchaseCredits(first as PlayCreditsViewModel, second as Context, details)
            }
            else -> {
                // Every kind other than 0 to 3 lands here; first must be an ArrayList, so another
                // List type fails the cast.
                val scope = arg as LazyGridScope
                walletGridItems(first as ArrayList<*>, second as Function1<*, *>, scope)
            }
        }
    }
}
