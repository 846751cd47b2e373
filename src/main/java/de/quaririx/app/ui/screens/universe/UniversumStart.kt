package de.quaririx.app.ui.screens.universe

object UniversumStart {
    /**
     * Pending tab index, always between 0 and 3. Zero is also the cleared state, so tab 0 is
     * indistinguishable from nothing pending.
     */
    @Volatile
    private var reiter: Int = 0

    // Returns the pending tab once and resets it to 0.
    @Synchronized
    fun reiterNehmen(): Int {
        val wert = reiter
        reiter = 0
        return wert
    }

    /**
     * Synchronized with reiterNehmen, so a set cannot land between that method's read and its
     * reset.
     */
    @Synchronized
    fun reiterSetzen(wert: Int) {
        // Clamped into 0..3: for example, 7 becomes 3 and -2 becomes 0.
        reiter = wert.coerceIn(0, 3)
    }
}
