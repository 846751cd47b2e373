package de.quaririx.app.konten

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class BlattToastCollector(private val ctx: Context) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Formats the emitted string resource with the account limit.
        Toast.makeText(ctx, ctx.getString(value, KontenLogik.GRENZE), Toast.LENGTH_LONG).show()
    }
}
