package de.quaririx.app.share

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import dagger.hilt.android.AndroidEntryPoint
import de.quaririx.app.ui.screens.chats.DmLinks
import de.quaririx.app.ui.theme.WaveBluTheme
import de.quaririx.app.update.UpdateCheckActivity

@AndroidEntryPoint
class ShareActivity : ComponentActivity() {

    private val vm: ShareViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items = readSharedItems(intent)
        // A link is only read when no media items were found.
        vm.init(items, if (items.isEmpty()) readSharedLink(intent) else null)
        setContent {
            WaveBluTheme {
                // Konto wurde in WaveBlu gewechselt: Share-Activity schließen
                val state by vm.state.collectAsState()
                // Keyed on the flag, so the effect runs again on each change and finishes once it
                // turns true.
                LaunchedEffect(state.kontoGewechselt) {
                    if (state.kontoGewechselt) finish()
                }
                ShareScreen(
                    state = state,
                    onCaptionChange = vm::setCaption,
                    onRigthsChange = vm::setRights,
                    onPost = vm::post,
                    onZeigeKontakte = vm::zeigeKontakte,
                    onKontoUnveraendert = vm::kontoUnveraendert,
                    onClose = { finish() },
                    onOpenWaveBlu = {
                        startActivity(
                            Intent(this, UpdateCheckActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        finish()
                    },
                )
            }
        }
    }

    // Aktives Konto prüfen, sobald WaveBlu wieder in den Vordergrund kommt
    override fun onResume() {
        super.onResume()
        vm.refreshLogin()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus can come back without onResume, so the login is checked here as well.
        if (hasFocus) vm.refreshLogin()
    }

    // ── Intent auswerten ──

    // Leere Authorities und solche, die zur eigenen App gehören (direkt über
    // den Paketnamen oder über den aufgelösten Provider), gelten als eigen;
    // solche Uris werden nicht geteilt.
    private fun istEigeneAuthority(authority: String?): Boolean {
        if (authority.isNullOrBlank()) return true
        // Any prefix up to the last '@' is dropped before comparing, so "10@x" is checked as "x".
        val providerName = authority.substringAfterLast('@')
        if (providerName == packageName || providerName.startsWith("$packageName.")) return true
        // If the provider lookup throws, the authority counts as foreign.
        val provider = runCatching { packageManager.resolveContentProvider(providerName, 0) }.getOrNull()
        return provider?.packageName == packageName
    }

    @Suppress("DEPRECATION")
    private fun parcelableExtra(intent: Intent, name: String): Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getParcelableExtra(name, Uri::class.java)
    } else {
        intent.getParcelableExtra(name)
    }

    @Suppress("DEPRECATION")
    private fun parcelableListExtra(intent: Intent, name: String): List<Uri> = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getParcelableArrayListExtra(name, Uri::class.java)
    } else {
        intent.getParcelableArrayListExtra<Uri>(name)
    }).orEmpty()

    private fun readSharedItems(intent: Intent?): List<SharedItem> {
        intent ?: return emptyList()
        // Actions other than SEND and SEND_MULTIPLE yield no items.
        val uris: List<Uri> = when (intent.action) {
            Intent.ACTION_SEND -> listOfNotNull(parcelableExtra(intent, Intent.EXTRA_STREAM))
            Intent.ACTION_SEND_MULTIPLE -> parcelableListExtra(intent, Intent.EXTRA_STREAM)
            else -> emptyList()
        }
        // Intent-Typ als Ersatz, falls der ContentResolver keinen Typ liefert
        val sendTyp = intent.type.orEmpty()
        return uris.mapNotNull { uri ->
            if (uri.scheme != ContentResolver.SCHEME_CONTENT) return@mapNotNull null
            if (istEigeneAuthority(uri.authority)) return@mapNotNull null
            val typ = contentResolver.getType(uri) ?: when {
                sendTyp == "video/*" -> "video/mp4"
                sendTyp.isNotBlank() && sendTyp != "*/*" -> sendTyp
                else -> return@mapNotNull null
            }
            when {
                typ.startsWith("image/") || typ.startsWith("video/") -> SharedItem(uri, typ)
                else -> null
            }
        }
    }

    private fun readSharedLink(intent: Intent?): String? {
        if (intent?.action != Intent.ACTION_SEND) return null
        val text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
        val subject = intent.getStringExtra(Intent.EXTRA_SUBJECT)
        // Text and subject are joined with a space and capped at 8192 chars before searching for
        // links.
        val bc = listOfNotNull(text, subject).joinToString(" ").take(8_192)
        // Only the first match counts; a link longer than 2048 chars yields null.
        return DmLinks.finde(bc).firstOrNull()?.second?.takeIf { it.length <= 2_048 }
    }
}
