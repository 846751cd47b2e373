/*
 * Renders the body of one chat message bubble as a Compose column: first an optional forwarded
 * marker and reply quote, then one content block chosen by the share info if present, otherwise by
 * the message type string. All input comes from constructor values, and the class is used like a
 * function through invoke. Taps, long presses and opening a video are not handled here; they are
 * passed back to the caller through the callbacks. The audio, image and video branches each fall
 * back to a text notice or card when their URL is missing, and show a caption from displayText
 * below the media only when that caption is not blank.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.DMGameInvite
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmLeser
import de.quaririx.app.ui.share.TeilenInfo
import de.quaririx.app.ui.share.TeilenKarte
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwGold

/**
 * Inhalt einer Chat-Blase: Weiterleitungs- und Antwort-Bezug, danach je nach Nachrichtentyp
 * die passende Darstellung.
 */
internal class MessageBubbleContent(
    private val message: DMMessage,
    private val staub: Boolean,
    private val teilen: TeilenInfo?,
    private val onOpenGame: (DMGameInvite) -> Unit,
    private val antwortOriginal: DMMessage?,
    private val onZitat: (Int) -> Unit,
    private val onVideo: (String) -> Unit,
    private val textColor: Color,
    private val isOwn: Boolean,
    private val eigeneFarbe: Color?,
    private val andereFarbe: Color?,
    private val onLangDruck: () -> Unit,
) {
    /**
     * Being an operator, invoke lets a caller write MessageBubbleContent(...)() right after
     * building it, the same pattern this method uses for AntwortZitatContent. It reads only the
     * constructor properties, so what it draws is fixed by the values the instance was built with.
     */
    @Composable operator fun invoke() {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Weitergeleitete Nachricht markieren.
                if (message.istWeitergeleitet) {
                    // Only the forwarded marker and the reply quote are wrapped in StaubGrund with
                    // the staub flag. The typed content further down is drawn without it.
                    StaubGrund(staub) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The reply arrow is mirrored horizontally by scaleX = -1f, so it
                            // points the other way to mark forwarding. It uses the same 0.7 white
                            // alpha as the label next to it and needs no content description,
                            // because the label text follows.
                            Icon(
                                Icons.AutoMirrored.Filled.Reply,
                                contentDescription = null,
                                tint = Color.White.copy(alpha = 0.7f),
                                modifier = Modifier
                                    .size(12.dp)
                                    .graphicsLayer { scaleX = -1f },
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                stringResource(R.string.dmchat_forwarded),
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = 12.sp,
                                fontStyle = FontStyle.Italic,
                            )
                        }
                    }
                }
                // Antwort-Bezug: Zitat ueber dem Inhalt.
                message.antwortAuf?.let { eingebetteteAntwort ->
                    StaubGrund(staub) {
                        // The embedded preview from antwortAuf and the separately passed
                        // antwortOriginal both go to the quote, which is invoked at once with the
                        // trailing call. The Int that onZitat receives is passed through
                        // unchanged.
                        AntwortZitatContent(
                            antwortVorschau = eingebetteteAntwort,
                            antwortOriginal = antwortOriginal,
                            onZitat = onZitat,
                        )()
                    }
                }
                // Geteilter Inhalt als Karte.
                if (teilen != null) {
                    // Share info takes precedence over the type: when teilen is non-null, only the
                    // card is shown, and the message's own media or text is not drawn at all.
                    TeilenKarte(teilen)
                } else when (message.type) {
                    "game_invite" -> {
                        val invite = message.gameInvite
                        // The mode name is the first line of content with a leading "Spiel:"
                        // removed and then trimmed. For example, "Spiel: Blitz" gives "Blitz",
                        // while a line without the prefix is used whole. A blank result, including
                        // empty content (which yields one empty line), falls back to the generic
                        // invite string.
                        val modusName = message.content.lineSequence().firstOrNull()
                            ?.removePrefix("Spiel:")?.trim()?.takeIf { it.isNotBlank() }
                            ?: stringResource(R.string.dmchat_game_invite)
                        // The invite object is passed on without a null check.
                        GameInviteMessageCard(invite, modusName, onOpenGame)
                    }
                    "effect_share" -> InteractionMessageCard(
                        icon = Icons.Default.AutoFixHigh,
                        title = message.content.ifBlank { de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.dmchat_effect_shared) },
                        subtitle = stringResource(R.string.dmchat_try_in_camera),
                        accent = BwGold,
                    )
                    "beam" -> InteractionMessageCard(
                        icon = Icons.Default.Bolt,
                        title = message.content.ifBlank { de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.dmchat_beam_sent) },
                        subtitle = stringResource(R.string.dmchat_beam_signal),
                        accent = Color(0xFFFF5FA2),
                    )
                    "audio" -> {
                        val att = message.audioAttachment
                        // The URL comes from bestUrl on the audio attachment. A missing attachment
                        // or a null bestUrl both lead to the unavailable text below.
                        val url = att?.bestUrl
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            if (url != null) {
                                // A missing duration is passed as 0L, and fromMe follows isOwn so
                                // the player can tell own messages from others.
                                VoiceMessagePlayer(
                                    url = url,
                                    durationMs = att?.durationMs ?: 0L,
                                    fromMe = isOwn,
                                )
                            } else {
                                Text(
                                    stringResource(R.string.dmchat_voice_unavailable),
                                    color = textColor,
                                    fontSize = 14.sp,
                                )
                            }
                            // Captions use displayText rather than content, and here they get no
                            // background of their own, unlike the image and video captions.
                            if (message.displayText.isNotBlank()) {
                                Spacer(Modifier.height(6.dp))
                                DmLinkText(
                                    text = message.displayText,
                                    color = textColor,
                                    fontSize = DmBlase.text,
                                    onLongPress = onLangDruck,
                                )
                            }
                        }
                    }
                    "image" -> {
                        val imageUrl = message.imageUrl
                        // An empty or blank URL is treated the same as a null one and leads to the
                        // broken-image card instead of a load attempt.
                        if (imageUrl != null && imageUrl.isNotBlank()) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // KI-Bilder markieren.
                                if (message.istKiBild) {
                                    // The AI mark sits above the image with a 4 dp gap, and only
                                    // when istKiBild is set.
                                    KiMarke(modifier = Modifier.padding(bottom = 4.dp))
                                }
                                // The image always takes a fixed 220 by 260 dp rounded box, and
                                // Crop fills the box by cutting overflow. The translucent black
                                // background shows while the centered WellenLader runs, and on
                                // failure the red notice is drawn inside the same box.
                                SubcomposeAsyncImage(
                                    model = imageUrl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(220.dp, 260.dp)
                                        .clip(RoundedCornerShape(16.dp))
                                        .background(Color.Black.copy(alpha = 0.22f)),
                                    loading = {
                                        Box(
                                            modifier = Modifier.fillMaxSize(),
                                            contentAlignment = Alignment.Center,
                                        ) { WellenLader(modifier = Modifier.size(48.dp), farbe = Color.Black) }
                                    },
                                    error = {
                                        Text(
                                            stringResource(R.string.dmchat_image_load_failed),
                                            color = Color.Red.copy(alpha = 0.7f),
                                            fontSize = 12.sp,
                                        )
                                    },
                                    contentScale = ContentScale.Crop,
                                )
                                if (message.displayText.isNotBlank()) {
                                    Spacer(Modifier.height(6.dp))
                                    // The caption gets its own rounded background: for own
                                    // messages eigeneFarbe or else BwAccent, for others
                                    // andereFarbe or else BwCard. For example, isOwn true with
                                    // eigeneFarbe null gives BwAccent.
                                    DmLinkText(
                                        text = message.displayText,
                                        color = textColor,
                                        fontSize = DmBlase.text,
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(DmBlase.radiusKlein))
                                            .background(if (isOwn) eigeneFarbe ?: BwAccent else andereFarbe ?: BwCard)
                                            .padding(horizontal = 12.dp, vertical = 7.dp),
                                        onLongPress = onLangDruck,
                                    )
                                }
                            }
                        } else {
                            // No accent is passed here, so the card uses whatever its default is.
                            InteractionMessageCard(
                                icon = Icons.Default.BrokenImage,
                                title = stringResource(R.string.dmchat_image_load_failed),
                                subtitle = stringResource(R.string.dmchat_tap_later),
                            )
                        }
                    }
                    "video" -> {
                        val att = message.videoAttachment
                        // Only the thumbnail URL is resolved with DmLeser.absolut. The video URL
                        // itself is passed on as bestUrl returns it.
                        val url = att?.bestUrl
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Inline-Wiedergabe; das Vollbild oeffnet onVideo.
                            if (url != null) {
                                // remember keyed on onVideo and url keeps the same open lambda
                                // across recompositions until either one changes, so the video
                                // bubble is not handed a new callback each time. The AI flag
                                // reuses istKiBild, the same flag as for images.
                                DmVideoBlase(
                                    url = url,
                                    vorschauUrl = att?.thumbnailUrl?.let { DmLeser.absolut(it) },
                                    istKi = message.istKiBild,
                                    onOeffnen = remember(onVideo, url) { { onVideo(url) } },
                                )
                            } else {
                                // A missing video URL reuses the image load-failed string.
                                Text(
                                    stringResource(R.string.dmchat_image_load_failed),
                                    color = textColor,
                                    fontSize = 14.sp,
                                )
                            }
                            // The caption is styled the same way as the image caption, with a
                            // background color chosen by isOwn and the same fallbacks.
                            if (message.displayText.isNotBlank()) {
                                Spacer(Modifier.height(6.dp))
                                DmLinkText(
                                    text = message.displayText,
                                    color = textColor,
                                    fontSize = DmBlase.text,
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(DmBlase.radiusKlein))
                                        .background(if (isOwn) eigeneFarbe ?: BwAccent else andereFarbe ?: BwCard)
                                        .padding(horizontal = 12.dp, vertical = 7.dp),
                                    onLongPress = onLangDruck,
                                )
                            }
                        }
                    }
                    else -> {
                        // Alle uebrigen Typen: der Inhalt als Text.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Every type not matched above is shown as raw content rather than
                            // displayText, with long press forwarded through onLangDruck.
                            DmLinkText(
                                text = message.content,
                                color = textColor,
                                fontSize = DmBlase.text,
                                onLongPress = onLangDruck,
                            )
                            // The event button also receives the raw content and is placed under
                            // the text for every message that reaches this branch.
                            DmEventKnopf(text = message.content)
                        }
                    }
                }
            }
    }
}
