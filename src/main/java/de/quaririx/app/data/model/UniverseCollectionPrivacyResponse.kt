/*
 * Pairs an ok flag, false by default, with a UniverseCollectionPrivacy.
 */
package de.quaririx.app.data.model

data class UniverseCollectionPrivacyResponse(
    val ok: Boolean = false,
    val privacy: UniverseCollectionPrivacy = UniverseCollectionPrivacy()
)
