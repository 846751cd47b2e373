package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GameProfile

// Default content type for profile items: none.
object ProfileItemsNoContentType : Function1<GameProfile, Nothing?> {
    /**
     * Returns null for every profile, so all profile rows share one content type.
     */
    override fun invoke(profile: GameProfile): Nothing? = null
}
