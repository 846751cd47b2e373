/*
 * Request body with the profile links to save, empty by default.
 */
package de.quaririx.app.data.model

data class SaveProfileLinksRequest(
    val links: List<MyProfileLinkInput> = emptyList(),
)
