/*
 * Builds the two design rows of the profile settings, one for the app theme and one for the
 * background. Each row gets a fixed list of option ids with display labels and the current value
 * from ProfileUiState. The row shows the matching option as its subtitle and opens a dropdown on
 * tap. The dropdown content receives the options, the shown choice, the view model's select
 * function and the row's open state. Theme options carry three palette colors from
 * quariRixPaletteFor, while background options carry none.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.quariRixPaletteFor

/**
 * App-Design und Hintergrund in den Einstellungen des Profils: je eine Zeile mit der aktuellen Wahl,
 * ein Tippen öffnet das Menü ([AppDesignDropdownMenuContent]); gewählt wird über
 * [ProfileViewModel.selectAppTheme] und [ProfileViewModel.selectAppBackground] (lokal gespeichert und
 * an den Server), MainActivity zeichnet danach mit der neuen Palette.
 */
@Composable
internal fun ColumnScope.ProfileAppDesignSection(state: State<ProfileUiState>, viewModel: ProfileViewModel) {
    // Die Theme-Kennungen aus normalizeQuariRixThemeId, mit Hintergrund, Akzent und zweitem Akzent ihrer Palette.
    val themes = listOf(
        "original" to "Original", "wave_light" to "Wave Light", "neon_pink" to "Neon Pink",
        "neon_green" to "Neon Green", "midnight_trust" to "Midnight Trust",
    ).map { (id, label) -> quariRixPaletteFor(id).let { AppDesignOption(id, label, listOf(it.background, it.accent, it.accent2)) } }
    // Die Hintergrund-Kennungen aus normalizeQuariRixBackgroundId.
    val hintergruende = listOf(
        "none" to stringResource(R.string.profscr_bg_none), "carbon" to "Carbon", "windows98" to "Windows 98",
        "matrix" to "Matrix", "holz" to stringResource(R.string.profscr_bg_wood), "ocean" to stringResource(R.string.profscr_bg_ocean),
        "granit" to stringResource(R.string.profscr_bg_granite), "racing" to "Racing", "sunset" to "Sunset", "space" to "Space",
    ).map { (id, label) -> AppDesignOption(id, label, emptyList()) }
    // state.value is read during composition, so a new appTheme or appBackground in the UI state
    // recomposes these rows with the new subtitle.
    DesignZeile(Icons.Filled.Palette, stringResource(R.string.profscr_app_theme), themes, state.value.appTheme, viewModel::selectAppTheme)
    // A thin divider in the surface color separates the theme row from the background row.
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    DesignZeile(Icons.Filled.Wallpaper, stringResource(R.string.profscr_background), hintergruende, state.value.appBackground, viewModel::selectAppBackground)
}

/**
 * Shared row for both settings: the label of the chosen option is the subtitle, and the row
 * anchors its own dropdown.
 */
@Composable
private fun DesignZeile(icon: ImageVector, titel: String, options: List<AppDesignOption>, aktuell: String, onSelect: (String) -> Unit) {
    // The open flag is remembered per row, so each row's menu opens on its own. It uses remember,
    // not rememberSaveable, so it is not kept across configuration changes.
    val offen = remember { mutableStateOf(false) }
    // An id that is not in the list falls back to the first option, so an unknown stored theme
    // shows "Original" and an unknown background shows the "none" entry. options.first() would
    // throw on an empty list, but both lists built above are fixed and non-empty.
    val gewaehlt = options.firstOrNull { it.id == aktuell } ?: options.first()
    // The Box makes the row the anchor, so the DropdownMenu opens at the row.
    Box {
        // Tapping only opens the menu; nothing is selected until an entry in the dropdown content
        // is picked.
        ProfileMenuRow(icon = icon, title = titel, subtitle = gewaehlt.label, onClick = { offen.value = true })
        // Dismissing by tapping outside or pressing back only closes the menu and keeps the
        // current choice.
        DropdownMenu(expanded = offen.value, onDismissRequest = { offen.value = false }, containerColor = bwCard) {
            // gewaehlt is passed rather than the raw aktuell, so for an unknown id the menu marks
            // the same first option that the subtitle shows.
            AppDesignDropdownMenuContent(options, gewaehlt, onSelect, offen)
        }
    }
}
