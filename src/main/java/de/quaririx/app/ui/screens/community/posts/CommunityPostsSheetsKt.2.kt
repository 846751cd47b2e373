package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import de.quaririx.app.data.model.CpApiException
import de.quaririx.app.data.model.CpBoostTier
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Send step of the boost dialog: checks that a tier is chosen, marks the dialog busy, calls the boost
// endpoint in a coroutine, and then reports success, pending status, or a failure back to the dialog state.
fun cpBoostDialogSend(
  scope: CoroutineScope,
  tierState: MutableState<CpBoostTier>,
  busyState: MutableState<Boolean>,
  errorState: MutableState<String?>,
  repository: CommunityPostsRepository,
  post: CpPost,
  idemState: MutableState<String>,
  onBooked: (String) -> Unit,
  pendingState: MutableState<Boolean>
) {
  // With no tier chosen, nothing changes: busy and error stay as they were and no request starts.
  val tier = readTier(tierState) ?: return
  setBusy(busyState, true)
  setError(errorState, null)
  scope.launch {
    val boost =
        runCatching {
              repository.boost(
                  post.postId,
                  tier.credits,
                  readIdempotencyKey(idemState),
              )
            }
            .getOrElse { e ->
              setBusy(busyState, false)
              setError(errorState, e.friendly())
              // A client error is final; use a new key for the next attempt.
              if (e is CpApiException &&
                  e.httpStatus in 400..499) {
                // Any other failure, such as a 5xx status or an exception that is not a
                // CpApiException, keeps the current key, so a retry is sent with the same one.
                writeIdempotencyKey(idemState, newIdempotencyKey())
              }
              return@launch
            }
    // Busy is cleared before branching, so both pending and booked results leave the dialog idle.
    setBusy(busyState, false)
    if (boost.pending) {
      // Boost not yet confirmed; the key is kept for the next attempt.
      setPending(pendingState, true)
      return@launch
    }
    // An idempotent response gets the already-booked text instead of the impressions and credits
    // message.
    onBooked(
        if (boost.idempotent) {
          AppTexte.s(R.string.cposts_sheets_boost_already_booked)
        } else {
          AppTexte.s(
              R.string.cposts_sheets_boost_started,
              tier.impressions,
              tier.credits,
          )
        }
    )
  }
}
