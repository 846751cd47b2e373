/*
 * Fills the menu sheet through an invoke operator on ColumnScope, so it can be called like a
 * composable inside a column. Each action first closes the menu by setting showMenuSheetDelegate
 * to false, then opens the create or accounts sheet, navigates to the globe, or signs out.
 */
package de.quaririx.app.ui.navigation

import androidx.navigation.NavHostController
import de.quaririx.app.konten.KontenViewModel

internal class MainScreenMenuSheet(
    private val innerNavController: NavHostController,
    private val onNavigateToGlobe: () -> Unit,
    private val kontenVm: KontenViewModel,
    private val onLogout: () -> Unit,
    private val showMenuSheetDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val showCreateSheetDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val showKontenDelegate: androidx.compose.runtime.MutableState<Boolean>
) {
    @androidx.compose.runtime.Composable
    operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
        // onLogout is called only from the callback handed to kontenVm.abmelden, so when it runs
        // depends on that method. "Fertig" only closes the menu.
        MenuSheetContent(
        navController = innerNavController,
        onBeitragErstellenClick = { showMenuSheetDelegate.value = false; showCreateSheetDelegate.value = true },
        onGlobeClick = { showMenuSheetDelegate.value = false; onNavigateToGlobe() },
        onAbmeldenClick = { showMenuSheetDelegate.value = false; kontenVm.abmelden { onLogout() } },
        onMeinKontoClick = { showMenuSheetDelegate.value = false; showKontenDelegate.value = true },
        onFertigClick = { showMenuSheetDelegate.value = false }
        )
    }
}
