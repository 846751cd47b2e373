/*
 * Builds the planner's top app bar with four controls: back navigation, a switch between list and
 * calendar view, a refresh that calls vm.laden(), and an overflow menu. View and menu availability
 * are read from uiState.value, so the bar recomposes when the view model publishes new state. The
 * menu's open flag lives in the caller's menueOpen, which the button sets and every menu path
 * clears. Bulk pause and resume go to the view model, while archive and settings are handed back
 * to the caller as navigation callbacks.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ViewList
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwText

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
internal fun PlanerKalenderScreenContent(
    onZurueck: () -> Unit,
    vm: PlanerViewModel,
    uiState: State<PlanerUiState>,
    menueOpen: MutableState<Boolean>,
    onArchiv: () -> Unit,
    onEinstellungen: () -> Unit,
) {
    TopAppBar(
            title = { Text("Planer") },
            navigationIcon = {
                IconButton(onClick = onZurueck) {
                    Icon(Icons.Outlined.ArrowBack, contentDescription = "Zurück")
                }
            },
            actions = {
                val zeigtListe = uiState.value.ansicht == PlanerAnsicht.LISTE
                IconButton(
                    onClick = {
                        vm.ansicht(
                            if (zeigtListe) PlanerAnsicht.KALENDER else PlanerAnsicht.LISTE,
                        )
                    },
                ) {
                    // The icon and its label show the target view rather than the current one. In
                    // list view, a tap goes to the calendar, so the calendar icon labelled
                    // "Kalender" appears. The button's click and this icon both derive from the
                    // same zeigtListe.
                    Icon(
                        if (zeigtListe) Icons.Outlined.CalendarMonth else Icons.AutoMirrored.Outlined.ViewList,
                        contentDescription = if (zeigtListe) "Kalender" else "Liste",
                    )
                }
                IconButton(onClick = { vm.laden() }) {
                    Icon(Icons.Outlined.Refresh, contentDescription = "Aktualisieren")
                }
                Box {
                    // The Box anchors the DropdownMenu to this button, so the menu opens beside
                    // the MoreVert icon.
                    IconButton(onClick = { menueOpen.value = true }) {
                        Icon(Icons.Outlined.MoreVert, contentDescription = "Menü")
                    }
                    // A tap outside or a back press dismisses the menu and resets the shared flag.
                    // Without that reset, the menu would reopen on the next composition.
                    DropdownMenu(
                        expanded = menueOpen.value,
                        onDismissRequest = { menueOpen.value = false },
                    ) {
                        // When nothing is planned, this item is disabled, so allePausieren is only
                        // offered when uiState reports planned waves.
                        val hatGeplante = uiState.value.hatGeplante
                        // Each item clears menueOpen before running its action, so the menu is
                        // already closed when the view model or navigation reacts.
                        DropdownMenuItem(
                            text = { Text("Alle Wellen pausieren") },
                            enabled = hatGeplante,
                            onClick = { menueOpen.value = false; vm.allePausieren() },
                        )
                        // This item works the same way for paused waves, so alleFortsetzen is
                        // disabled when none exist.
                        val hatPausierte = uiState.value.hatPausierte
                        DropdownMenuItem(
                            text = { Text("Alle fortsetzen") },
                            enabled = hatPausierte,
                            onClick = { menueOpen.value = false; vm.alleFortsetzen() },
                        )
                        // Archive and settings do not touch the view model. They only close the
                        // menu and call the caller's navigation callbacks.
                        DropdownMenuItem(
                            text = { Text("Archiv") },
                            onClick = { menueOpen.value = false; onArchiv() },
                        )
                        DropdownMenuItem(
                            text = { Text("Einstellungen") },
                            onClick = { menueOpen.value = false; onEinstellungen() },
                        )
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = bwBackground,
                titleContentColor = bwText,
            ),
    )
}
