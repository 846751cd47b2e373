/*
 * Key function that returns null for every peer, giving no custom key.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.PeerInfo

internal object SecurityPeerNoKey : (@ParameterName(name = "it") PeerInfo?) -> Any? {
    override operator fun invoke(p0: PeerInfo?): Any? {
        return null
    }
}
