package de.quaririx.app.ui.components.herzleiste

/**
 * Effekte, die an der Leiste gezeigt werden.
 */
sealed interface HerzleisteEffekt {
    /**
     * Carries no data, so any two Bump effects compare equal.
     */
    data object Bump : HerzleisteEffekt

    data object Abgleichen : HerzleisteEffekt

    /** Erreichtes Ziel und das naechste. */
    data class Feier(val erreicht: Long, val naechstes: Long) : HerzleisteEffekt

    data class Voll(val plus: Long) : HerzleisteEffekt
}
