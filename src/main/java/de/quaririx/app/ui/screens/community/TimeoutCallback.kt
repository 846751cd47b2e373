/*
 * Binds one member's id to the timeout handler, so callers only need to pass the duration in
 * hours.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityMemberInsight

class TimeoutCallback(private val onTimeout: (userId: Int, hours: Int) -> Unit, private val mitglied: CommunityMemberInsight) : Function1<Int,Unit> {override fun invoke(hours: Int) {
    onTimeout(mitglied.id, hours)
    }
}
