/*
 * Sealed set of comet display cases; a `when` over it must handle Offen, Flug and Geholt.
 */
package de.quaririx.app.ui.screens.watch.live

/** Anzeige der Kometen-Phasen. */
sealed interface KometAnzeige {

    data class Offen(
        val restMs: Long,
        val knopf: Boolean,
        val funken: Int,
    ) : KometAnzeige

    data class Flug(val restMs: Long) : KometAnzeige

    /**
     * Geholt carries no data, so one shared object serves every use.
     */
    data object Geholt : KometAnzeige
}
