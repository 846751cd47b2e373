/*
 * Shows a card for a pending duel co-host invitation, which animates in and out as einladung
 * switches between non-null and null. The card shows a title, a text naming the sender, a hint
 * formatted with rest, and two equal-width buttons. Each button hands the same invitation back to
 * its callback. The composable keeps no state of its own, so the caller decides what accepting or
 * rejecting does.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * Karte mit einer Co-Host-Einladung zum Duell: Titel, Absender, Hinweis mit
 * dem verbleibenden Wert [rest] sowie Knöpfe zum Ablehnen und Annehmen.
 * Sichtbar nur, solange eine Einladung vorliegt.
 */
@Composable
internal fun DuellCoHostKarte(
    einladung: DuellCoHostEinladung?,
    rest: Int,
    onAblehnen: (DuellCoHostEinladung) -> Unit,
    onAnnehmen: (DuellCoHostEinladung) -> Unit,
) {
    AnimatedVisibility(
        visible = einladung != null,
    ) {
        // During the exit animation this content can still recompose after einladung has turned
        // null, so this early return stops that pass instead of failing on null. The non-null
        // local e is captured by both button lambdas.
        val e = einladung ?: return@AnimatedVisibility
        // Background and border come before padding, so they cover the whole card while the 16 dp
        // padding only insets the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(KarteBg, RoundedCornerShape(18.dp))
                .border(1.dp, Akzent.copy(alpha = 0.6f), RoundedCornerShape(18.dp))
                .padding(16.dp)
                .semantics {
                    // The semantics lambda is not composable, so stringResource cannot be called
                    // here and the description is built through AppTexte.s with the sender's
                    // display name.
                    contentDescription =
                        AppTexte.s(R.string.duellcohostinv_card_cd, e.fromDisplay)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.duellcohostinv_card_title),
                color = Color(0xFFFFD23F),
                fontWeight = FontWeight.ExtraBold,
                fontSize = 13.sp,
            )
            Text(
                text = stringResource(
                    R.string.duellcohostinv_card_text,
                    e.fromDisplay,
                ),
                modifier = Modifier.padding(top = 4.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
            )
            // rest is only used as the format argument of the hint string.
            Text(
                text = stringResource(R.string.duellcohostinv_card_hint, rest),
                modifier = Modifier.padding(top = 2.dp, bottom = 10.dp),
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 12.sp,
            )
            // Both buttons use weight 1f, so they split the width left after the 10 dp gap, for
            // example 290 dp becomes two 140 dp buttons.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                OutlinedButton(
                    onClick = { onAblehnen(e) },
                    modifier = Modifier.weight(1f),
                ) { Text(stringResource(R.string.duellcohostinv_card_ablehnen)) }
                // Accepting passes e, the invitation currently shown, to onAnnehmen.
                AktionsKnopf(
                    onClick = { onAnnehmen(e) },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF22C55E),
                    ),
                ) { Text(stringResource(R.string.duellcohostinv_card_annehmen)) }
            }
        }
    }
}
