/*
 * Sealed set of short hints, each fixing how long it stays shown in milliseconds; only Rest
 * carries data, its progress toward the threshold.
 */
package de.quaririx.app.ui.components.wellemachen

/**
 * Ein kurzer Hinweis.
 */
sealed interface WelleMachenHinweis {
    /** Anzeigedauer in Millisekunden. */
    val dauerMs: Long

    data object Anmelden : WelleMachenHinweis {
        override val dauerMs = 2200L
    }

    data object Pause : WelleMachenHinweis {
        override val dauerMs = 1200L
    }

    data class Rest(val n: Int, val schwelle: Int) : WelleMachenHinweis {
        /**
         * Clamped at zero, so overshoot never goes negative: n=3, schwelle=2 gives 0.
         */
        val rest: Int get() = (schwelle - n).coerceAtLeast(0)
        override val dauerMs: Long get() = 1500L
    }

    data object Verbindung : WelleMachenHinweis {
        override val dauerMs = 2200L
    }

    data object Offline : WelleMachenHinweis {
        override val dauerMs = 2200L
    }
}
