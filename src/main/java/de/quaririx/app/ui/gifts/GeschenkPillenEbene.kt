/*
 * Shows a layer of gift pills that viewers sent. ZuschauerGeschenkPillen collects the pill list
 * from its GeschenkPillen source and draws nothing while the list is empty. Otherwise it stacks
 * one GeschenkPilleZeile per pill in a centered column near the top of the screen. Each row is
 * keyed by the pill id, so its scale animation stays with that pill when pills are added or
 * removed.
 */
package de.quaririx.app.ui.gifts

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.screens.host.duellComboObenDp
import de.quaririx.app.ui.theme.WBFein

/**
 * Marker text that is written to the debug log once each time the layer becomes visible.
 */
private const val PillenMarke = "zuschauer-geschenk-pille-687"

@Composable
private fun GeschenkPilleZeile(pille: GeschenkPille) {
    val fein = WBFein
    val shape = RoundedCornerShape(fein.capsuleRadius)
    val text = stringResource(R.string.gift_pille_sendet, pille.absender, pille.geschenkName)
    // The bold span starts at the first place the sender name appears in the localized message. If
    // a translation leaves the name out, indexOf returns -1 and no style is added. For example, a
    // sender of length 4 found at index 6 is bolded over 6 until 10.
    val annotated = remember(text, pille.absender) {
        buildAnnotatedString {
            append(text)
            val start = text.indexOf(pille.absender)
            if (start >= 0) {
                addStyle(
                    SpanStyle(fontWeight = FontWeight.SemiBold),
                    start = start,
                    end = start + pille.absender.length,
                )
            }
        }
    }
    // Keyed on the pill id, so a row keeps its animation state across recompositions and a new
    // pill starts at normal size 1.
    val scale = remember(pille.id) { Animatable(1f) }
    // Pulse the counter whenever the count grows past one
    LaunchedEffect(pille.anzahl) {
        // The effect also restarts when the count falls but stays above one, and on first
        // composition if the count is already above one. Counts of 0 or 1 skip the pulse, matching
        // the hidden badge.
        if (pille.anzahl <= 1) return@LaunchedEffect
        scale.snapTo(1.25f)
        scale.animateTo(1f, animationSpec = tween(180))
    }
    // Merging semantics makes accessibility services read the icon, message and count as one
    // element.
    Row(
        modifier = Modifier
            .height(fein.capsuleHeight + 4.dp)
            .clip(shape)
            .background(fein.glass)
            .border(fein.hairlineWidth, fein.hairline, shape)
            .padding(start = fein.capsulePadStart, end = fein.capsulePadEnd)
            .semantics(mergeDescendants = true) { },
        horizontalArrangement = Arrangement.spacedBy(fein.capsuleGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(fein.capsuleCircle + 4.dp)
                .background(fein.accent.copy(alpha = 0.35f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(pille.icon, fontSize = 13.sp, maxLines = 1)
        }
        Text(
            text = annotated,
            modifier = Modifier.widthIn(max = 220.dp),
            style = fein.toast,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // For example, a count of 3 shows the badge "3×", and it uses the scale animated above.
        if (pille.anzahl > 1) {
            Text(
                text = "${pille.anzahl}×",
                modifier = Modifier.scale(scale.value),
                style = fein.toastCount.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold),
                maxLines = 1,
            )
        }
    }
}

@Composable
fun ZuschauerGeschenkPillen(
    quelle: GeschenkPillen,
    duellOben: Dp? = null,
    modifier: Modifier = Modifier,
) {
    val pillen by quelle.pillen.collectAsState()
    // Because of this early return, the log effect below leaves composition while the list is
    // empty. It logs again each time pills reappear.
    if (pillen.isEmpty()) return
    LaunchedEffect(Unit) { Log.d("GeschenkPille", "$PillenMarke aktiv") }
    // BoxWithConstraints supplies maxHeight. Its raw value and the duel offset are passed to
    // duellComboObenDp, and the result is turned back into dp.
    BoxWithConstraints(modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // Below the duel combo when a duel is shown, otherwise a fixed top offset
        val obenDp = duellOben?.let { duellComboObenDp(maxHeight.value, it.value).dp } ?: 104.dp
        Column(
            modifier = Modifier.padding(top = obenDp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Pills are drawn in list order, top to bottom, with 4 dp between rows.
            pillen.forEach { pille ->
                key(pille.id) { GeschenkPilleZeile(pille) }
            }
        }
    }
}
