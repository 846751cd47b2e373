/*
 * Drag-and-drop building blocks and date and time pickers for the planner screen. One ZiehZustand,
 * kept by rememberZiehZustand, is shared by ziehbar, ablageziel and ZiehGeist. ablageziel records
 * each drop target's bounds in root coordinates after layout and removes them on dispose. ziehbar
 * sets the dragged Beitrag and the finger position after a long press and moves that position as
 * the finger moves. On release it asks zielBei for the target under the finger. ZiehGeist draws
 * the moving tile while a Beitrag is set.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/** Eine Kachel mit höchstens 24 Zeichen Text, mittig, bis zu drei Zeilen. */
@Composable
internal fun TextKachel(text: String, modifier: Modifier = Modifier) {
    val zeichen = 24
    // A longer text keeps only its first 24 characters, so a 30-character title loses its last
    // six, even before the three-line limit applies.
    val gekuerzt = text.take(zeichen)
    val grösse = 7.sp
    val zeilenabstand = 8.sp

    // Start alignment has no visible effect here, because the Text fills the width and centres its
    // own lines.
    Column(
        modifier.background(Color(0xFF1E2640)).padding(3.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = gekuerzt,
            modifier = Modifier.fillMaxWidth(),
            color = bwText,
            fontSize = grösse,
            textAlign = TextAlign.Center,
            lineHeight = zeilenabstand,
            maxLines = 3,
        )
    }
}

/**
 * Der sichtbare Geist des gerade gezogenen Bausteins folgt dem Finger.
 */
@Composable
internal fun ZiehGeist(z: ZiehZustand, korrektur: Offset) {
    // Nothing is drawn unless a drag is running.
    val gezogen = z.gezogen ?: return
    val mass = 56.dp
    // This is half the tile edge in pixels; at density 2 it is 56 dp × 2 / 2 = 56 px.
    val mittePx = with(LocalDensity.current) { mass.toPx() / 2f }
    Box(
        Modifier
            .offset {
                // The tile is centred on the finger after korrektur is taken off. For example,
                // position (300, 400), korrektur (0, 100) and half-size 56 give an offset of (244,
                // 244).
                IntOffset(
                    (z.position.x - korrektur.x - mittePx).toInt(),
                    (z.position.y - korrektur.y - mittePx).toInt())
            }
            .size(mass)
            .clip(RoundedCornerShape(10.dp))
            .background(bwCard)
            .border(2.dp, Color(0xFF9B5CFF), RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // A preview image takes priority; without one, the status symbol stands in.
        if (gezogen.vorschaubild != null) {
            AsyncImage(
                (gezogen.vorschaubild), null,
                Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            Text(statusDarstellung(gezogen.status).symbol, fontSize = 20.sp, color = bwText)
        }
    }
}

/**
 * remember keeps the same instance across recompositions, which all three drag pieces need in
 * order to see one another's updates.
 */
@Composable
fun rememberZiehZustand(): ZiehZustand = remember { ZiehZustand() }

/** Datum und Uhrzeit in einem Zug. */
fun waehleDatumUndZeit(
    ctx: android.content.Context,
    start: LocalDateTime,
    onWahl: (LocalDateTime) -> Unit,
) {
    // The time dialog opens only after a date has been picked, and both dialogs start from the
    // values of start.
    waehleDatum(ctx, start.toLocalDate()) { tag ->
        waehleUhrzeit(ctx, start.toLocalTime()) { zeit ->
            onWahl(LocalDateTime.of(tag, zeit))
        }
    }
}

/** Aufgerufen wird `onWahl` nur bei einer Wahl; `heute == null` heisst: kein frühestes Datum gesetzt. */
fun waehleDatum(
    ctx: android.content.Context,
    start: LocalDate,
    heute: LocalDate? = LocalDate.now(),
    onWahl: (LocalDate) -> Unit,
) {
    // Android's picker counts months from zero, hence −1 on the way in and +1 in the listener;
    // March (3) goes in as 2 and comes back as 3.
    android.app.DatePickerDialog(
        ctx,
        { _, j, m, t -> onWahl(LocalDate.of(j, m + 1, t)) },
        start.year, start.monthValue - 1, start.dayOfMonth,
    ).apply {
        if (heute != null) {
            // Days before heute cannot be picked; the limit is midnight of heute in the device
            // zone, in epoch milliseconds.
            datePicker.minDate =
                heute.atStartOfDay(PlanerZeit.geraeteZone).toInstant().toEpochMilli()
        }
        show()
    }
}

fun waehleUhrzeit(ctx: android.content.Context, start: LocalTime, onWahl: (LocalTime) -> Unit) {
    // The dialog follows the device's 12/24-hour setting.
    android.app.TimePickerDialog(
        ctx,
        { _, stunde, min ->  onWahl(LocalTime.of(stunde,min))},
        start.hour, start.minute,
        android.text.format.DateFormat.is24HourFormat(ctx),
    ).show()
}

fun Modifier.ablageziel(z: ZiehZustand, ziel: Ablageziel): Modifier = composed {
    // When the element leaves composition or z or ziel changes, the entry is removed, so zielBei
    // cannot hit bounds that no longer exist.
    DisposableEffect(z, ziel) {
        onDispose { z.ziele.remove(ziel) }
    }
    // Vom Wurzel-System aus gerechnet, weil die Berührung ebenfalls dort ankommt.
    onGloballyPositioned { koordinaten ->
        val wurzel = koordinaten.findRootCoordinates()
        // With clipBounds the box is cut to what the ancestors show, so a half-scrolled-away
        // target only counts in its visible part; each layout pass overwrites the entry.
        z.ziele[ziel] = wurzel.localBoundingBoxOf(koordinaten, clipBounds = true)
    }
}

/**
 * @param aktiv Ohne `aktiv` bleibt der Modifier unverändert und der Baustein lässt sich nicht ziehen.
 */
fun Modifier.ziehbar(
    z: ZiehZustand,
    beitrag: Beitrag,
    aktiv: Boolean = true,
    onAbgelegt: (Beitrag, Ablageziel) -> Unit,
): Modifier {
    return composed {
        // When inactive, no position tracking or gesture handling is added.
        if (!aktiv) return@composed this

        val haptik = LocalHapticFeedback.current
        // This holds the element's latest layout coordinates, needed at drag start to move the
        // touch point into root space.
        val zeichenfläche = remember { mutableStateOf<LayoutCoordinates?>(null) }

        // Keying on id and version restarts the detector when the Beitrag changes, so the
        // callbacks never drop a stale Beitrag.
        this.onGloballyPositioned { zeichenfläche.value = it }.pointerInput(beitrag.id, beitrag.version) {
            // On release the target is looked up before gezogen is cleared, and onAbgelegt fires
            // only when a target contains the point. Each move is consumed so enclosing handlers
            // do not act on it, and the deltas are added to the root-space position.
            detectDragGesturesAfterLongPress(
                onDragStart = { ort ->
                    haptik.performHapticFeedback(HapticFeedbackType.LongPress)
                    z.gezogen = beitrag
                    // Der Punkt kommt zeichenflächenbezogen; für den Geist und die Ablageziele gehört er ins Wurzelsystem.
                    z.position = zeichenfläche.value?.takeIf { it.isAttached }
                        ?.localToRoot(ort) ?: ort
                },
                onDragEnd = {
                    val ziel = z.zielBei(z.position)
                    z.gezogen = null
                    if (ziel != null) onAbgelegt(beitrag, ziel)
                },
                onDragCancel = { z.gezogen = null },
                onDrag = { change, delta ->
                    change.consume()
                    z.position = Offset(z.position.x + delta.x, z.position.y + delta.y)
                },
            )
        }
    }
}
