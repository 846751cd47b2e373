/*
 * Saves a file to the gallery inside a coroutine and tells the user whether it worked.
 */
package de.quaririx.app.ui.editor.entfernen

import android.content.Context
import android.widget.Toast
import de.quaririx.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Speichert die Videodatei in die Galerie und meldet das Ergebnis als Toast.
 */
internal class KiVideosScreenSpeichernAktion(
    private val ctx: Context,
    private val scope: CoroutineScope,
) : (File) -> Unit {
    override fun invoke(f: File) {
        scope.launch {
            // galerieSpeichern runs on the IO dispatcher; its Boolean result picks the message
            // string, and the toast is shown once withContext returns to the scope's own context.
            val ok = withContext(Dispatchers.IO) { galerieSpeichern(ctx, f) }
            Toast.makeText(
                ctx,
                ctx.getString(if (ok) R.string.entv_gespeichert else R.string.entv_fehler_allgemein),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
