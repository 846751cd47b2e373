package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GamingPlatform

private class LinkPlatformAction(
    private val onLinkPlatform: Function2<String, String, Unit>,
    private val platform: GamingPlatform
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        // Binds this platform's id as the first argument and passes p1 through unchanged.
        onLinkPlatform.invoke(platform.id, p1)
    }
}
