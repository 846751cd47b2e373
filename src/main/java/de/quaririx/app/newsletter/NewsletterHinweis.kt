package de.quaririx.app.newsletter

/**
 * Merkt sich fuer das aktuelle Konto, ob der Newsletter-Hinweis schon abgefragt
 * oder erledigt wurde und welcher Stand dazu geladen ist. Bei einem anderen Konto
 * wird alles zurueckgesetzt.
 */
object NewsletterHinweis {
    private var konto: String? = null
    private var abgefragt = false
    private var stand: de.quaririx.app.newsletter.NewsletterStand? = null
    private var erledigt = false

    @Synchronized private fun fuer(konto: String?) {
        // Any account change, including to or from null, clears all per-account state.
        if (konto != this.konto) {
            this.konto = konto
            abgefragt = false
            stand = null
            erledigt = false
        }
    }

    @Synchronized fun abfragen(konto: String?): Boolean {
        fuer(konto)
        // Only the first call per account returns true.
        if (abgefragt) return false
        abgefragt = true
        return true
    }

    @Synchronized fun erledigen(konto: String?) {
        fuer(konto)
        erledigt = true
    }

    /**
     * Unlike the other methods, this does not switch accounts, so another account reads false.
     */
    @Synchronized fun erledigt(konto: String?): Boolean = konto == this.konto && erledigt

    @Synchronized fun merkeStand(konto: String?, stand: de.quaririx.app.newsletter.NewsletterStand?) {
        // A stand for an account that is no longer current is dropped.
        if (konto == this.konto) this.stand = stand
    }

    @Synchronized fun standFuer(konto: String?): de.quaririx.app.newsletter.NewsletterStand? {
        fuer(konto)
        return stand
    }

    /** Gibt die Abfrage wieder frei, solange fuer dieses Konto noch kein Stand gemerkt ist. */
    @Synchronized fun zuruecksetzen(konto: String?) {
        // Once a stand is stored, the query stays marked as done.
        if (konto == this.konto && stand == null) abgefragt = false
    }
}
