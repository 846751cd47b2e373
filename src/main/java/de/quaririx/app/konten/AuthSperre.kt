package de.quaririx.app.konten

import kotlinx.coroutines.sync.Mutex

/**
 * Gemeinsame Sperre, damit Abläufe rund um die Anmeldung nicht gleichzeitig laufen.
 */
object AuthSperre {
    /**
     * One shared instance; Mutex is not reentrant, so nested lock calls suspend forever.
     */
    val mutex = Mutex()
}
