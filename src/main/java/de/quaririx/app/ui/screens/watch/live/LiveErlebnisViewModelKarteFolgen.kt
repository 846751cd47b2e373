/*
 * Follows or unfollows a user through the API and, on success, patches the cached card state in
 * place rather than reloading it. Failures and exceptions each surface as a one-off hint.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveKarteUser
import de.quaririx.app.data.remote.LiveKarteViewer
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.CancellationException

internal suspend fun LiveErlebnisViewModel.karteFolgen(folgt: Boolean, user: String) {
    try {
        // folgt is the current state, so true sends an unfollow and false sends a follow.
        val r = if (folgt) api.unfollowUser(user) else api.followUser(user)
        if (r.isSuccessful) {
            _karte.value.data?.let { d ->
                val name = d.user?.username
                // Patches only while the card still shows the same user, so a late response for
                // another profile is dropped.
                if (name == user) {
                    val u: LiveKarteUser = d.user ?: return@let
                    // Update the follower count locally, never below zero
                    val nu = u.copy(
                        followers = (u.followers + if (folgt) -1 else 1).coerceAtLeast(0)
                    )
                    // A missing viewer block is replaced by a default one so iFollow can still be
                    // set.
                    val vi = d.viewer ?: LiveKarteViewer()
                    _karte.value = _karte.value.copy(
                        data = d.copy(
                            user = nu,
                            viewer = vi.copy(iFollow = !folgt)
                        )
                    )
                }
            }
        } else _hinweis.tryEmit(AppTexte.s(R.string.liveerlvm_follow_failed))
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not reported as a lost connection.
        throw e
    } catch (_: Exception) {
        _hinweis.tryEmit(AppTexte.s(R.string.liveerlvm_no_connection))
    }
}
