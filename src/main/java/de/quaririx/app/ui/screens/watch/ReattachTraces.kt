package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.LiveKitHostSession

/**
 * ReattachTraces — zieht die Selbstcheck-Spuren nach.
 */
private suspend fun reattachTraces(session: LiveKitHostSession) =
    session.selbstcheckSpurenNachziehen(false, true)
