/*
 * Immutable state of the share screen, with derived flags that decide whether shared items or a
 * lone link may be posted.
 */
package de.quaririx.app.share

import de.quaririx.app.data.model.LinkVorschau

data class ShareUiState(
    val items: List<SharedItem> = emptyList(),
    val caption: String = "",
    val rightsConfirmed: Boolean = false,
    val loggedIn: Boolean = true,
    val busy: Boolean = false,
    val progress: Int = 0,
    val status: String = "",
    val done: Boolean = false,
    val error: String? = null,
    val blocker: String? = null,
    val checking: Boolean = true,
    val link: String? = null,
    val vorschau: LinkVorschau? = null,
    val vorschauLaedt: Boolean = false,
    val kontaktWahl: Boolean = false,
    /** Das aktive Konto hat gewechselt. */
    val kontoGewechselt: Boolean = false,
) {

    /**
     * A link counts only while no items are attached, so items take precedence over it.
     */
    val istLink: Boolean get() = link != null && items.isEmpty()
    /**
     * Posting needs a login, a finished check, no blocker, no running or finished post, and either
     * a lone link or items; a video also needs confirmed rights.
     */
    val canPost: Boolean
        get() = loggedIn && !checking && blocker == null && !busy && !done && (
                istLink || (
                        items.isNotEmpty() && (!isVideo || rightsConfirmed)
                        )
                )

    /**
     * Only the first item is checked, and an empty list gives false.
     */
    val isVideo: Boolean get() = items.firstOrNull()?.isVideo == true
}
