/*
 * Builds the searchable settings screen body. It derives a context from the profile state and
 * keeps the definitions visible in that context. It resolves their strings into section and item
 * UI models, then filters those by the typed query. The query lives in one MutableState that the
 * header writes and the filter reads, so each keystroke recomposes this function and reruns the
 * filter. The list then shows a loading row, an empty row, or a title and card per matching
 * section.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.bwBackground

@Composable
internal fun SettingsActivitiesDialogContent(
    state: ProfileUiState,
    onBack: () -> Unit,
    onAction: (SettingsActivitiesAction) -> Unit,
) {
    // Kept as a MutableState object, not only a delegate, so the same instance can be handed to
    // the header; it starts empty and, being plain remember, resets when this content leaves
    // composition.
    val queryState = remember { mutableStateOf("") }
    var query by queryState
    // Recomputed only when state changes, and the visible definitions below only when the context
    // does.
    val context = remember(state) { settingsContext(state) }
    val visibleDefinitions = remember(context) { visibleFor(settingsDefinitions(), context) }
    // Built outside remember because stringResource is composable and cannot run in a remember
    // block; valueFor reads the current state on every pass.
    val sections =
        visibleDefinitions.map { definition ->
            SettingsSectionUi(
                id = definition.id,
                title = stringResource(definition.titleRes),
                items =
                    definition.items.map { item ->
                        SettingsItemUi(
                            id = item.id,
                            icon = item.icon,
                            title = stringResource(item.titleRes),
                            description = stringResource(item.descriptionRes),
                            keywords = stringResource(item.keywordsRes),
                            action = item.action,
                            value = valueFor(item.valueKey, state),
                            danger = item.danger,
                            testTag = "settings-item-${item.id}",
                        )
                    },
            )
        }
    val filteredSections = remember(sections, query) { filterSettingsSections(sections, query) }

    Scaffold(
        topBar = {
            // The header class edits the same query state the filter below reads.
            SettingsDialogHeader(
                onBack = onBack,
                query = queryState,
            )()
        },
        containerColor = bwBackground,
    ) { paddingValues ->
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .navigationBarsPadding(),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            when {
                // The loading row appears only when nothing is built yet: loading with zero
                // sections shows it, while loading with sections already present falls through and
                // lists them.
                state.isLoading && sections.isEmpty() -> {
                    item(key = "settings-loading") { SettingsLoadingItem() }
                }
                // Shown whenever the filtered list comes out empty outside the loading case.
                filteredSections.isEmpty() -> {
                    item(key = "settings-empty") { SettingsEmptyItem() }
                }
                else -> {
                    // Each section adds two rows whose keys share the section id but differ in
                    // prefix; LazyColumn rejects duplicate keys, so section ids must be unique.
                    filteredSections.forEach { section ->
                        item(key = "section-title-${section.id}") {
                            SettingsSectionTitle(section)
                        }
                        item(key = "section-card-${section.id}") {
                            SettingsSectionCard(
                                ui = section,
                                onAction = onAction,
                            )
                        }
                    }
                }
            }
        }
    }
}
