package de.quaririx.app.konten

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class BlattToastCollector(private val ctx: Context) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val context = ctx
        // Formats the emitted string resource with 3; duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, context.getString(value, 3), 1).show()
    }
}
