/*
 * Ignores the given profile and always returns null, for every profile.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GameProfile

private object PreviewNullKey : Function1<GameProfile, Any?> {
    override fun invoke(profile: GameProfile): Any? {
        return null
    }
}
