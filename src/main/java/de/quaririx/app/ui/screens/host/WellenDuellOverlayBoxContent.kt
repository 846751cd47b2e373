/*
 * Lays out the duel overlay inside a BoxWithConstraints. It converts the box height and the fixed
 * bar heights to pixels, lets duellMasse split them, and converts the results back to Dp to place
 * three layers. A Column, offset to the header position, stacks the score bar, the stage (which
 * takes the remaining weight) and either the host controls or the supporter row. OrbitDuellEbene
 * and, for viewers only, DuellLikeEbene are then drawn over the video span. The changing inputs
 * arrive as Compose State holders that are read inside invoke, so a change to any of them
 * recomposes the overlay, while the constructor only stores them.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.ui.components.duelllikes.DuellLikeAnbindung
import de.quaririx.app.ui.components.duelllikes.DuellLikeEbene
import de.quaririx.app.ui.screens.shared.CoHostGast

/**
 * Inhalt der BoxWithConstraints des Wellen-Duell-Overlays.
 */
internal class WellenDuellOverlayBoxContent(
    private val myRoomId: String,
    private val isHostMode: Boolean,
    private val duellLikes: DuellLikeAnbindung?,
    private val battleState: BattleState,
    private val oben: Dp,
    private val leisteDp: Float,
    private val linksTeam: BattleTeam,
    private val rechtsTeam: BattleTeam,
    private val coHostVerwaltung: Boolean,
    private val jwtToken: String,
    private val loadOpponentConfig: (suspend (String) -> DuettConfig?)?,
    private val onArmyJoin: (TriviaQuestion) -> Unit,
    private val siegesumlauf: Boolean,
    private val gegnerHoerbar: Boolean,
    private val eigeneGaeste: List<CoHostGast>,
    private val onEndBattle: () -> Unit,
    private val supportersLeft: List<String>,
    private val supportersRight: List<String>,
    private val myRatio: State<Float>,
    private val secondsLeft: MutableIntState,
    private val orbitEbene: State<Boolean>,
    private val blattOffen: MutableState<Boolean>,
    private val orbit: State<OrbitZustand?>,
    private val orbitJetzt: MutableLongState,
) {
        /**
         * Called like a function with the enclosing box scope, so it must run inside the
         * BoxWithConstraints whose height it divides; every vertical position below depends on
         * that scope.
         */
        @Composable
        operator fun invoke(boxScope: BoxWithConstraintsScope) {
            val density = LocalDensity.current
            // The upper bound of the box constraints serves as the total height that duellMasse
            // divides.
            val boxHoeheDp = boxScope.maxHeight
            // Every input is passed in pixels for the current density; at density 2.0 the 56.dp
            // header band becomes 112f. The results are converted back with the same density, so
            // offsets and heights line up with the box.
            val masse = duellMasse(
                gesamtHoehe = with(density) { boxHoeheDp.toPx() },
                obenAbstand = with(density) { oben.toPx() },
                kopfband = with(density) { 56.dp.toPx() },
                punkteleiste = with(density) { leisteDp.dp.toPx() },
                untenAbstand = with(density) { battleSupportRowHeight.toPx() },
            )
            // Read from the result of duellMasse, not from the 56.dp passed in. It is converted to
            // Dp because offset and height take Dp values.
            val kopfbandOben = with(density) { masse.kopfband.toDp() }
            val blockHoehe = with(density) { masse.blockHoehe.toDp() }
            val videoOben = with(density) { masse.videoOben.toDp() }
            // Clamped at zero so the height modifier never gets a negative size; if buehneEnde is
            // 800f and videoOben is 900f, the height becomes 0.dp instead of minus 100 pixels.
            val buehneRest = with(density) {
                (masse.buehneEnde - masse.videoOben).coerceAtLeast(0f).toDp()
            }
            // Kopfband: Leiste, Bühne und Host-Steuerung bzw. Supporter-Zeile
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = kopfbandOben)
                    .height(blockHoehe),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // ── Score-Leiste ──
                WellenScoreBar(
                    myScore = battleState.myScore,
                    opponentTotalScore = battleState.totalOpponentScore,
                    myRatio = myRatio.value,
                    abschnitte = duellAbschnitte(
                        seiteA = linksTeam,
                        seiteB = rechtsTeam,
                        fuellAnteil = myRatio.value,
                        linksName = myRoomId,
                        rechtsName = battleState.opponentUsername,
                    ),
                    enger = leisteDp > 40f,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(leisteDp.dp),
                )

                // ── Bühne ───────────────────
                WellenStage(
                    battleState = battleState,
                    myRoomId = myRoomId,
                    jwtToken = jwtToken,
                    isHostMode = isHostMode,
                    secondsLeft = secondsLeft.intValue,
                    loadOpponentConfig = loadOpponentConfig,
                    onArmyJoin = onArmyJoin,
                    trivaenWettschlachtAktiv = siegesumlauf,
                    orbitEbeneAktiv = orbitEbene.value,
                    gegnerHoerbar = gegnerHoerbar,
                    linksTeam = linksTeam,
                    rechtsTeam = rechtsTeam,
                    eigeneGaeste = eigeneGaeste,
                    // Öffnet das Gäste-Blatt, nur mit Co-Host-Verwaltung
                    onEigeneGaesteVerwalten = if (coHostVerwaltung) remember { { showBlatt(blattOffen) } } else null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )

                // ── Host-Steuerung ODER Supporter-Zeile ─────
                if (isHostMode) {
                    // onBeenden depends on OrbitDuellLogik.siegesumlauf with the current orbit
                    // state, battle id and orbitJetzt. Because orbitJetzt.longValue is read here,
                    // each change to it re-evaluates that check on recomposition.
                    DuellHostSteuerung(
                        gegner = battleState.opponents.map { it.username },
                        gegnerHoerbar = gegnerHoerbar,
                        onRauswerfen = onEndBattle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(battleSupportRowHeight)
                            .background(Color.Black.copy(alpha = 0.55f))
                            .padding(horizontal = 8.dp),
                        // Ehrenrunde beenden nur während des Siegesumlaufs
                        onBeenden = if (OrbitDuellLogik.siegesumlauf(
                                orbit.value, battleState.battleId, orbitJetzt.longValue,
                            )
                        ) {
                            // remember keeps one lambda instance across recompositions while this
                            // branch stays taken, and the lambda captures no overlay state. When
                            // the check turns false, this slot leaves composition.
                            remember { { endRound() } }
                        } else {
                            // Outside the victory lap no end action is handed to the host
                            // controls.
                            null
                        },
                    )
                } else {
                    // In der Orbit-Ebene bleiben beide Supporter-Seiten leer
                    val shownLeft = if (orbitEbene.value) emptyList() else supportersLeft
                    // While the orbit layer is active, both lists are swapped for empty ones; the
                    // supporters show again once orbitEbene turns false.
                    val shownRight = if (orbitEbene.value) emptyList() else supportersRight
                    // Built only while a bonus is active; otherwise null is passed as bonusLabel.
                    val giftText = if (battleState.bonusActive) {
                        // The multiplier goes through toInt, so a fractional value such as 2.5
                        // would appear as 2 in the formatted text.
                        stringResource(
                            R.string.wellenduell_gift_points_multi,
                            battleState.bonusMultiplier.toInt()
                        )
                    } else null
                    // It uses the same battleSupportRowHeight as the host control row, so in both
                    // modes the stage's weight takes the same remaining share of blockHoehe.
                    WellenSupportRow(
                        supportersLeft = shownLeft,
                        supportersRight = shownRight,
                        bonusLabel = giftText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(battleSupportRowHeight),
                    )
                }
            }

            // ── Orbit-Ebene über dem Video-Bereich, auch im Host-Modus ─────────────
            OrbitDuellEbene(
                eigenerRaum = myRoomId,
                reihe = battleSupportRowHeight.value.toInt(),
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = videoOben)
                    .height(buehneRest),
            )

            // ── Likes & Geschenke (nur Zuschauer) ─────────
            if (!isHostMode && duellLikes != null) {
                // Placed in box coordinates between videoOben and videoUnten, not inside the
                // Column, so it covers the video span whatever the header stack holds. The left
                // side is the own room and the right side is the opponent's username.
                DuellLikeEbene(
                    battleId = battleState.battleId,
                    linksRaum = myRoomId,
                    rechtsRaum = battleState.opponentUsername,
                    top = videoOben,
                    bottom = with(density) { masse.videoUnten.toDp() },
                    anbindung = duellLikes,
                )
            }
        }

        /**
         * Keeping the helpers in the companion means the remembered lambdas call code that holds
         * no reference to this overlay instance.
         */
        companion object {
            /**
             * Only sets the flag to true; nothing in this overlay sets it back to false.
             */
            private fun showBlatt(state: MutableState<Boolean>) { state.value = true }
            /**
             * Calls ehrenrundeBeenden on OrbitDuellZentrale without passing the battle id or any
             * other overlay state.
             */
            private fun endRound() { OrbitDuellZentrale.ehrenrundeBeenden() }
        }
}
