/*
 * Wires the create sheet's six choices to their targets: one calls the outer stream-setup
 * callback, three navigate the inner NavHostController, one only dismisses, and the last posts a
 * planner route to PushNavBus.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Inhalt des Erstellen-Blatts im Hauptbildschirm; jede Auswahl schließt das Blatt.
 */
internal class MainScreenCreateSheetContent(
    private val onNavigateToStreamSetup: () -> Unit,
    private val innerNavController: NavHostController,
    private val showCreateSheet: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.erzeuge() {
        // The lambdas are passed by position, so their order must match CreateSheetContent's
        // parameters, and swapping two of them would rewire the buttons without a compile error.
        CreateSheetContent(
            {
                showCreateSheet.value = false
                onNavigateToStreamSetup()
            },
            {
                showCreateSheet.value = false
                // launchSingleTop stops a repeated tap from stacking a second copy of the same
                // destination on top of the back stack.
                innerNavController.navigate(
                    Route.ClipRecorder.path,
                ) { launchSingleTop = true }
            },
            {
                showCreateSheet.value = false
                innerNavController.navigate(
                    Route.WaveLab.path,
                ) { launchSingleTop = true }
            },
            {
                showCreateSheet.value = false
                innerNavController.navigate(
                    Route.CommunityStudio.path,
                ) { launchSingleTop = true }
            },
            {
                // This choice navigates nowhere and only hides the sheet.
                showCreateSheet.value = false
            },
            {
                showCreateSheet.value = false
                // Planer-Route mit „neu“ über den PushNavBus öffnen.
                PushNavBus.post(
                    Route.Planer.mit("neu"),
                )
            },
        )
    }
}
