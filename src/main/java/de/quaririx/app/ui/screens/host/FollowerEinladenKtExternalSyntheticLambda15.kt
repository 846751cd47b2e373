package de.quaririx.app.ui.screens.host

import android.content.Context

// Dispatches an invitation result (success flag, message) to the handler chosen by classId.
class FollowerEinladenKtExternalSyntheticLambda15(val context: Context, val onSuccess: () -> Unit, val classId: Int) : (Boolean, String) -> Any? {
    /**
     * classId 1 shows a toast and calls onSuccess only on success; any value other than 0 or 1
     * uses the third handler.
     */
    override fun invoke(success: Boolean, meldung: String): Any = when (classId) {
        0 -> FollowerEinladenKt.followerEinladenLambda15a(context, onSuccess, success, meldung)
        1 -> FollowerEinladenKtFollowerReiter11.toastResult(context, onSuccess, success, meldung)
        else -> FollowerEinladenKt.followerEinladenLambda15c(context, onSuccess, success, meldung)
    }

}
