/*
 * Shows each emitted string unchanged as a long toast in the given context.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class ToastCollector(
    private val watchContext: Context,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(watchContext, value, Toast.LENGTH_LONG).show()
    }
}
