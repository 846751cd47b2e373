/*
 * Shows a category dropdown that lists display labels while storing the matching key in category.
 * The list maps between the two with adminCategories pairs of key and label.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal class StreamTabCategoryField(
    private val adminCategories: List<Pair<String, String>>,
    private val category: MutableState<String>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val label = stringResource(R.string.streamsetup_category)
        // Show the display label of the selected category key, or the raw key if it is unknown
        val selected = adminCategories.firstOrNull { it.first == category.value }?.second ?: category.value
        // The dropdown offers labels only; keys never appear in the list.
        val list = adminCategories.map { it.second }
        // Keyed on adminCategories so that a new pair list replaces the lambda. An unknown label
        // stores "normal". For example, with pairs ("normal","Normal") and ("music","Music"),
        // picking "Music" stores "music".
        val onCategorySelect = remember<(String) -> Unit>(adminCategories) {
            { selectedLabel ->
                category.value = adminCategories.firstOrNull { it.second == selectedLabel }?.first ?: "normal"
            }
        }
        AdminDropdownField(label, selected, list, onCategorySelect)
    }
}
