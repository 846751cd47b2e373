/*
 * Renders one chat message in a community channel: an avatar, a header row with name, badges, time
 * and an actions icon, then the body, reaction chips, and a toggleable panel for quick reactions
 * and deletion. MessageRow holds the only local state, a per-row flag that shows or hides that
 * panel, and hands every reaction or deletion to the caller's callbacks instead of changing the
 * message itself. Message text goes through MarkdownText, which styles bold spans and http(s)
 * links. For non-image messages, firstUrlIn picks the first link, LinkPreviewCard shows it, and
 * openLinkPreview opens it through the platform URI handler.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.bwWarning
import java.net.URI

/**
 * Fixed order of the quick-reaction panel; the emoji string itself is what gets passed to onReact,
 * so changing an entry changes the reaction sent.
 */
private val quickEmojis = listOf("👍", "❤️", "😂", "😮", "😢", "🔥")

// ─── Einzelne Nachricht ───────────────────────────────────────────────────────

@Composable
fun MessageRow(
    msg: ChannelMessage,
    currentUsername: String,
    onEdit: (ChannelMessage) -> Unit,
    onDelete: (ChannelMessage) -> Unit,
    onReact: (ChannelMessage, String) -> Unit,
) {
    // Each row keeps its own flag, so opening the panel on one message leaves the others closed,
    // and the flag is lost when the row leaves composition.
    var showActions by remember { mutableStateOf(false) }
    // Ownership is a plain string comparison of the effective username with the signed-in name,
    // and it decides whether the delete button appears.
    val isOwnMessage = msg.effectiveUsername == currentUsername
    // Keyed on the content so the regex reruns only when the text changes, not on every
    // recomposition such as toggling the panel.
    val linkUrl = remember(msg.content) { firstUrlIn(msg.content) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Avatar
        AvatarImage(
            avatarUrl   = msg.avatarUrl,
            fallbackChar = msg.effectiveDisplayName.firstOrNull() ?: 'W',
            size        = 34.dp,
        )

        Spacer(Modifier.width(8.dp))

        // The weight gives the text column all width left after the 34dp avatar and the 8dp gap,
        // so long content wraps instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            // Header: Name + Badges + Zeit
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Name + Cosmetic Icon
                Text(
                    text = "${msg.cosmeticIcon.orEmpty()}${msg.effectiveDisplayName}",
                    color = bwAccent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )

                // Civ-Badge
                msg.civBadge?.let {
                    Spacer(Modifier.width(4.dp))
                    Box(
                        modifier = Modifier
                            .height(22.dp)
                            .clip(RoundedCornerShape(11.dp))
                            .background(bwAccent.copy(alpha = 0.16f))
                            .padding(horizontal = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(it, fontSize = 9.sp, color = bwText, maxLines = 1)
                    }
                }

                msg.purchasedBadge?.let {
                    Spacer(Modifier.width(3.dp))
                    Text(it, fontSize = 12.sp, color = bwWarning, maxLines = 1)
                }

                Spacer(Modifier.width(6.dp))
                Text(formatTimestamp(msg.createdAt), color = bwText2, fontSize = 10.sp)

                if (msg.isEdited) {
                    Spacer(Modifier.width(4.dp))
                    Text(stringResource(R.string.msgrow_edited), color = bwText2.copy(alpha = 0.6f), fontSize = 9.sp)
                }

                // The weighted spacer takes the leftover header width, pinning the actions icon to
                // the right edge whatever badges are present.
                Spacer(Modifier.weight(1f))

                // Nachrichten-Optionen (Reaktionen, Löschen für eigene)
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = stringResource(R.string.msgrow_actions),
                    tint = bwText2,
                    modifier = Modifier.size(18.dp).clickable { showActions = !showActions },
                )
            }

            Spacer(Modifier.height(2.dp))

            // Inhalt
            if (msg.type == "image") {
                // Bild-Nachricht: relative URLs auf den Server beziehen
                val imgSrc = msg.effectiveImageUrl?.let { src ->
                    if (src.startsWith("http")) src
                    else "https://media.example$src"
                }
                // imgSrc is null only when the message has no effective image URL; a value
                // starting with http is used unchanged, and any other value is appended directly
                // to a fixed https base, so a path such as /u/a.png becomes that base followed by
                // /u/a.png.
                if (imgSrc != null) {
                    AsyncImage(
                        model             = imgSrc,
                        contentDescription = stringResource(R.string.msgrow_image),
                        modifier          = Modifier
                            .fillMaxWidth(0.75f)
                            .heightIn(max = 180.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale      = ContentScale.Fit,
                    )
                }
                // A caption is drawn only when it holds more than whitespace; image messages never
                // get a link preview, even if the caption has a URL.
                if (msg.content.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    MarkdownText(msg.content)
                }
            } else {
                MarkdownText(msg.content)
                // Only the first URL found by firstUrlIn is previewed; with two links in the text,
                // only the first one gets a card.
                if (linkUrl != null) {
                    Spacer(Modifier.height(5.dp))
                    LinkPreviewCard(url = linkUrl)
                }
            }

            // Reaktionen
            if (msg.reactions.isNotEmpty()) {
                Spacer(Modifier.height(4.dp))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Tapping a chip sends that chip's emoji to onReact; whether this adds or
                    // removes the reaction is up to the caller, and the chip only reflects
                    // reactedByMe and count as given.
                    msg.reactions.forEach { reaction ->
                        Surface(
                            shape = RoundedCornerShape(12.dp),
                            color = if (reaction.reactedByMe) bwAccent.copy(alpha = 0.25f) else bwCard,
                            modifier = Modifier.clickable { onReact(msg, reaction.emoji) },
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(reaction.emoji, fontSize = 13.sp)
                                Spacer(Modifier.width(3.dp))
                                Text(
                                    reaction.count.toString(),
                                    color = if (reaction.reactedByMe) bwAccent else bwText2,
                                    fontSize = 11.sp,
                                )
                            }
                        }
                    }
                }
            }

            // Emoji-Picker (Schnellzugriff)
            AnimatedVisibility(visible = showActions) {
                Column {
                    Spacer(Modifier.height(4.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                        quickEmojis.forEach { emoji ->
                            Surface(
                                shape = CircleShape,
                                color = bwSurface,
                                modifier = Modifier.clickable {
                                    // The panel closes after a quick reaction so a second tap
                                    // cannot send the same emoji twice by accident.
                                    onReact(msg, emoji)
                                    showActions = false
                                },
                            ) {
                                Text(emoji, fontSize = 16.sp, modifier = Modifier.padding(6.dp))
                            }
                        }
                    }

                    // Deletion is offered only for messages judged to be the user's own by the
                    // comparison above.
                    if (isOwnMessage) {
                        Spacer(Modifier.height(4.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            TextButton(
                                onClick = { onDelete(msg); showActions = false },
                                colors = ButtonDefaults.textButtonColors(contentColor = bwDanger),
                                contentPadding = ButtonDefaults.ContentPadding,
                            ) { Text(stringResource(R.string.msgrow_delete), fontSize = 11.sp) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a tappable card for one link: a label, the bare host name, and the full URL, each cut to
 * one line with an ellipsis.
 */
@Composable
private fun LinkPreviewCard(url: String) {
    val uriHandler = LocalUriHandler.current
    val domain = remember(url) {
        runCatching { URI(if (url.startsWith("http")) url else "https://$url").host }
            .getOrNull()
            ?.removePrefix("www.")
            ?: url
    }

    Surface(
        shape = RoundedCornerShape(9.dp),
        color = bwCard.copy(alpha = 0.72f),
        border = BorderStroke(1.dp, bwAccent.copy(alpha = 0.18f)),
        modifier = Modifier
            .fillMaxWidth(0.82f)
            .clickable { openLinkPreview(uriHandler, url) },
    ) {
        Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)) {
            Text(
                text       = "Link",
                color      = bwText2,
                fontSize   = 10.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text       = domain,
                color      = bwText,
                fontSize   = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines   = 1,
                overflow   = TextOverflow.Ellipsis,
            )
            Text(
                text      = url,
                color     = bwAccent,
                fontSize  = 11.sp,
                maxLines  = 1,
                overflow  = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Scans the text once from left to right, copying plain characters and wrapping recognised spans
 * in styles; bold content is appended as is, so a link inside ** ** stays unstyled.
 */
@Composable
private fun MarkdownText(text: String) {
    // Einfache Markdown-Verarbeitung: **bold** und URLs hervorheben
    val annotated = buildAnnotatedString {
        var i = 0
        while (i < text.length) {
            when {
                // Bold: **...**
                text.startsWith("**", i) -> {
                    // An opening ** with no closing ** is copied as a literal asterisk; the next
                    // step sees a single * and copies it too, so "**x" shows as typed.
                    val end = text.indexOf("**", i + 2)
                    if (end != -1) {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = bwText)) {
                            append(text.substring(i + 2, end))
                        }
                        // The index jumps past the closing marker, so "a **b** c" appends "a ", a
                        // bold "b", then " c".
                        i = end + 2
                    } else { append(text[i]); i++ }
                }
                // URLs
                text.startsWith("https://", i) || text.startsWith("http://", i) -> {
                    val end = text.indexOfAny(charArrayOf(' ', '\n', '\t'), i).let { if (it == -1) text.length else it }
                    val url = text.substring(i, end)
                    withStyle(SpanStyle(color = bwAccent, textDecoration = TextDecoration.Underline)) {
                        append(url)
                    }
                    i = end
                }
                else -> { append(text[i]); i++ }
            }
        }
    }

    Text(
        text = annotated,
        color = bwText,
        fontSize = 14.sp,
        lineHeight = 19.sp,
    )
}

private fun openLinkPreview(uriHandler: UriHandler, url: String) {
    runCatching {
        uriHandler.openUri(if (url.startsWith("http")) url else "https://$url")
    }
}

private fun firstUrlIn(text: String): String? {
    val regex = Regex("""(https?://[^\s<>"']+|www\.[^\s<>"']+)""")
    return regex.find(text)?.value?.trimEnd('.', ',', ')')
}

// ─── Hilfsfunktionen ──────────────────────────────────────────────────────────

private fun formatTimestamp(iso: String): String {
    // Takes the text between T and the first period and keeps its first five characters, so
    // ...T09:05:00.000Z gives 09:05; if fewer than five characters remain, substring throws and
    // the last five characters of the raw string are shown instead.
    return try {
        // "2024-03-02T15:30:00.000000Z" → "15:30"
        iso.substringAfter("T").substringBefore(".").substring(0, 5)
    } catch (e: Exception) {
        iso.takeLast(5)
    }
}
