package de.quaririx.app.data.model

/**
 * Repost-Quelle eines Feed-Eintrags: wer repostet hat, wann, Label und Original.
 */
data class RepostInfo(
    val repostId: Int?,
    val reposterUsername: String?,
    val reposterDisplayName: String?,
    val reposterAvatarUrl: String?,
    val repostedAt: String?,
    val labelRaw: String?,
    val original: RepostOriginal?,
) {
    /**
     * Kopfzeile: das Label mit „↻“ davor, sonst „↻ Nutzer hat repostet“.
     */
    val headerText: String?
        get() {
            // A blank or whitespace-only label counts as missing and falls through to the reposter
            // names.
            val label = labelRaw?.trim()?.takeIf { it.isNotEmpty() }
            if (label != null) {
                // Avoids doubling the marker when the label already starts with "↻".
                return if (label.startsWith("↻")) label else "↻ $label"
            }
            // The username is preferred over the display name.
            reposterUsername?.takeIf { it.isNotBlank() }?.let { user ->
                return "↻ $user hat repostet"
            }
            reposterDisplayName?.takeIf { it.isNotBlank() }?.let { name ->
                return "↻ $name hat repostet"
            }
            return null
        }
}
