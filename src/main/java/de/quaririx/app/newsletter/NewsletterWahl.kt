package de.quaririx.app.newsletter

/**
 * Der Abonnement-Zustand: ob der Newsletter an ist und aus welcher Quelle die Wahl stammt.
 */
data class NewsletterWahl(
    val an: Boolean,
    val quelle: String,
)
