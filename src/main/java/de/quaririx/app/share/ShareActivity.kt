/*
 * Receives Android share intents, turns the shared content URIs into image or video items or, when
 * there are none, pulls a single link out of the shared text, and hands both to ShareViewModel
 * before showing the Compose UI. The login state is re-checked whenever the activity resumes or
 * regains window focus, and the activity finishes itself once the view model reports a changed
 * account. The UI has two modes: a contact-picker flow for a link once the user is logged in and
 * nothing blocks it, or the general share screen, where posting goes through a FskWahlDialog
 * choice.
 */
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.LinkVorschau
import de.quaririx.app.ui.screens.shared.FskWahlDialog
import de.quaririx.app.ui.share.TeilenZiel

@AndroidEntryPoint(ComponentActivity::class)
class ShareActivity : Hilt_ShareActivity() {

    private val vm: ShareViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items = readSharedItems(intent)
        // The link is read only when no media item survived filtering, so a share carrying both a
        // stream and text is treated as media.
        vm.init(items, if (items.isEmpty()) readSharedLink(intent) else null)
        setContent {
            WaveBluTheme {
                // Konto wurde in WaveBlu gewechselt: Share-Activity schließen
                val state by vm.state.collectAsState()
                // Keyed on kontoGewechselt, so the effect reruns each time the flag changes, and
                // it finishes only when the flag is true.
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
        // Focus can come back without onResume running, for example after a system dialog or in
        // multi-window, so the login is re-checked here too.
        if (hasFocus) vm.refreshLogin()
    }

    // ── Intent auswerten ──

    // Leere Authorities und solche, die zur eigenen App gehören (direkt über
    // den Paketnamen oder über den aufgelösten Provider), gelten als eigen;
    // solche Uris werden nicht geteilt.
    private fun istEigeneAuthority(authority: String?): Boolean {
        if (authority.isNullOrBlank()) return true
        val providerName = authority.substringAfterLast('@')
        // The dot after packageName means, for package P, "P.files" counts as own but "Pfoo" does
        // not.
        if (providerName == packageName || providerName.startsWith("$packageName.")) return true
        // Any exception while resolving becomes null, and null?.packageName never equals
        // packageName, so an unresolvable authority counts as foreign and its URI is kept.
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
        val uris: List<Uri> = when (intent.action) {
            // A single SEND without a stream extra gives an empty list.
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
                // Only image and video types become items; everything else, e.g.
                // "application/pdf", is dropped.
                typ.startsWith("image/") || typ.startsWith("video/") -> SharedItem(uri, typ)
                else -> null
            }
        }
    }

    private fun readSharedLink(intent: Intent?): String? {
        // Multi-item shares never produce a link.
        if (intent?.action != Intent.ACTION_SEND) return null
        val text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
        val subject = intent.getStringExtra(Intent.EXTRA_SUBJECT)
        // Text and subject are joined with a space and capped at 8,192 characters before the
        // search. Only the first match is used: its second value is dropped if longer than 2,048
        // characters, with no fallback to later matches.
        val bc = listOfNotNull(text, subject).joinToString(" ").take(8_192)
        return DmLinks.finde(bc).firstOrNull()?.second?.takeIf { it.length <= 2_048 }
    }
}

@Composable
internal fun LinkKarte(state: ShareUiState) {
    val v = state.vorschau
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column {
            // Bild: nur eigene Crawl-URLs oder echte https-Vorschaubilder – sonst weglassen
            val bild = v?.bild?.takeIf { it.startsWith("https://share-host.example/") }
                ?: v?.bildVorschau?.takeIf { it.startsWith("https://") }
            // If v.bild lacks the host prefix, bildVorschau is tried, but only when it is https;
            // with neither, the card shows no image area.
            if (bild != null) {
                AsyncImage(
                    model         = bild,
                    contentDescription = null,
                    modifier      = Modifier.fillMaxWidth().height(160.dp),
                    contentScale  = ContentScale.Crop,
                )
            }
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                when {
                    // While the preview loads, the progress bar sits above the title and host
                    // line, which are still drawn from whatever is known.
                    state.vorschauLaedt -> {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                        Text(stringResource(R.string.sharelink_loading), style = MaterialTheme.typography.bodySmall)
                    }
                }
                v?.titel?.let {
                    Text(it, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
                Text(
                    listOfNotNull(v?.seite, v?.domain ?: state.link.let { Uri.parse(it).host })
                        .distinct().joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                )
                // The notice appears only after loading ends and only when a preview object exists
                // but lacks both title and image.
                if (!state.vorschauLaedt && v != null && v.titel == null && v.bild == null) {
                    // Crawler hat weder Titel noch Bild geliefert
                    Text(stringResource(R.string.sharelink_no_preview), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

// ─────────────────────── UI ───────────────────────

@Composable
private fun ShareScreen(
    state: ShareUiState,
    onCaptionChange: (String) -> Unit,
    onRigthsChange: (Boolean) -> Unit,
    onPost: (String) -> Unit,
    onZeigeKontakte: (Boolean) -> Unit,
    onKontoUnveraendert: () -> Boolean,
    onClose: () -> Unit,
    onOpenWaveBlu: () -> Unit,
) {
    // Copied into a local val so the null check below smart-casts it for use inside the remember
    // block.
    val link = state.link
    // „Teilen mit …": Link direkt an ein Ziel weitergeben, sobald alles bereit ist
    if (state.istLink && link != null && state.kontaktWahl && state.loggedIn &&
        !state.checking && state.blocker == null) {
        // Keyed on link, caption and preview image so the same target instance reaches the sheet
        // across recompositions; a blank caption sends the link alone.
        val ziel = remember(link, state.caption, state.vorschau?.bild) {
            TeilenZiel(typ = "link", id = link, titel = state.caption.trim(),
                vorschauUrl = state.vorschau?.bild, externeUrl = link)
        }
        // This branch uses a fixed dark background instead of the theme color.
        Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF0D1426)) {
            // Every send first checks that the account did not change since the share started.
            ShareLinkContent(onZeigeKontakte, ziel, onClose, onKontoUnveraendert)()
        }
        // Returning here keeps the regular share screen and FSK dialog out of the link flow.
        return
    }

    // Held with remember, not rememberSaveable, so an open dialog closes after a configuration
    // change recreates the activity.
    val zeigeFskWahl = remember { mutableStateOf(false) }
    if (zeigeFskWahl.value) {
        // The dialog closes first, and the chosen code is posted only if canPost still holds when
        // the user picks.
        FskWahlDialog(
            onWahl = { code -> zeigeFskWahl.value = false; if (state.canPost) onPost(code) },
            onAbbrechen = { zeigeFskWahl.value = false },
        )
    }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // "Zum Login" opens the app itself; the share screen cannot sign in on its own.
        ShareScreenContent(
            state = state,
            onClose = onClose,
            onKontakte = onZeigeKontakte,
            onLogin = onOpenWaveBlu,
            onCaption = onCaptionChange,
            onRights = onRigthsChange,
            zeigeFskWahl = zeigeFskWahl,
        ).Content()
    }
}
