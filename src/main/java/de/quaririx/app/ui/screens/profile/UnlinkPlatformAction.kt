/*
 * Forwards this platform's id to onUnlinkPlatform as a no-argument callback.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GamingPlatform

private class UnlinkPlatformAction(
    private val onUnlinkPlatform: Function1<String, Unit>,
    private val platform: GamingPlatform
) : Function0<Unit> {
    override fun invoke() {
        onUnlinkPlatform.invoke(platform.id)
    }
}
