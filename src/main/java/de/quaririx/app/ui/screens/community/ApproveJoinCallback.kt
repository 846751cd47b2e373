/*
 * Binds one join request to the approve handler as a no-argument callback that passes the
 * request's id.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityJoinRequestItem

class ApproveJoinCallback(private val onApproveJoin: (requestId: Long) -> Unit, private val anfrage: CommunityJoinRequestItem) : Function0<Unit> {override fun invoke() {
    onApproveJoin(anfrage.id)
    }
}
