/*
 * Forwards this platform's id to onSyncPlatform as a no-argument callback.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GamingPlatform

private class SyncPlatformAction(
    private val onSyncPlatform: Function1<String, Unit>,
    private val platform: GamingPlatform
) : Function0<Unit> {
    override fun invoke() {
        onSyncPlatform.invoke(platform.id)
    }
}
