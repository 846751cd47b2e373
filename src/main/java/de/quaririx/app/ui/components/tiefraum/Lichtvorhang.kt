package de.quaririx.app.ui.components.tiefraum

import android.os.Build
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import de.quaririx.app.ui.theme.Tiefraum
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import java.util.function.Consumer

/** Oben abgerundete Form des Vorhangs. */
val LichtvorhangForm = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp)

/** Vorhang-Alpha 0xEB/0xF7 (~92/97 %) - fast deckender, dunkler Vorhang. */
private val VORHANG_OBEN = Color(0xEB0E1630)
private val VORHANG_UNTEN = Color(0xF7050916)

/** Glas-Alpha 0xC7/0xDB (~78/86 %) - durchscheinend ueber dem Fenster-Blur. */
private val GLAS_OBEN = Color(0xC70E1630)
private val GLAS_UNTEN = Color(0xDB050916)
private val GLAS_RADIUS = 10.dp

/**
 * Ersatz fuer ModalBottomSheet mit Vorhang-Flaeche: Verlaufsfuellung,
 * Neon-Rand mit weichem Leuchten, Leuchtgriff. Auf hellem Hintergrund
 * traegt das Blatt eine deckende Flaeche (containerColor oder bwCard).
 */
@Composable
fun LichtvorhangBlatt(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    sheetMaxWidth: Dp = BottomSheetDefaults.SheetMaxWidth,
    shape: Shape? = null,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    tonalElevation: Dp = 0.dp,
    scrimColor: Color = BottomSheetDefaults.ScrimColor,
    dragHandle: (@Composable () -> Unit)? = { LichtvorhangGriff() },
    contentWindowInsets: @Composable () -> WindowInsets = { BottomSheetDefaults.windowInsets },
    properties: ModalBottomSheetProperties = ModalBottomSheetDefaults.properties,
    content: @Composable ColumnScope.() -> Unit,
) {
    val hell = bwBackground.luminance() > 0.5f
    // vorhang is non-null only on a light background. On a dark background, containerColor is
    // ignored in favour of the gradient.
    val vorhang = if (hell) containerColor.takeUnless { it == Color.Unspecified } ?: bwCard else null
    val inhalt = when {
        contentColor != Color.Unspecified -> contentColor
        vorhang != null -> contentColorFor(vorhang) // zum hellen Grund passende Schriftfarbe
        else -> Tiefraum.text
    }
    // Hoehe des Griff-Streifens: die Flaeche darunter setzt den Schein um sie versetzt fort
    val griffHoehe = remember { mutableFloatStateOf(0f) }
    // Fenster-Blur aktiv? Dann nutzt der Vorhang die durchscheinenden Glas-Farben
    val glas = remember { mutableStateOf(false) }
    // The container is transparent because the lichtvorhang fill paints the surface. A container
    // colour would show beneath the translucent glass colours.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        sheetMaxWidth = sheetMaxWidth,
        shape = LichtvorhangForm,
        containerColor = Color.Transparent,
        contentColor = inhalt,
        tonalElevation = 0.dp,
        scrimColor = scrimColor,
        dragHandle = dragHandle?.let { handle ->
            // Der Griff-Streifen traegt die Flaeche ohne Verlauf und meldet seine Hoehe
            @Composable {
                // The handle strip reports its pixel height so the body can offset its glow. The
                // strip has a flat fill because a gradient would restart at the body's top edge.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onSizeChanged { griffHoehe.floatValue = it.height.toFloat() }
                        .lichtvorhang(vorhang, rahmen = true, hoehe = 0f, verlauf = false, glas = glas.value),
                ) { handle() }
            }
        },
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }, // die Insets setzt die Flaeche selbst
        properties = properties,
    ) {
        // Without a handle, the body carries the rim itself and starts the glow at 0.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxWidth()
                .lichtvorhang(
                    vorhang,
                    rahmen = dragHandle == null,
                    hoehe = if (dragHandle == null) 0f else griffHoehe.floatValue,
                    glas = glas.value,
                )
                .windowInsetsPadding(contentWindowInsets()),
        ) {
            // Blur is only requested for the dark, translucent surface. The opaque light surface
            // would hide it.
            if (vorhang == null) Milchglas(glas)
            content()
        }
    }
}

/** Griff im Stil von M3, in der Inhaltsfarbe mit 32 % Deckkraft. */
@Composable
fun LichtvorhangGriff() {
    // Padding plus the bar gives 10 + 4 + 6 = 20dp, which is the height the strip reports to
    // griffHoehe.
    Box(
        Modifier
            .padding(top = 10.dp, bottom = 6.dp)
            .size(width = 36.dp, height = 4.dp)
            .background(LocalContentColor.current.copy(alpha = 0.32f), CircleShape),
    )
}

/**
 * Schaltet fuer das Dialogfenster des Blatts den Hintergrund-Blur ein und
 * meldet in [glas], ob die Plattform ihn zulaesst. Vor Android 12 bleibt
 * der Schalter false - die Flaeche bleibt deckend.
 */
@Composable
private fun Milchglas(glas: MutableState<Boolean>) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
    val view = LocalView.current
    val blurPx = LocalDensity.current.run { GLAS_RADIUS.roundToPx() }
    DisposableEffect(view) {
        // Blur needs the dialog window behind this view. If none is found, glas stays false and
        // the fill stays opaque.
        val window = (view.parent as? DialogWindowProvider)?.window
        if (window == null) {
            onDispose { glas.value = false }
        } else {
            val wm = window.windowManager
            // The platform calls this with the current state when it is registered and again
            // whenever cross-window blur is toggled. glas then switches the fill between the glass
            // and curtain colours.
            val listener = Consumer<Boolean> { an ->
                // Blur-Flag und Radius folgen dem Plattform-Schalter
                runCatching {
                    if (an) window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                    else window.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                    val attrs = window.attributes
                    // The radius is reset to 0 when blur is off, so switching back on always
                    // re-applies it.
                    attrs.blurBehindRadius = if (an) blurPx else 0
                    window.attributes = attrs
                }
                glas.value = an
            }
            // If registration fails, the fill falls back to the opaque curtain colours.
            runCatching { wm.addCrossWindowBlurEnabledListener(listener) }
                .onFailure { glas.value = false }
            onDispose {
                runCatching { wm.removeCrossWindowBlurEnabledListener(listener) }
                // Resetting on dispose means the next sheet starts opaque until the listener
                // reports again.
                glas.value = false
            }
        }
    }
}

/**
 * Fuellung (deckend mit [vorhang], sonst Verlauf oder mit [verlauf] = false flach)
 * mit einem Cyan-Schein, der um [hoehe] versetzt ist, plus Neon-Rand, der nur den
 * obersten Bogen der Kante zeichnet. Mit [rahmen] = false bleibt nur die Fuellung.
 * Mit [glas] nutzt die Fuellung die durchscheinenden Glas-Farben.
 */
fun Modifier.lichtvorhang(
    vorhang: Color? = null,
    rahmen: Boolean = true,
    hoehe: Float = 0f,
    verlauf: Boolean = true,
    glas: Boolean = false,
): Modifier {
    val verlaufOben = if (glas) GLAS_OBEN else VORHANG_OBEN
    val verlaufUnten = if (glas) GLAS_UNTEN else VORHANG_UNTEN
    return drawWithContent {
        val w = size.width
        val h = size.height
        val r = 26.dp.toPx() // Eckradius wie LichtvorhangForm
        // Flaeche: deckende Farbe oder Vorhang-Fuellung; darueber ein Cyan-Schein
        // ueber die obersten 60dp des Blatts, um die Griffhoehe versetzt
        if (vorhang != null) {
            drawRect(vorhang) // hell: deckende Flaeche
        } else {
            if (verlauf) drawRect(Brush.verticalGradient(listOf(verlaufOben, verlaufUnten)))
            else drawRect(verlaufOben)
            val manschette = 60.dp.toPx()
            // The glow spans the top 60dp of the whole sheet. The body starts it at -hoehe, so it
            // continues where the handle strip left off. With the default handle (20dp), tief is
            // 40dp and the gradient runs from -20dp to 40dp. If hoehe is 60dp or more, the body
            // draws no glow.
            if (hoehe < manschette) {
                val tief = manschette - hoehe
                drawRect(
                    brush = Brush.verticalGradient(
                        listOf(Tiefraum.cyan.copy(alpha = 0.16f), Color.Transparent),
                        startY = -hoehe,
                        endY = tief,
                    ),
                    size = Size(w, minOf(h, tief)),
                )
            }
        }
        // Content is drawn between the fill and the rim, so the rim overlays scrolled content.
        drawContent()
        if (!rahmen) return@drawWithContent
        // Neon-Rand mit Verlauf von Cyan nach Violett
        val grenze = Brush.horizontalGradient(listOf(Tiefraum.cyan, Tiefraum.violett))
        // Rand nur im oberen Bogenbereich: Clip auf Eckradius plus Randbreite
        val zone = minOf(h, 2.dp.toPx() + r)
        clipRect(0f, 0f, w, zone) {
            // Leuchtschweif: breite, zarte Striche unter dem eigentlichen Rand
            val schweif = listOf(
                Triple(14.dp.toPx(), Tiefraum.violett, 0.10f),
                Triple(8.dp.toPx(), Tiefraum.cyan, 0.16f),
                Triple(4.dp.toPx(), Tiefraum.cyan, 0.28f),
            )
            // The widest, faintest stroke is drawn first, so the narrower, brighter ones lie on
            // top of it.
            schweif.forEach { (breite, farbe, deckkraft) ->
                drawRoundRect(
                    color = farbe.copy(alpha = deckkraft),
                    topLeft = Offset(1.dp.toPx(), 1.dp.toPx()),
                    size = Size(w - 2.dp.toPx(), h + r),
                    cornerRadius = CornerRadius(r),
                    style = Stroke(breite),
                )
            }
            drawRoundRect(
                brush = grenze,
                topLeft = Offset(1.dp.toPx(), 1.dp.toPx()),
                size = Size(w - 2.dp.toPx(), h + r),
                cornerRadius = CornerRadius(r),
                style = Stroke(2.dp.toPx()),
            )
        }
    }
}
