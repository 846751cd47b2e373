/*
 * Sealed, so a when over ZentraleZiel can cover all four cases without an else branch; Explorer is
 * a single shared object with no data.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

sealed class ZentraleZiel {
    object Explorer : ZentraleZiel()
    data class Beitraege(val community: Community) : ZentraleZiel()
    data class Chat(val community: Community) : ZentraleZiel()
    /**
     * Studio is the only case that carries a StudioAnsicht as well as its Community.
     */
    data class Studio(val community: Community, val ansicht: StudioAnsicht) : ZentraleZiel()
}
