package de.quaririx.app.ui.navigation

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/** Shows every collected message as a short toast. */
internal class AppNavHostMeldungCollector<T>(
    internal val eintrittContext: Context,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Each emitted string gives its own toast.
        Toast.makeText(eintrittContext, value, Toast.LENGTH_SHORT).show()
    }
}
