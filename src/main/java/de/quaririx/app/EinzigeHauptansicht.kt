package de.quaririx.app

import android.content.Intent

/** Entscheidungslogik rund um die einzige Hauptansicht. */
object EinzigeHauptansicht {

    /** Liefert die laufende Instanz, wenn sie eine andere als [neu]
     * ist und noch lebt – sie ist dann abzulösen; sonst null. */
    fun <T : Any> abzuloesen(laufende: T?, neu: T, lebt: (T) -> Boolean): T? =
        laufende?.takeIf { it !== neu }?.takeIf(lebt)

    /** Einstieg über das Startsymbol in eine schon laufende Aufgabe. */
    fun launcherInLaufenderAufgabe(
        erzeugt: Boolean,
        action: String?,
        categories: Set<String>?,
    ): Boolean =
        !erzeugt &&
            action == Intent.ACTION_MAIN &&
            categories?.contains(Intent.CATEGORY_LAUNCHER) == true
}
