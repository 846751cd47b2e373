/*
 * Fills the editor state: child coroutines mirror the backend URL and fetch communities, while an
 * id loads that post and a null id only presets the given day at 18:00. Even after the early
 * return, coroutineScope waits for those children.
 */
package de.quaririx.app.ui.planer

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalTime

internal suspend fun BeitragEditorViewModel.start(id: Long?, tag: LocalDate?) {
    coroutineScope {
        launch { backendUrl.collect { url -> _s.update { it.copy(backendUrl = url) } } }
        launch {
            // A failing community fetch is dropped silently, so the list stays unchanged.
            runCatching { repo.communities() }.onSuccess { liste ->
                _s.update { it.copy(communities = liste) }
            }
        }
        if (id == null) {
            // Neuer Beitrag: nur den ggf. vorgewählten Tag setzen.
            if (tag != null) {
                _s.update {
                    it.copy(
                        terminTag = tag,
                        terminZeit = LocalTime.of(18, 0),
                    )
                }
            }
            return@coroutineScope
        }
        _s.update { it.copy(laedt = true) }
        runCatching { repo.beitrag(id) }
            .onSuccess { uebernehmen(it, frisch = true) }
            .onFailure { melde(PlanerFehlerText.text(it)) }
        // Runs after either outcome, so the loading flag is cleared again.
        _s.update { it.copy(laedt = false) }
    }
}
