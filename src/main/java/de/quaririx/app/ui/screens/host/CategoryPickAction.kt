package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

/** Tap-Aktion fuer eine Kategorie-Kachel: waehlt die Kategorie aus. */
internal class CategoryPickAction(
    private val cat: StreamCategory,
    private val selectedCategory: MutableState<String?>
) : () -> Unit {
    /**
     * This replaces any earlier choice, and tapping the same tile keeps it selected.
     */
    override fun invoke() {
        selectedCategory.value = cat.id
    }
}
