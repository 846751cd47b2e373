package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer

// Composable body of a shop section showing a list of items, selected by [kind].
class ItemListContent(
    val items: List<*>,
    val viewModel: WalletViewModel,
    val changed: Int,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Items arrive unchecked as List<*>, and each body decides the element type. Kinds 0 to 2 pick
     * a section, and any other value shows owned items.
     */
    override fun invoke(arg: Any?, arg2: Any?): Any? {
        val selected = kind
        val composer = arg as Composer
        val flags = arg2 as Int
        return when (selected) {
            0 -> cosmeticsTabContent(items, viewModel, changed, composer, flags)
            1 -> {
                val model = viewModel
                val captured = changed
                currencyPackList(items, model, captured, composer, flags)
            }
            2 -> itemGridSection(items, viewModel, changed, composer, flags)
            else -> {
                val model = viewModel
                val captured = changed
                ownedItemsSection(items, model, captured, composer, flags)
            }
        }
    }
}
