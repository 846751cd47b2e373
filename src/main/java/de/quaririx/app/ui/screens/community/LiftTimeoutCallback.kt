/*
 * Binds one member's id to the lift-timeout handler as a no-argument callback.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityMemberInsight

class LiftTimeoutCallback(private val onLiftTimeout: (userId: Int) -> Unit, private val mitglied: CommunityMemberInsight) : Function0<Unit> {override fun invoke() {
    onLiftTimeout(mitglied.id)
    }
}
