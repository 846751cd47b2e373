/*
 * Provides the branded Compose building blocks: background, headers, empty state, filter chip, two
 * buttons, an input row and a video frame preview. Each one reads its colors from the wb theme
 * tokens during composition; WBColors.OutlineSubtle is a getter, so it too reads the token on
 * every access instead of storing it once. The widgets take their state from the caller, with two
 * exceptions: WBTextFieldRow keeps its own reveal flag, and WBVideoFramePreview loads a bitmap per
 * URL on the IO dispatcher. extractVideoFrame is a blocking frame reader that returns null on any
 * failure.
 */
package de.quaririx.app.ui.components

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbBorderActive
import de.quaririx.app.ui.theme.wbBorderSoft
import de.quaririx.app.ui.theme.wbDeepSpace
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbGlass
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary
import de.quaririx.app.ui.theme.wbVoidBlack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ══════════════════════════════════════════════════════════════
// WB-Designsystem: die Grundbausteine der Marke (Hintergrund, Kopfzeile, Knöpfe, Chips).
// Alle Farben kommen aus den wb-Tokens und folgen so der gewählten Palette.
// ══════════════════════════════════════════════════════════════

/** Farben des Designsystems, die keine eigenen Tokens haben. */
object WBColors {
    /** Feine Trennlinie zwischen Listeneinträgen. */
    val OutlineSubtle: Color get() = wbBorderSoft
}

/** App-Hintergrund: Verlauf vom tiefen Raum in das Schwarz der Marke. */
@Composable
fun WBBackground(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // fillMaxSize follows the caller's modifier, so the gradient always spans the space it is
    // given. The content sits in a Box, so several children overlap unless they lay themselves
    // out.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(wbDeepSpace, wbVoidBlack))),
    ) {
        content()
    }
}

/** Kopfzeile mit großem Titel. */
@Composable
fun WBTopBar(
    title: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = wbTextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
    }
}

/** Abschnittskopf; mit [action] steht rechts ein antippbarer Verweis. */
@Composable
fun WBSectionHeader(
    title: String,
    action: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // The title's weight 1f takes all free width and pushes the optional action to the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            color = wbTextPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.weight(1f),
        )
        // An action without onAction shows as plain text that does not react to taps.
        if (action != null) {
            Text(
                action,
                color = wbNeonBlue,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                modifier = if (onAction != null) Modifier.clickable(onClick = onAction) else Modifier,
            )
        }
    }
}

/** Leerer Zustand: großes Emoji, Titel und ein Hinweis darunter. */
@Composable
fun WBEmptyState(
    emoji: String,
    title: String,
    hint: String? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(emoji, fontSize = 42.sp)
        Spacer(Modifier.height(12.dp))
        Text(title, color = wbTextPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        // The spacer is added only with a hint, so a hint-less state has no trailing gap.
        if (hint != null) {
            Spacer(Modifier.height(6.dp))
            Text(hint, color = wbTextSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
        }
    }
}

/** Filter-Chip: gewählt mit Akzentfläche, sonst Glas mit feinem Rand. */
@Composable
fun WBFilterChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(50) means 50 percent corners, which gives pill-shaped ends at any height.
    val shape = RoundedCornerShape(50)
    // Clip, background, border and clickable come before padding, so the touch area and ripple
    // cover the padding and keep the pill shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(if (selected) wbElectricBlue else wbGlass)
            .border(1.dp, if (selected) wbBorderActive else wbBorderSoft, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = if (selected) wbTextPrimary else wbTextSecondary,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/** Hauptknopf der Marke; während [loading] zeigt er nur den Ladekreis und nimmt keine Tipps an. */
@Composable
fun WBPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // loading blocks taps, but only enabled = false dims the button to alpha 0.45, so a loading
    // button keeps full opacity.
    val aktiv = enabled && !loading
    val schrift = Color.White
    // The row content is rebuilt only when loading, color, icon or text changes. schrift is always
    // white, so in practice it never triggers a rebuild.
    val inhalt = remember(loading, schrift, icon, text) { WBPrimaryButtonRowContent(loading, schrift, icon, text) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(listOf(wbElectricBlue, wbNeonBlue)))
            .alpha(if (enabled) 1f else 0.45f)
            .clickable(enabled = aktiv, onClick = onClick),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Runs the remembered content inside this Row's content block, so the Row lays it out
        // centered.
        with(inhalt) { invoke() }
    }
}

/** Zweitknopf: nur Rand und Beschriftung. */
@Composable
fun WBOutlineButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    // When disabled, taps are ignored, the border switches to the soft token and the whole box is
    // drawn at alpha 0.45.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(shape)
            .border(1.dp, if (enabled) wbBorderActive else wbBorderSoft, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.45f),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Eingabezeile der Marke: Symbol, Platzhalter und Feld; bei [secure] verdeckt, mit Knopf zum
 * Aufdecken.
 */
@Composable
fun WBTextFieldRow(
    value: String,
    onValueChange: (String) -> Unit,
    title: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    secure: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // The reveal flag starts false, so secure fields begin masked. It lives in remember, so it is
    // lost when the composable leaves the composition.
    val reveal = remember { mutableStateOf(false) }
    // The decoration receives reveal itself rather than its value, so a toggle inside it can flip
    // the flag, and the visual transformation below follows.
    val zeile = rememberWBTextFieldRowContent(value.isNotEmpty(), icon, secure, title, reveal)
    // The border turns active as soon as text exists. A secure field always uses the password
    // keyboard regardless of keyboardType, and it drops the mask only while reveal is true.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(wbSurfaceDark)
            .border(1.dp, if (value.isNotEmpty()) wbBorderActive else wbBorderSoft, RoundedCornerShape(14.dp)),
        singleLine = true,
        textStyle = TextStyle(color = wbTextPrimary, fontSize = 14.sp),
        cursorBrush = SolidColor(wbNeonBlue),
        keyboardOptions = KeyboardOptions(keyboardType = if (secure) KeyboardType.Password else keyboardType),
        visualTransformation = if (secure && !reveal.value) PasswordVisualTransformation() else VisualTransformation.None,
        decorationBox = zeile,
    )
}

/** Standbild eines Videos als Vorschau; bis es geladen ist, bleibt die Fläche dunkel. */
@Composable
fun WBVideoFramePreview(
    videoUrl: String?,
    modifier: Modifier = Modifier,
) {
    // produceState keeps the previous value when videoUrl changes, so the old frame stays visible
    // until the new load sets a value.
    val bild by produceState<Bitmap?>(null, videoUrl) {
        // A null or whitespace-only URL counts as none and clears the frame without loading.
        val sauber = videoUrl?.trim()?.takeIf { it.isNotEmpty() }
        // The frame loads on the IO dispatcher. If videoUrl changes first, this coroutine is
        // cancelled and its result is discarded when withContext returns, so a stale frame never
        // overwrites the newer state.
        value = if (sauber == null) null else withContext(Dispatchers.IO) { loadVideoFrame(sauber) }
    }
    // The dark surface shows while no bitmap is set. A loaded frame is cropped to fill the box.
    Box(modifier = modifier.background(wbSurfaceDark), contentAlignment = Alignment.Center) {
        bild?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/** Liest das erste Bild des Videos hinter [url]; null, wenn es sich nicht lesen lässt. */
internal fun extractVideoFrame(url: String): Bitmap? {
    // A new retriever is made for each call, and the finally block releases it on every path.
    val retriever = MediaMetadataRetriever()
    return try {
        // URLs starting with "http" in any case go through the overload with an empty header map;
        // anything else is treated as a local path.
        if (url.startsWith("http", ignoreCase = true)) retriever.setDataSource(url, HashMap())
        else retriever.setDataSource(url)
        // Asks for the sync frame closest to time 0, which is the first keyframe. The result can
        // itself be null.
        retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    } catch (e: Exception) {
        // Any exception from setting the source or reading the frame becomes null instead of
        // reaching the caller.
        null
    } finally {
        // release is wrapped in runCatching, so an error there cannot replace the value being
        // returned.
        runCatching { retriever.release() }
    }
}
