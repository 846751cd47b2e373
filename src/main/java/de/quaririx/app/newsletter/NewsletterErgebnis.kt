package de.quaririx.app.newsletter

/**
 * Ergebnis des Standabrufs mit optionaler Fehlerkennung.
 */
data class NewsletterErgebnis(
    val stand: NewsletterStand?,
    val fehler: String? = null,
)
