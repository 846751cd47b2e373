package de.quaririx.app.data.remote

/**
 * A non-null top-level community wins even if invalid; user.community is then not consulted.
 */
data class LiveKarteResponse(
    val user: LiveKarteUser? = null,
    val viewer: LiveKarteViewer? = null,
    val community: LiveKarteCommunity? = null,
) {
    /** Community aus `community` oder `user.community`, nur mit gültiger ID und Namen. */
    val fanCommunity: LiveKarteCommunity?
        get() = (community ?: user?.community)?.takeIf { it.id > 0 && !it.name.isNullOrBlank() }
}
