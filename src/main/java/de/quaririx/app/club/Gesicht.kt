package de.quaririx.app.club

/** Ein Gesicht in der Menge: Benutzername, optional Avatar-URL und Zivilisation. */
data class Gesicht(val username: String, val avatarUrl: String?, val civilization: String?)
