package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/** Zeigt jeden gesammelten Hinweistext als langen Toast an. */
class DuellHinweisToastsCollector(
    private val context: Context,
) : FlowCollector<String> {
    /**
     * Toast needs a Looper thread, so collect this on the main thread.
     */
    override suspend fun emit(value: String) { Toast.makeText(context, value, Toast.LENGTH_LONG).show() }
}
