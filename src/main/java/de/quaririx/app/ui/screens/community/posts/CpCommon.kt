/*
 * Supplies the shared colours, text helpers and small composables used by the community posts
 * sheets and feed. The theme-backed colours are getters, so each read returns the current value of
 * the theme colour, while the four brand colours are fixed and combine into the story ring
 * gradient. Pure helpers turn counts, timestamps and captions into display text, and the
 * composables wrap Material loaders, buttons, empty states and field colours in the app palette.
 * The only remembered state is the interaction source inside the no-ripple modifier.
 */
package de.quaririx.app.ui.screens.community.posts

import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.wbBorderSoft
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary
import java.time.OffsetDateTime
import java.util.Locale
import java.util.UUID

// Shared colours and small building blocks of the community posts sheets and feed.

val cpCard: Color get() = wbSurfaceDark
val cpDivider: Color get() = wbBorderSoft
val cpTextMuted: Color get() = wbTextTertiary
val CpColorBlue: Color get() = wbElectricBlue
val CpHeart: Color get() = bwDanger

val cpBrandOrange = Color(0xFFF58529)
val cpBrandMagenta = Color(0xFFDD2A7B)
val cpBrandPurple = Color(0xFF8134AF)
val cpBrandBlue = Color(0xFF515BD4)

/** Ring of an unseen story. */
val cpStoryRing: Brush get() = Brush.linearGradient(listOf(cpBrandOrange, cpBrandMagenta, cpBrandPurple, cpBrandBlue))

/** Short count: 950, 1.2K, 3.4M. */
fun cpCompact(n: Number): String {
    // Converting to Long drops any fraction, so 999.9 is treated as 999 and shown as plain digits;
    // negative values also fall through to the plain branch.
    val v = n.toLong()
    return when {
        // Locale.ROOT keeps the decimal point a dot, so the replace can find ".0M": 2_000_000
        // formats as "2.0M" and becomes "2M", while 1_240_000 stays "1.2M".
        v >= 1_000_000 -> String.format(Locale.ROOT, "%.1fM", v / 1_000_000.0).replace(".0M", "M")
        // Same scheme in thousands: 1_500 gives "1.5K" and 3_000 gives "3K".
        v >= 1_000 -> String.format(Locale.ROOT, "%.1fK", v / 1_000.0).replace(".0K", "K")
        else -> v.toString()
    }
}

/** Click without the ripple. */
fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier = composed {
    // Wrapping in composed lets remember run per call site, so every modified element keeps its
    // own interaction source; a null indication is what removes the ripple.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

@Composable
fun CpCenterLoader(modifier: Modifier = Modifier.fillMaxSize()) {
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = wbElectricBlue)
    }
}

/** Empty or error state: an emoji, a title, a hint line and an optional action; a tap runs the action. */
@Composable
fun CpEmptyState(
    icon: String,
    title: String,
    sub: String = "",
    onAction: () -> Unit = {},
    modifier: Modifier = Modifier.fillMaxSize(),
    actionLabel: String? = null,
) {
    // The whole column is clickable, so a tap anywhere runs onAction even when no action label is
    // shown; the default onAction does nothing.
    Column(
        modifier.clickable(onClick = onAction).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(icon, fontSize = 40.sp)
        Text(title, color = wbTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 8.dp))
        if (sub.isNotBlank()) {
            Text(sub, color = wbTextSecondary, fontSize = 13.sp, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 4.dp))
        }
        // The text button only appears when a label is given, and it calls the same onAction as
        // the column.
        if (actionLabel != null) {
            TextButton(onClick = onAction) { Text(actionLabel, color = wbElectricBlue) }
        }
    }
}

@Composable
fun CpCloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Filled.Close, contentDescription = null, tint = wbTextPrimary)
    }
}

@Composable
fun CpPrimaryButton(label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = wbElectricBlue, contentColor = Color.White),
    ) { Text(label, fontWeight = FontWeight.SemiBold) }
}

/**
 * The border is blue while focused and uses the divider colour otherwise; text stays the primary
 * colour in both states.
 */
@Composable
fun cpFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = wbTextPrimary,
    unfocusedTextColor = wbTextPrimary,
    focusedBorderColor = wbElectricBlue,
    unfocusedBorderColor = cpDivider,
    cursorColor = wbElectricBlue,
)

/** A fresh key for one boost attempt; a retry of the same attempt reuses it. */
fun newIdempotencyKey(): String = "boost_" + UUID.randomUUID().toString().replace("-", "")

/** "5 minutes ago" and the like for an ISO-8601 time; blank when there is none. */
fun cpRelativeTime(iso: String?): String {
    // A null string, or one that fails to parse as a date-time with an offset, makes the function
    // return an empty string.
    val millis = iso?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() } ?: return ""
    // Passing MINUTE_IN_MILLIS as the minimum resolution makes spans count in minutes or larger
    // units, never in seconds.
    return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}

/** Caption text: an optional bold author in front, and every @name taps through to onMention. */
@Composable
fun CpCaption(author: String?, text: String, onMention: (String) -> Unit) {
    val annotated = buildAnnotatedString {
        if (author != null) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(author) }
            append(" ")
        }
        // last marks where the previous mention ended, so the plain text between mentions is
        // appended unstyled.
        var last = 0
        // A name runs over letters, digits, underscores and dots: in "hi @ann.b!" the link covers
        // "@ann.b" and "!" stays plain.
        for (m in Regex("@([A-Za-z0-9_.]+)").findAll(text)) {
            append(text.substring(last, m.range.first))
            val name = m.groupValues[1]
            // The link tag and the onMention argument are the name without the @, while the shown
            // text keeps the @.
            withLink(LinkAnnotation.Clickable(name, TextLinkStyles(SpanStyle(color = CpColorBlue))) { onMention(name) }) { append(m.value) }
            last = m.range.last + 1
        }
        // This appends the text after the last mention, or the whole text when there are no
        // mentions.
        append(text.substring(last))
    }
    Text(annotated, color = wbTextPrimary, fontSize = 13.sp)
}
