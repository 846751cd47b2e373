package de.quaririx.app.ui.planer

import kotlinx.coroutines.flow.update

/** Lädt die Kampagnen; bei einem Fehler bleibt der Zustand unverändert. */
internal class StartKampagnenAction(private val model: BeitragEditorViewModel) {
    suspend fun run() {
        // Only a successful load replaces kampagnen; failures produce no message.
        runCatching { model.repo.kampagnen() }
            .onSuccess { k -> model._s.update { it.copy(kampagnen = k) } }
    }
}
