package de.quaririx.app.newsletter

/** Die gespeicherte Newsletter-Sitzung: konto + token. */
data class NewsletterSitzung(val konto: String?, val token: String?)
