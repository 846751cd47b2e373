/*
 * Provides the Compose building blocks for a direct-message chat: the quote of a replied-to
 * message, the reply bar above the input, reaction pills, a status bubble for an outgoing upload,
 * a video bubble with a thumbnail, a full-screen video player, and small markers for forwarded and
 * KI content. The quote and the reply bar pick their text the same way: the message text first,
 * then a label for the media type, then "…". The video bubble only reports a tap through its
 * callback, and the caller decides whether to show the full-screen player. The player is created
 * per URL and released when it leaves composition. The only state read from outside is the
 * double-tap handler in LocalDmDoppeltipp, which the video bubble uses.
 */
package de.quaririx.app.ui.screens.chats

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shortcut
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import de.quaririx.app.R
import de.quaririx.app.data.kamera.Sendung
import de.quaririx.app.data.kamera.SendungsPhase
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmAntwortVorschau
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.tiefraum.TiefraumLogik
import de.quaririx.app.ui.kamera.KameraFarben
import java.io.File

/** Zitat der Nachricht, auf die geantwortet wird. Fehlen Absender oder Text in
 *  der Vorschau ([de.quaririx.app.data.model.DmAntwortVorschau]), greift die
 *  Originalnachricht, sofern vorhanden. Ein Tipp aufs Zitat ruft [onClick] auf. */
@Composable
fun DmAntwortZitat(
    vorschau: DmAntwortVorschau,
    message: DMMessage?,
    onClick: () -> Unit,
) {
    // If the preview has no sender, the message's fromUsername is used. If both are missing the
    // name stays empty, and the sender line below is then not shown.
    var von = vorschau.von
    if (von.isBlank()) von = message?.fromUsername ?: ""
    // Text is taken in order from the preview text, then the message's displayText, then a media
    // label. For example, with no message and medienTyp "audio", the voice label is shown.
    var text = vorschau.text
    if (text.isBlank()) text = message?.displayText ?: ""
    if (text.isBlank()) {
        // A message that exists but has a null type falls back to the preview's medienTyp. Any
        // type other than the three listed, such as a text message with blank text, shows "…".
        text = when (message?.type ?: vorschau.medienTyp) {
            "video" -> stringResource(R.string.dm_medien_video)
            "image" -> stringResource(R.string.dm_medien_foto)
            "audio" -> stringResource(R.string.dm_medien_sprache)
            else -> "…"
        }
    }
    // clip comes before background and clickable, so the tint and the ripple follow the rounded
    // corners. IntrinsicSize.Min gives the row a fixed height, which the accent bar's
    // fillMaxHeight needs.
    Row(
        modifier = Modifier
            .padding(bottom = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.Black.copy(alpha = 0.22f))
            .clickable(onClick = onClick)
            .height(IntrinsicSize.Min)
            .widthIn(max = 260.dp),
    ) {
        // Cyan accent strip on the left edge, stretched to the height of the text column.
        Box(modifier = Modifier.width(3.dp).fillMaxHeight().background(KameraFarben.cyan))
        Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
            if (von.isNotBlank()) {
                Text(von, color = KameraFarben.cyan, fontSize = 11.sp,
                    fontWeight = FontWeight.Bold)
            }
            // The quoted text is cut to two lines with an ellipsis, so long messages do not grow
            // the quote.
            Text(text, color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp,
                maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** Reaktionen als Pillen unter einer Nachricht. [farbeVon] liefert die Farbe für
 *  Schein, Tönung und Rand; tragen die Reaktoren mehrere Farben, wird der Rand
 *  ein Verlauf aus ihnen. Eigene Reaktionen leuchten stärker. */
@Composable
fun DmReaktionsZeile(
    reaktionen: List<DmReaktion>,
    onTippen: (String) -> Unit,
    farbeVon: (DmReaktion) -> Color = { Color.Unspecified },
) {
    // An empty list composes nothing, so no empty row with top padding is left behind.
    if (reaktionen.isEmpty()) return
    Row(
        modifier = Modifier.padding(top = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (r in reaktionen) {
            val farbe = farbeVon(r)
            // A 50 percent corner radius gives a capsule shape at any pill width.
            val kreis = RoundedCornerShape(50)
            // Mehrere Reaktorfarben → Rand als Farbverlauf.
            val rand = r.farben.mapNotNull { TiefraumLogik.farbe(it) }.distinct()
            // A gradient border is drawn only for two or more distinct colours. With one or none,
            // the border uses farbeVon's colour: 0.85 alpha for one's own reaction, 0.55
            // otherwise.
            val randMod = if (rand.size > 1) {
                Modifier.border(1.dp, Brush.horizontalGradient(rand.map { Color(it) }), kreis)
            } else {
                Modifier.border(1.dp, farbe.copy(alpha = if (r.ich) 0.85f else 0.55f), kreis)
            }
            // The shadow comes before clip, and uses clip = false, so the glow spreads outside the
            // pill instead of being cut off. One's own reaction gets 7 dp instead of 4 dp.
            Row(
                modifier = Modifier
                    // Schein nach außen, ohne den Schatten abzuschneiden.
                    .shadow(
                        elevation = if (r.ich) 7.dp else 4.dp,
                        shape = kreis,
                        clip = false,
                        ambientColor = farbe,
                        spotColor = farbe,
                    )
                    .clip(kreis)
                    // Die Reaktorfarbe tönt zugleich die Pille selbst.
                    .background(farbe.copy(alpha = if (r.ich) 0.30f else 0.18f))
                    .then(randMod)
                    .clickable { onTippen(r.emoji) }
                    .padding(horizontal = 7.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(r.emoji, fontSize = 13.sp)
                // The count appears only for two or more reactions. A single reaction shows just
                // the emoji.
                if (r.anzahl > 1) {
                    Spacer(Modifier.width(3.dp))
                    Text(r.anzahl.toString(), color = Color.White, fontSize = 11.sp)
                }
            }
        }
    }
}

/** Leiste über dem Eingabefeld, solange auf [nachricht] geantwortet wird;
 *  [onAbbrechen] hebt die Antwort wieder auf. */
@Composable
fun DmAntwortLeiste(nachricht: DMMessage, onAbbrechen: () -> Unit) {
    // Full-width bar with a fixed dark background, shown while a reply is being composed.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF1A1033))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Reply,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = KameraFarben.cyan,
        )
        Spacer(Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f)) {
            // orEmpty inserts an empty name when the sender's username is null, so the string
            // resource is still filled.
            Text(
                stringResource(R.string.dm_antwort_an, nachricht.fromUsername.orEmpty()),
                color = KameraFarben.cyan,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            // Same fallback as the quote, but without a preview: displayText first, then a media
            // label by type.
            var text = nachricht.displayText
            if (text.isBlank()) {
                text = when (nachricht.type) {
                    "video" -> stringResource(R.string.dm_medien_video)
                    "image" -> stringResource(R.string.dm_medien_foto)
                    "audio" -> stringResource(R.string.dm_medien_sprache)
                    else -> "…"
                }
            }
            // One line only, since the bar is a compact strip above the input.
            Text(text, color = Color.White.copy(alpha = 0.75f), fontSize = 12.sp,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // The close button only calls onAbbrechen. Clearing the reply state is left to the caller.
        IconButton(onClick = onAbbrechen, modifier = Modifier.size(32.dp)) {
            Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
        }
    }
}

/** Sendungsanzeige als eigene Blase im Verlauf: Vorschaubild, Phase (beim Rendern
 *  mit Fortschritt) und Empfänger. Wartet die Sendung auf eine Entscheidung, wählt
 *  man zwischen Original und Verwerfen; nach einem Fehler lässt sie sich verwerfen. */
@Composable
fun DmSendungsBlase(s: Sendung, onOriginal: () -> Unit, onVerwerfen: () -> Unit) {
    // Aligned to the end, like an outgoing message.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End,
    ) {
        // The smaller bottom-end corner marks the bubble as one's own.
        val form = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomEnd = 4.dp,
            bottomStart = 16.dp,
        )
        Row(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .clip(form)
                .background(KameraFarben.lila.copy(alpha = 0.35f))
                .border(1.dp, KameraFarben.lilaHell.copy(alpha = 0.6f), form)
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The thumbnail and its spacer sit inside let, so without vorschauPfad there is no gap
            // either.
            s.vorschauPfad?.let { pfad ->
                AsyncImage(
                    model = File(pfad),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp).clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.width(8.dp))
            }
            // weight with fill = false lets the text take the remaining width but shrink to its
            // content. This keeps the bubble no wider than needed, up to the 280 dp limit.
            Column(modifier = Modifier.weight(1f, fill = false)) {
                val status = when (s.phase) {
                    SendungsPhase.HOCHLADEN -> stringResource(R.string.dm_sendung_hochladen)
                    // Progress is added only when it is known. For example, fortschritt 42 gives
                    // the render label followed by " 42 %".
                    SendungsPhase.RENDERN -> stringResource(R.string.dm_sendung_rendern) +
                        (s.fortschritt?.let { " $it %" } ?: "")
                    SendungsPhase.SENDEN -> stringResource(R.string.dm_sendung_senden)
                    SendungsPhase.FERTIG -> stringResource(R.string.dm_sendung_fertig)
                    // Error text in order: the blocked message when fehler equals "blocked", then
                    // partial delivery naming the recipients not reached (joined with ", "),
                    // otherwise the generic error.
                    SendungsPhase.FEHLER -> when {
                        s.fehler == "blocked" -> stringResource(R.string.dmchatvm_blocked_error)
                        s.nichtZugestellt.isNotEmpty() -> stringResource(
                            R.string.dm_sendung_teilweise,
                            s.nichtZugestellt.joinToString { it.username },
                        )
                        else -> stringResource(R.string.dm_sendung_fehler)
                    }
                    SendungsPhase.WARTET_AUF_ENTSCHEIDUNG -> stringResource(R.string.kam_render_aus_text)
                }
                Text(status, color = Color.White, fontSize = 13.sp)
                // Recipient names are shown only when there is more than one recipient, since a
                // single chat partner is clear from context.
                if (s.empfaenger.size > 1) {
                    Text(
                        s.empfaenger.joinToString { it.username },
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 11.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // While waiting for a decision, the user chooses between sending the original and
                // discarding. After an error, only discarding is offered.
                if (s.phase == SendungsPhase.WARTET_AUF_ENTSCHEIDUNG) {
                    Row {
                        TextButton(onClick = onOriginal) {
                            Text("Original")
                        }
                        TextButton(onClick = onVerwerfen) {
                            Text("Verwerfen")
                        }
                    }
                }
                if (s.phase == SendungsPhase.FEHLER) {
                    TextButton(onClick = onVerwerfen) {
                        Text("Verwerfen")
                    }
                }
            }
            // The spinner shows only in the three active phases. FERTIG and
            // WARTET_AUF_ENTSCHEIDUNG show neither the spinner nor the error icon.
            if (s.phase in setOf(SendungsPhase.HOCHLADEN, SendungsPhase.RENDERN, SendungsPhase.SENDEN)) {
                Spacer(Modifier.width(8.dp))
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = KameraFarben.cyan,
                    strokeWidth = 2.dp,
                )
            }
            // The error icon sits after the text column, at the end of the bubble.
            if (s.phase == SendungsPhase.FEHLER) {
                Icon(Icons.Filled.ErrorOutline, contentDescription = null, tint = KameraFarben.rot)
            }
        }
    }
}

/** Videonachricht als Blase: Vorschaubild mit Play-Knopf. Ein Tipp ruft [onOeffnen]
 *  auf; ist [LocalDmDoppeltipp] gesetzt, löst ein Doppeltipp diesen aus. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DmVideoBlase(url: String, vorschauUrl: String?, istKi: Boolean, onOeffnen: () -> Unit) {
    val context = LocalContext.current
    // The loader is remembered for the bubble's lifetime. Its VideoFrameDecoder lets a video URL
    // be decoded into a still frame for the thumbnail.
    val loader = remember {
        ImageLoader.Builder(context)
            .components { add(VideoFrameDecoder.Factory()) }
            .build()
    }
    // Without a double-tap handler a plain click is used. With one, combinedClickable must tell
    // single from double taps, so onOeffnen fires only after the double-tap timeout.
    val doppeltipp = LocalDmDoppeltipp.current
    Box(
        modifier = Modifier
            .width(220.dp)
            .height(300.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.Black)
            .then(
                if (doppeltipp == null) {
                    Modifier.clickable(onClick = onOeffnen)
                } else {
                    Modifier.combinedClickable(onDoubleClick = doppeltipp, onClick = onOeffnen)
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // vorschauUrl is preferred, and the video URL is used only when it is missing.
        // videoFrameMillis(500) picks the frame at 500 ms when the data is decoded as video.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(vorschauUrl ?: url)
                .videoFrameMillis(500)
                .crossfade(100)
                .build(),
            contentDescription = null,
            imageLoader = loader,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Composed after the image, so the round play button is drawn on top of the thumbnail.
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape)
                .background(KameraFarben.glasDunkel)
                .border(1.5.dp, Color.White.copy(alpha = 0.7f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = stringResource(R.string.dm_video_abspielen),
                modifier = Modifier.size(32.dp),
                tint = Color.White,
            )
        }
        // The KI badge goes in the top-end corner, over the thumbnail.
        if (istKi) {
            KiMarke(Modifier.align(Alignment.TopEnd).padding(8.dp))
        }
    }
}

/** Vollbild-Player für ein DM-Video ohne Steuerleiste; ein Tipp pausiert oder setzt
 *  fort. Der Player wird freigegeben, sobald das Vollbild die Komposition verlässt. */
@Composable
internal fun DmVideoVollbild(url: String, onSchliessen: () -> Unit) {
    val context = LocalContext.current
    // Keyed by url, so a new URL builds a new player. Preparing with playWhenReady = true starts
    // playback as soon as the media is buffered.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.parse(url)))
            prepare()
            playWhenReady = true
        }
    }
    // Keyed to the player, so the old instance is released both when the URL changes and when the
    // dialog leaves composition.
    DisposableEffect(player) { onDispose { player.release() } }

    // Turning off usePlatformDefaultWidth lets the dialog fill the whole screen width. A back
    // press or outside dismiss calls onSchliessen.
    Dialog(
        onDismissRequest = onSchliessen,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            // The factory runs once and attaches the remembered player. With the controller
            // hidden, the only control is the tap on the view, which pauses while playing and
            // plays otherwise. RESIZE_MODE_FIT letterboxes instead of cropping.
            AndroidView(
                factory = { ctx ->
                    PlayerView(ctx).apply {
                        this.player = player
                        useController = false
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { if (player.isPlaying) player.pause() else player.play() },
            )
            // Composed after the player view, so the close button stays on top in the top-end
            // corner.
            IconButton(
                onClick = onSchliessen,
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
            }
        }
    }
}

/** Markiert eine weitergeleitete Nachricht. */
@Composable
fun DmWeitergeleitetMarke() {
    // Small muted icon and label placed above a forwarded message's content.
    Row(
        modifier = Modifier.padding(bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.Shortcut,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.White.copy(alpha = 0.6f),
        )
        Spacer(Modifier.width(3.dp))
        Text(
            stringResource(R.string.dm_weitergeleitet),
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 11.sp,
        )
    }
}

/** Kleine „KI“-Kennzeichnung, etwa auf KI-erzeugten Videoblasen. */
@Composable
fun KiMarke(modifier: Modifier = Modifier) {
    // The callers' modifier is applied first, so their placement and padding wrap the badge's own
    // clip, background and inner padding.
    Text(
        "KI",
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(KameraFarben.lila.copy(alpha = 0.9f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.Black,
    )
}
