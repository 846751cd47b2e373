package de.quaririx.app.ui.chats.einstellungen

import android.content.Context
import android.net.Uri
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Laedt den gewaehlten eigenen Hintergrund und uebergibt ihn dem ViewModel.
 *
 * - Das Laden der Datei laeuft ueber [DateiLaden] auf `Dispatchers.Default`.
 * - Ist eine Datei entstanden, geht sie an
 *   [DmErweiterungViewModel.eigenerHintergrund]; sonst passiert nichts.
 */
internal class BildWahlAuswertung(
    private val erw: DmErweiterungViewModel,
    private val context: Context,
    private val uri: Uri,
) {
    suspend fun ausfuehren() {
        // Decoding and JPEG encoding run on Dispatchers.Default. The ViewModel is called
        // afterwards, back in the caller's context.
        val datei = withContext(Dispatchers.Default) {
            DateiLaden(context, uri).laden()
        }
        // A failed load leaves the current background untouched.
        if (datei != null) erw.eigenerHintergrund(datei)
    }
}
