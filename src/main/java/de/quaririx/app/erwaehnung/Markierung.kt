package de.quaririx.app.erwaehnung

/**
 * Ein markierter Benutzer. [displayName] ist der angezeigte Name, [username] der Benutzername.
 */
data class Markierung(
    val username: String,
    val displayName: String,
    val avatarUrl: String? = null,
    val ausText: Boolean = false,
)
