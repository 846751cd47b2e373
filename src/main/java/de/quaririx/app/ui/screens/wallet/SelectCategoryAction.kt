/*
 * Click callback that writes the category's key into the shared selection state when invoked.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.MutableState

class SelectCategoryAction(
    private val cat: ShopCategory,
    private val selectedCatState: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        selectedCatState.value = cat.key
    }
}
