package de.quaririx.app.ui.screens.host

/**
 * Ein Follower-Eintrag, der zum Zuschauen eingeladen werden kann.
 */
data class FollowerKandidat(
    val username: String,
    val anzeigeName: String,
    val avatarUrl: String? = null,
    val avatarColor: String? = null,
    val online: Boolean? = null,
    val live: Boolean = false,
    /** Schaut gerade zu; dann ist der Eintrag nicht wählbar. */
    val schautZu: Boolean = false,
    /** Serverseitig bereits eingeladen. Rein informativ, ändert die Wählbarkeit nicht. */
    val eingeladen: Boolean = false,
) {
    /**
     * Lowercase, so "Anna" and "anna" count as one follower when leseListe removes duplicates.
     */
    val schluessel: String get() = username.lowercase()

    /** Wählbar, solange der Follower nicht schon zuschaut. */
    val waehlbar: Boolean get() = !schautZu
}
