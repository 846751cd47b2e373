package de.quaririx.app.ui.screens.watch

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.delay

// Kommt binnen 10 s kein ACK, meldet der Callback einen Zeitablauf.
internal suspend fun feedModAktionZeitablauf(
    zuMain: AtomicReference<((Boolean, String?) -> Unit)?>,
) {
    delay(10000L)
    // getAndSet lets only one of timeout or ACK invoke the callback.
    zuMain.getAndSet(null)?.invoke(false, "zeitablauf")
}
