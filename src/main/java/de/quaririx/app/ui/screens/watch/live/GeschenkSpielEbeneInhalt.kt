/*
 * Lays out a panel anchored to the bottom start of a BoxWithConstraints. When open, the panel
 * shows GeschenkSpielWebView for the room with a small close button. When collapsed, it shows a
 * LiveKopfChip with the progress instead. The caller owns both MutableState flags. eingeklappt is
 * read here to pick the branch and is flipped by the close button and the chip. seitenFehler is
 * only ever set to true, by the web view's error callback. Because eingeklappt is Compose snapshot
 * state, each toggle recomposes this content.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.screens.shared.untenFrei
import de.quaririx.app.ui.theme.WBFein

/**
 * Holds only inputs and no state of its own. chatOben and rechtsFrei become the bottom and end
 * padding, and zustand supplies the JSON and the stufe/ziel counts.
 */
internal class GeschenkSpielEbeneInhalt(
    private val chatAus: Boolean,
    private val chatOben: Dp,
    private val rechtsFrei: Dp,
    private val room: String,
    private val zustand: GeschenkSpielZustand,
    private val seitenFehler: MutableState<Boolean>,
    private val eingeklappt: MutableState<Boolean>
) {
    /**
     * Declaring invoke as an extension on BoxWithConstraintsScope lets the content read maxHeight
     * and call align, but only when it is invoked from inside a BoxWithConstraints.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // The game takes 30% of the available height.
        val hoehe = maxHeight * 0.3f
        // Without chat the overlay keeps a fixed distance from the bottom edge.
        val unten = if (chatAus) 110.dp else chatOben

        // For example, with maxHeight 600.dp the panel is 180.dp tall. It sits chatOben above the
        // bottom when chat is on, or 110.dp above it when chat is off.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .untenFrei()
                .padding(end = rechtsFrei, bottom = unten)
                .fillMaxWidth()
                .height(hoehe)
        ) {
            if (!eingeklappt.value) {
                // The error callback only raises seitenFehler, and nothing in this class resets it
                // to false.
                GeschenkSpielWebView(
                    room,
                    zustand.json,
                    { seitenFehler.value = true },
                    Modifier.fillMaxSize()
                )
                // The clickable area is the outer box of size WBFein.hit, while the visible circle
                // stays 24.dp and is centered inside it.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(WBFein.hit)
                        .clickable(
                            onClickLabel = stringResource(R.string.gspiel_overlay_hide_game),
                            role = Role.Button
                        ) {
                            // The web view exists only in this branch, so collapsing removes it
                            // from composition on the next recomposition.
                            eingeklappt.value = true
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .background(WBFein.glass)
                            .border(WBFein.hairlineWidth, WBFein.hairline, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Outlined.Close,
                            stringResource(R.string.gspiel_overlay_hide_game),
                            Modifier.size(14.dp),
                            tint = WBFein.text2
                        )
                    }
                }
            } else {
                // The chip's label is formatted from zustand.stufe and zustand.ziel. Its action
                // sets eingeklappt back to false, which brings the web view back.
                LiveKopfChip(
                    Icons.Outlined.SportsEsports,
                    stringResource(R.string.gspiel_overlay_game_progress, zustand.stufe, zustand.ziel),
                    stringResource(R.string.gspiel_overlay_show_game),
                    { eingeklappt.value = false },
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp)
                )
            }
        }
    }
}
