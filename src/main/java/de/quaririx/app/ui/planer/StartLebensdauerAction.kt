package de.quaririx.app.ui.planer

import kotlinx.coroutines.flow.update

/** Lädt die Standard-Lebensdauer; bei einem Fehler bleibt der Zustand unverändert. */
internal class StartLebensdauerAction(private val model: BeitragEditorViewModel) {
    suspend fun run() {
        // Only a successful load replaces ld; failures are dropped without a message.
        runCatching { model.repo.standard() }.onSuccess { std -> model._s.update { it.copy(standard = std) } }
    }
}
