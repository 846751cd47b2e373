/*
 * Reacts to a rejected camera request by resetting the requested flag and showing a long toast
 * whose text is chosen from the reason string.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.FlowCollector

internal class CamRequestRejectedCollector(
    private val watchContext: Context,
    private val camRequested: MutableState<Boolean>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The flag is reset for every reason, including ones the code does not recognise.
        camRequested.value = false
        // Only "login_required" and "youth" have their own strings, and every other reason uses
        // the generic failure text.
        val message = when (value) {
            "login_required" -> AppTexte.s(R.string.watchscr_join_login_required)
            "youth" -> AppTexte.s(R.string.watchscr_join_youth)
            else -> AppTexte.s(R.string.watchscr_join_failed)
        }
        Toast.makeText(watchContext, message, Toast.LENGTH_LONG).show()
    }
}
