/*
 * Shows each string emitted into this collector as a long Android toast built with the given
 * context.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/** Zeigt jede ausgegebene Meldung als langen Toast. */
internal class ToastFlowCollector(
    private val context: Context,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(context, value, Toast.LENGTH_LONG).show()
    }
}
