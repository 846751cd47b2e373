/*
 * Shows each string emitted into this collector as a short Toast on the given Context.
 */
package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import android.widget.Toast

import kotlinx.coroutines.flow.FlowCollector

internal class GeschenkSpielHostCollector(
    private val ctx: Context
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(ctx, value, Toast.LENGTH_SHORT).show()
    }
}
