package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GamingPlatform

// Default content type for platform items: none.
object PlatformItemsNoContentType : Function1<GamingPlatform, Nothing?> {
    /**
     * Returns null for every platform, so all platform rows share one content type.
     */
    override fun invoke(platform: GamingPlatform): Nothing? = null
}
