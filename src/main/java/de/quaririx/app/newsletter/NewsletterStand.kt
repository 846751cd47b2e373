package de.quaririx.app.newsletter

/** Der Newsletter-Stand. */
data class NewsletterStand(
    val an: Boolean = false,
    val wartet: Boolean = false,
    val gefragt: Boolean = false,
    val email_vorhanden: Boolean = false,
    val version: String? = null,
    val text: String? = null,
)
