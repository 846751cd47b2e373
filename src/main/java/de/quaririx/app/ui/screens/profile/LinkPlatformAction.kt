package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GamingPlatform

private class LinkPlatformAction(
    private val onLinkPlatform: Function2<String, String, Unit>,
    private val platform: GamingPlatform
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        // Binds this platform's id as the first argument and passes name through unchanged.
        onLinkPlatform.invoke(platform.id, name)
    }
}
