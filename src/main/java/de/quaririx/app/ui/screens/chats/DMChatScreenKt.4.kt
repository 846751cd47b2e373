package de.quaririx.app.ui.screens.chats

import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.Tiefraum
import de.quaririx.app.ui.theme.bwText2
import java.io.IOException
import java.io.InputStream
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

private fun messageBubbleLambda125(it: String): Unit {
    return Unit
}

private fun messageBubbleLambda127(): Unit {
    return Unit
}

private fun messageBubbleLambda129(i: Int): Unit {
    return Unit
}

private fun messageBubbleLambda131(it: String): Unit {
    return Unit
}

private fun messageBubbleLambda136(
    function: () -> Unit,
    z: Boolean,
    scope: CoroutineScope,
    zustand: LichtringZustand,
    l: Long
): Unit {
    // The callback always runs first; the double-tap effect is launched only when z is false.
    function()
    if (!z) {
        scope.launch {
            messageBubbleDoppeltipp(zustand, l)
        }
    }
    return Unit
}

private fun messageBubbleLambda139(): Unit {
    return Unit
}

@Composable
fun StaubGrund(z: Boolean, function: @Composable () -> Unit) {
    // Without the flag the content is drawn bare, with no translucent backdrop.
    if (!z) {
        function()
        return
    }
    val modifier = Modifier.padding(bottom = 4.dp)
        .clip(RoundedCornerShape(14.dp))
        .background(Tiefraum.grund.copy(alpha = 0.72f))
        .padding(horizontal = 8.dp, vertical = 4.dp)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        function()
    }
}

@Composable
fun TypingIndicator(modifier: Modifier = Modifier) {
    val transition: InfiniteTransition = rememberInfiniteTransition(label = "typing")
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        for (i in 0 until 3) {
            val alpha by transition.animateFloat(
                initialValue = 0.3f,
                targetValue = 1.0f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 600, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(i * 200)
                ),
                label = "dot_$i"
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(bwText2.copy(alpha = alpha))
            )
        }
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.dmchat_typing),
            color = bwText2,
            fontSize = 12.sp
        )
    }
}

private fun displayName(resolver: ContentResolver, uri: Uri): String? {
    val cursor: Cursor = resolver.query(uri, arrayOf("_display_name"), null, null, null) ?: return null
    return cursor.use { c ->
        var s: String? = null
        // Only the first row is read; a missing column leaves the default of null here and -1 in
        // querySize.
        if (c.moveToFirst()) {
            val index = c.getColumnIndex("_display_name")
            if (index >= 0) {
                s = c.getString(index)
            }
        }
        s
    }
}

private fun dmImageExtension(s: String): String {
    // Without a '/', the subtype defaults to "jpeg", which maps to "jpg", as does any unlisted
    // subtype; "image/PNG" gives "png".
    val s1 = s.substringAfter('/', "jpeg")
    val locale = Locale.US
    return when (s1.lowercase(locale)) {
        "gif" -> "gif"
        "png" -> "png"
        "avif" -> "avif"
        "webp" -> "webp"
        else -> "jpg"
    }
}

private fun formatMessageTime(s: String): String {
    if (s.isBlank()) {
        return ""
    }
    return try {
        val instant: Instant = try {
            Instant.parse(s)
        } catch (e: Throwable) {
            // Fallback for values without an offset, such as "yyyy-MM-dd 13:45:00": the space
            // becomes 'T' and the time is read in the device zone.
            LocalDateTime.parse(s.replace(" ", "T"), DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                .atZone(ZoneId.systemDefault())
                .toInstant()
        }
        // Any parse failure yields "", so a bad timestamp shows no time rather than throwing.
        DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault()).format(instant)
    } catch (e: Exception) {
        ""
    }
}

fun frontCameraIntent(): Intent {
    // Each extra only requests the front camera; the camera app that handles the intent may ignore
    // any of them.
    val intent = Intent("android.media.action.IMAGE_CAPTURE")
    intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
    intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
    intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
    return intent
}

private fun querySize(resolver: ContentResolver, uri: Uri): Long {
    val cursor: Cursor = resolver.query(uri, arrayOf("_size"), null, null, null) ?: return -1L
    return cursor.use { c ->
        var l = -1L
        if (c.moveToFirst()) {
            val index = c.getColumnIndex("_size")
            if (index >= 0) {
                l = c.getLong(index)
            }
        }
        l
    }
}

private fun sanitizeDmFileName(s: String): String {
    val s1 = s.trim()
    val pattern = Pattern.compile("[^A-Za-z0-9._-]")
    // Every character outside A-Z, a-z, 0-9, '.', '_' and '-' becomes '_', so " my photo (1).png"
    // becomes "my_photo__1_.png".
    val s2 = pattern.matcher(s1).replaceAll("_")
    val s3 = s2.trim('_').take(90)
    // A name with no usable characters falls back to a timestamped ".jpg" name, whatever the real
    // type.
    return if (s3.isBlank()) {
        "dm_gallery_" + System.currentTimeMillis() + ".jpg"
    } else {
        s3
    }
}

private fun uriRequestBody(resolver: ContentResolver, uri: Uri, mimeType: String): RequestBody {
    return object : RequestBody() {
        override fun contentType(): MediaType? {
            return mimeType.toMediaTypeOrNull()
        }

        /**
         * Returns -1 when the provider reports no size, which OkHttp treats as an unknown length.
         */
        override fun contentLength(): Long {
            return querySize(resolver, uri)
        }

        /**
         * Opens a fresh stream on each call, so the body can be written more than once; the stream
         * is closed even when the copy fails.
         */
        override fun writeTo(sink: BufferedSink) {
            val stream: InputStream = resolver.openInputStream(uri)
                ?: throw IOException("Bild konnte nicht geoeffnet werden")
            stream.use { sink.writeAll(it.source()) }
        }
    }
}
