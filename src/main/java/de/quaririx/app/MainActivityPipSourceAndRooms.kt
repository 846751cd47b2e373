/*
 * Packs a nullable PiP source and a string set, unchanged, into one Pair.
 */
package de.quaririx.app

import de.quaririx.app.pip.PipQuelle

class MainActivityPipSourceAndRooms {
    suspend operator fun invoke(quelle: PipQuelle?, set: Set<String>): Pair<PipQuelle?, Set<String>> = Pair(quelle, set)
}
