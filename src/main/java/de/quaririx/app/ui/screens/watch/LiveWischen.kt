/*
 * Wraps live-stream content in a vertically swipeable frame that slides the content by a shared
 * offset and shows a preview card of the neighbouring stream behind it. A pointer gesture handler
 * (wischGeste) and end-of-stream orders from LiveEndeWeiter both get the same state and move the
 * offset through animiereZu, which tweens versatz and then runs a follow-up action.
 * WischKartenEbene reads that offset to choose which preview to show and where to place it.
 * wischAvatarModell turns raw avatar strings into https URLs for the card's blurred background,
 * and versatzZuZug maps a drag distance to an offset.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.ui.components.AvatarImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val WischLiveRot = Color(0xFFFF2D55)

@Composable
fun LiveWischRahmen(
    raum: String,
    viewModel: WatchViewModel,
    wechsel: ((String) -> Unit)?,
    gesperrt: () -> Boolean,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // rememberUpdatedState lets the long-lived pointerInput and LaunchedEffect blocks always read
    // the newest wechsel and gesperrt lambdas without being restarted when the caller passes new
    // ones.
    val aktuellWechsel = rememberUpdatedState(wechsel)
    val aktuellGesperrt = rememberUpdatedState(gesperrt)
    val scope = rememberCoroutineScope()
    // Keyed on raum, so a new room starts with zero offset, no running switch, empty previews and
    // no job. hoehe is not keyed because it follows the layout size, not the room.
    val versatz = remember(raum) { mutableFloatStateOf(0f) }
    val hoehe = remember { mutableFloatStateOf(0f) }
    val wechselLaeuft = remember(raum) { mutableStateOf(false) }
    // The first entry is shown for a positive offset and the second for a negative one, as chosen
    // in WischKartenEbene.
    val vorschau = remember(raum) { mutableStateOf<Pair<WischZiel?, WischZiel?>>(null to null) }
    val animation = remember(raum) { mutableStateOf<Job?>(null) }

    // Cancels any running tween before starting a new one from the current offset, so two
    // animations never write versatz at once. danach runs only after the target is reached. For
    // forward moves the offset then snaps back to 0, so the next content appears unshifted.
    fun animiereZu(ziel: Float, vorwaerts: Boolean, danach: suspend () -> Unit = {}) {
        animation.value?.cancel()
        animation.value = scope.launch {
            val anim = Animatable(versatz.floatValue)
            anim.animateTo(ziel, animationSpec = tween()) {
                versatz.floatValue = value
            }
            danach()
            if (vorwaerts) versatz.floatValue = 0f
        }
    }

    // Null or blank names give null, which means no card. For example, " abc " becomes name "abc",
    // and its display name falls back to "abc" when the view model has none.
    fun ziel(stream: String?): WischZiel? {
        val n = stream?.trim()?.takeIf { it.isNotBlank() } ?: return null
        return WischZiel(
            name = n,
            anzeigename = viewModel.getStreamDisplayName(n) ?: n,
            avatarUrl = viewModel.getStreamAvatarUrl(n),
        )
    }

    val endeAuftrag = LiveEndeWeiter.auftrag.collectAsState()
    // Reruns when a new order arrives or the room changes. An order applies only when its first
    // element equals the trimmed room, and it is acknowledged before any switch starts.
    LaunchedEffect(endeAuftrag.value, raum) {
        val a = endeAuftrag.value
        if (a != null && a.first == raum.trim()) {
            LiveEndeWeiter.auftragErledigt(a)
            val lambda = aktuellWechsel.value ?: return@LaunchedEffect
            val naechster = a.second
            // An order that arrives while a switch is already running is dropped after being
            // acknowledged.
            if (wechselLaeuft.value) return@LaunchedEffect
            // Before the first layout the height is still 0, so there is nothing to slide and the
            // switch happens at once.
            if (hoehe.floatValue <= 0f) {
                lambda(naechster)
                return@LaunchedEffect
            }
            // Only the second preview is filled because the slide goes to -hoehe, and a negative
            // offset shows the second entry.
            vorschau.value = null to ziel(naechster)
            wechselLaeuft.value = true
            animiereZu(-hoehe.floatValue, vorwaerts = true) {
                LiveWischRahmen(a.second, lambda, wechselLaeuft, scope, animation, versatz)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onSizeChanged { hoehe.floatValue = it.height.toFloat() }
            .then(
                if (wechsel != null) {
                    // Keyed on raum so the gesture loop restarts for a new room. It is only
                    // installed when wechsel is non-null, so frames without a switch callback
                    // cannot be swiped.
                    Modifier.pointerInput(raum) {
                        val touchSlop = viewConfiguration.touchSlop
                        awaitEachGesture {
                            wischGeste(
                                touchSlop,
                                raum,
                                viewModel,
                                aktuellGesperrt,
                                wechselLaeuft,
                                vorschau,
                                animation,
                                versatz,
                                aktuellWechsel,
                                ::ziel,
                            ) { zielVersatz, vorwaerts, danach -> animiereZu(zielVersatz, vorwaerts, danach ?: {}) }
                        }
                    }
                } else {
                    Modifier
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The card layer comes first, so the translated content box is drawn over it. Offsets are
        // read inside graphicsLayer, so per-frame changes update the layer without recomposing.
        WischKartenEbene(versatz, vorschau.value, hoehe.floatValue)
        Box(
            modifier = Modifier
                .graphicsLayer { translationY = versatz.floatValue }
                .then(modifier),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

@Composable
private fun WischKartenEbene(
    versatz: MutableFloatState,
    vorschau: Pair<WischZiel?, WischZiel?>,
    breite: Float,
) {
    // derivedStateOf limits recomposition to changes of the offset's sign instead of every pixel
    // of drag.
    val richtung by remember(versatz) {
        derivedStateOf { kotlin.math.sign(versatz.floatValue) }
    }
    val zeige = when {
        richtung < 0f -> vorschau.second
        richtung > 0f -> vorschau.first
        else -> null
    }
    // Nothing is drawn at rest, when the matching preview is missing, or before the size is known.
    if (zeige == null || breite <= 0f) return
    LiveWischKarte(
        zeige,
        Modifier
            .fillMaxSize()
            .graphicsLayer {
                val v = versatz.floatValue
                // Keeps the card next to the content. With a height of 1000 and an offset of -300,
                // the card sits at 700, directly below the content. With +300 it sits at -700,
                // directly above.
                translationY = if (v < 0f) breite + v else v - breite
            },
    )
}

@Composable
private fun LiveWischKarte(ziel: WischZiel, modifier: Modifier) {
    // A null model skips the blurred background, while the dark overlay and the centred column are
    // still drawn.
    val avatar = wischAvatarModell(ziel.avatarUrl)
    Box(
        modifier = modifier.background(Color.Black),
    ) {
        // Unscharfer, abgeblendeter Avatar als Hintergrund der Karte
        if (avatar != null) {
            AsyncImage(
                model = avatar,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(28.dp, BlurredEdgeTreatment.Rectangle)
                    .graphicsLayer { alpha = 0.55f },
                contentScale = ContentScale.Crop,
            )
        }
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.45f)))
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AvatarImage(
                avatarUrl = ziel.avatarUrl,
                size = 96.dp,
                fallbackChar = ziel.anzeigename.firstOrNull()?.uppercaseChar() ?: 'W',
                showRing = true,
            )
            Spacer(Modifier.height(14.dp))
            Text(
                text = ziel.anzeigename,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = "LIVE",
                modifier = Modifier
                    .background(WischLiveRot, RoundedCornerShape(100.dp))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Trims the input and returns null for null, blank or a literal "null". https stays as it is, http
 * is upgraded, and protocol-relative "//" gets an https: prefix. Paths are joined to the media
 * host, with a slash inserted when they lack one.
 */
private fun wischAvatarModell(raw: String?): String? {
    val s = raw?.trim() ?: return null
    if (s.isBlank() || s.equals("null", ignoreCase = true)) return null
    return when {
        s.startsWith("https://", ignoreCase = true) -> s
        s.startsWith("http://", ignoreCase = true) -> s.replaceFirst("http://", "https://", ignoreCase = true)
        s.startsWith("//") -> "https:$s"
        s.startsWith("/") -> "https://media.example$s"
        else -> "https://media.example/$s"
    }
}

/** Rechnet den Zugweg in den Versatz der Ansicht um, je nachdem ob in Zugrichtung ein Ziel vorhanden ist. */
internal fun versatzZuZug(versatz: Float, breite: Float, gesperrt: Boolean, wischt: Boolean): Float {
    // A zero offset or an unknown size gives 0. Otherwise, a negative drag checks wischt and a
    // positive drag checks gesperrt, and when that flag is true the drag is returned unchanged.
    if (versatz == 0f || breite <= 0f) return 0f
    val zeigeVorschau = if (versatz < 0f) wischt else gesperrt
    if (!zeigeVorschau) {
        val harz = versatz / 0.3f
        return harz
    }
    return versatz
}
