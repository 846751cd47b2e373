/*
 * Callback object that, when run, hands the captured user's username to onDismiss.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

private class SuggestedDismissAction(
    private val onDismiss: (String) -> Unit,
    private val p: CpUser,
) : () -> Unit {
    override fun invoke() {
        onDismiss(p.username)
    }
}
