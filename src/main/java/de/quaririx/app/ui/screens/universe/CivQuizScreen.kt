/*
 * Runs a ten-question quiz in Jetpack Compose that scores civilizations and lets the user join the
 * best match. CivQuizScreen keeps the current question index, the tapped answer and a running
 * score map keyed by civilization id. Each confirmed answer adds its points to that map and moves
 * on, and after the last question the screen switches to CivQuizResult. CivQuizResult ranks the
 * totals, looks the leading ids up in CIV_RESULTS and reports the chosen id through onSelect,
 * which the screen passes on to onComplete. Both data tables are property getters, so each read
 * builds fresh lists with strings resolved through AppTexte.s at that moment.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

// ════════════════════════════════════════════════════════════════════════
// ① Civilization / Galactic Compass Quiz
// "Galactic Compass — find your civilization!"
// ════════════════════════════════════════════════════════════════════════

@Composable
fun CivQuizScreen(
    onComplete: (String?) -> Unit,
    onBack: () -> Unit = { onComplete(null) }
) {
    // Zero-based index into questions. It grows by one per confirmed answer and stops at
    // questions.size - 1, so questions[currentQuestion] below stays in range.
    var currentQuestion by remember { mutableIntStateOf(0) }
    // Running totals keyed by civilization id. An id appears only after a chosen answer has
    // awarded it points, and no entry is ever removed. Because it is a snapshot state map, writes
    // trigger recomposition, and the same map instance is handed to the result view.
    val scores = remember { mutableStateMapOf<String, Int>() }
    // Set from false to true once, after the last answer is confirmed. Nothing in this composable
    // sets it back, so the result view stays until the caller leaves.
    var showResult by remember { mutableStateOf(false) }
    // Index of the tapped answer within the current question, where -1 means nothing is chosen.
    // The confirm button's enabled flag and its click handler both do nothing at -1.
    var selectedAnswer by remember { mutableIntStateOf(-1) }

    // Reading the property runs its getter, which builds a new list on every recomposition. The
    // list's order must therefore stay the same between reads, so that currentQuestion and
    // selectedAnswer keep pointing at the same question and answer.
    val questions = GALACTIC_COMPASS_QUESTIONS
    // Counts the question now on screen as done. With ten questions, the first gives (0 + 1) / 10
    // = 0.1 and the last gives 10 / 10 = 1.0.
    val progress = (currentQuestion + 1).toFloat() / questions.size

    // The result view replaces the whole quiz layout. The early return keeps the question UI below
    // from also being composed in the same pass.
    if (showResult) {
        CivQuizResult(
            scores = scores,
            onSelect = { civId -> onComplete(civId) },
            onBack = onBack
        )
        return
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF020010), Color(0xFF0A0020), Color(0xFF050015))
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(60.dp))

            // Header
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        stringResource(R.string.civquiz_compass_title),
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 12.sp
                    )
                    // Passes the one-based position and the total as format arguments, so the
                    // third question supplies 3 and 10.
                    Text(
                        stringResource(R.string.civquiz_question_of, currentQuestion + 1, questions.size),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The close button goes straight to onBack without adding the current selection to
                // the scores. With the default onBack, the caller receives onComplete(null).
                TextButton(onClick = onBack) {
                    Text("✕", color = Color.White.copy(alpha = 0.5f))
                }
            }

            Spacer(Modifier.height(12.dp))

            // Progress bar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White.copy(alpha = 0.1f))
            ) {
                // Filled part of the bar. The width fraction is floored at 0.02 so a sliver always
                // shows, although with ten questions the smallest real value is already 0.1.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress.coerceAtLeast(0.02f))
                        .fillMaxHeight()
                        .background(
                            Brush.horizontalGradient(
                                listOf(Color(0xFF6C63FF), Color(0xFF7C4DFF))
                            )
                        )
                )
            }

            Spacer(Modifier.height(40.dp))

            // Read after the header and the bar, and with the same index, so the counter, the bar
            // and the question shown always agree.
            val question = questions[currentQuestion]

            // Question
            Text(
                question.emoji,
                fontSize = 48.sp,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            Spacer(Modifier.height(16.dp))

            Text(
                question.text,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                lineHeight = 26.sp
            )

            Spacer(Modifier.height(32.dp))

            // Answers
            question.answers.forEachIndexed { index, answer ->
                val isSelected = selectedAnswer == index
                // Each answer is a tappable card whose background, border and text switch to the
                // accent look when its index is selected. A tap only records the index; points are
                // added when the confirm button is pressed, so the user can change the choice
                // freely before confirming.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            if (isSelected)
                                Color(0xFF6C63FF).copy(alpha = 0.25f)
                            else
                                Color.White.copy(alpha = 0.06f)
                        )
                        .border(
                            1.dp,
                            if (isSelected) Color(0xFF6C63FF) else Color.White.copy(alpha = 0.12f),
                            RoundedCornerShape(14.dp)
                        )
                        .clickable { selectedAnswer = index }
                        .padding(16.dp)
                ) {
                    Text(
                        answer.text,
                        color = if (isSelected) Color.White else Color.White.copy(alpha = 0.8f),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
            }

            Spacer(Modifier.height(32.dp))

            // Confirm
            AktionsKnopf(
                onClick = {
                    if (selectedAnswer >= 0) {
                        // Add scores
                        val ans = question.answers[selectedAnswer]
                        // Merges the answer's points into the totals, with a missing id starting
                        // at 0. For example, choosing the first answer of q1 gives
                        // iron_brotherhood 3 and galactic_federation 1. Picking the first answer
                        // of q5 later adds 2 to each, for totals of 5 and 3.
                        ans.civScores.forEach { (civId, pts) ->
                            scores[civId] = (scores[civId] ?: 0) + pts
                        }
                        // Cleared before moving on, so the next question opens with nothing chosen
                        // and the button disabled. Without this, the same index would show as
                        // already selected on the next question.
                        selectedAnswer = -1
                        // With ten questions the last index is 9. Confirming on indices 0 to 8
                        // advances, while confirming on index 9 opens the result instead of
                        // stepping past the end of the list.
                        if (currentQuestion < questions.size - 1) {
                            currentQuestion++
                        } else {
                            // The final answer's points are already in scores when this flips, so
                            // the result view sees the complete totals.
                            showResult = true
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = selectedAnswer >= 0,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF6C63FF),
                    disabledContainerColor = Color.White.copy(alpha = 0.1f)
                )
            ) {
                // Uses the same last-index test as the click handler, so the last question shows
                // the show-result label and every earlier one shows the next label.
                Text(
                    if (currentQuestion < questions.size - 1)
                        stringResource(R.string.civquiz_next)
                    else
                        stringResource(R.string.civquiz_show_result),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Spacer(Modifier.height(40.dp))
        }
    }
}

/**
 * Ranks the totals and shows the top civilization with up to two runner-up choices. Each choice
 * button reports a civilization id through onSelect, while back calls onBack. It only reads scores
 * and keeps no state of its own.
 */
@Composable
private fun CivQuizResult(
    scores: Map<String, Int>,
    onSelect: (String) -> Unit,
    onBack: () -> Unit
) {
    // Find top 3 civilizations
    val topCivs = scores.entries
        .sortedByDescending { it.value }
        .take(3)
        .mapNotNull { (id, _) -> CIV_RESULTS[id] }

    // topCivs is cut to three before the CIV_RESULTS lookup, so an id without an entry shortens
    // the list rather than letting fourth place move up. Equal totals keep the order in which the
    // map iterates them, because the sort is stable. For example, totals of iron_brotherhood 5,
    // galactic_federation 3, human_empire 3 and star_nomads 1 keep the first three, and
    // iron_brotherhood becomes the winner. winner is null only when topCivs is empty.
    val winner = topCivs.firstOrNull()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF020010), Color(0xFF0A0020))
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(60.dp))

            Text("✨", fontSize = 48.sp)
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.civquiz_compass_spoke),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 13.sp
            )
            Spacer(Modifier.height(4.dp))

            // topCivs is empty when no scored id has an entry in CIV_RESULTS. In that case only a
            // message and a back button are shown.
            if (winner != null) {
                Text(
                    stringResource(R.string.civquiz_you_belong),
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(4.dp))
                // The name and the tagline below are tinted in the winner's own color, and the
                // tagline is wrapped in literal quote marks.
                Text(
                    winner.name,
                    color = winner.color,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(4.dp))
                Text(winner.emoji, fontSize = 40.sp)
                Spacer(Modifier.height(8.dp))
                Text(
                    "\"${winner.tagline}\"",
                    color = winner.color.copy(alpha = 0.8f),
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Italic,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(32.dp))

                // Main choice. It passes the winner's id, which CivQuizScreen forwards unchanged
                // to onComplete.
                AktionsKnopf(
                    onClick = { onSelect(winner.id) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = winner.color)
                ) {
                    Text(
                        stringResource(R.string.civquiz_join_winner, winner.emoji, winner.name),
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }

                Spacer(Modifier.height(12.dp))

                // Other options
                if (topCivs.size > 1) {
                    // Reached only when at least one runner-up survived the lookup, so a list with
                    // a single civilization shows just the main button.
                    Text(
                        stringResource(R.string.civquiz_or_choose_other),
                        color = Color.White.copy(alpha = 0.4f),
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // drop(1) skips the winner, so with the cut to three this makes at most
                        // two buttons. weight(1f) splits the row's width equally between them.
                        topCivs.drop(1).forEach { civ ->
                            OutlinedButton(
                                onClick = { onSelect(civ.id) },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(12.dp),
                                border = BorderStroke(1.dp, civ.color.copy(alpha = 0.5f))
                            ) {
                                // Limited to one line at 11 sp, so a long name is cut off instead
                                // of making one button taller than the other.
                                Text("${civ.emoji} ${civ.name}", color = civ.color, fontSize = 11.sp, maxLines = 1)
                            }
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))
                // Calls the caller's onBack directly. With the default onBack, the outcome is
                // onComplete(null), meaning no civilization was chosen.
                TextButton(onClick = onBack) {
                    Text(stringResource(R.string.common_back), color = Color.White.copy(alpha = 0.4f))
                }
            } else {
                // Fallback for empty topCivs. It offers only a way back, since there is no id to
                // select.
                Text(
                    stringResource(R.string.civquiz_no_results),
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                // Same back behaviour as in the result branch, so leaving reports the same outcome
                // whether or not a winner was found.
                TextButton(onClick = onBack) {
                    Text(stringResource(R.string.common_back), color = Color.White.copy(alpha = 0.4f))
                }
            }

            Spacer(Modifier.height(40.dp))
        }
    }
}

// ════════════════════════════════════════════════════════════════════════
// ① Civilization Quiz Data
// ════════════════════════════════════════════════════════════════════════

val CIV_RESULTS: Map<String, CivResult>
    get() = mapOf(
        "iron_brotherhood" to CivResult(
            id = "iron_brotherhood",
            name = AppTexte.s(R.string.civquiz_iron_brotherhood_name),
            emoji = "⚙️",
            color = Color(0xFF9E9E9E),
            tagline = AppTexte.s(R.string.civquiz_iron_brotherhood_tagline),
            lore = AppTexte.s(R.string.civquiz_iron_brotherhood_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_iron_brotherhood_benefit1), AppTexte.s(R.string.civquiz_iron_brotherhood_benefit2), AppTexte.s(R.string.civquiz_iron_brotherhood_benefit3))
        ),
        "galactic_federation" to CivResult(
            id = "galactic_federation",
            name = AppTexte.s(R.string.civquiz_galactic_federation_name),
            emoji = "🛸",
            color = Color(0xFF9B5CFF),
            tagline = AppTexte.s(R.string.civquiz_galactic_federation_tagline),
            lore = AppTexte.s(R.string.civquiz_galactic_federation_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_galactic_federation_benefit1), AppTexte.s(R.string.civquiz_galactic_federation_benefit2), AppTexte.s(R.string.civquiz_galactic_federation_benefit3))
        ),
        "crystal_empire" to CivResult(
            id = "crystal_empire",
            name = AppTexte.s(R.string.civquiz_crystal_empire_name),
            emoji = "💎",
            color = Color(0xFFCE93D8),
            tagline = AppTexte.s(R.string.civquiz_crystal_empire_tagline),
            lore = AppTexte.s(R.string.civquiz_crystal_empire_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_crystal_empire_benefit1), AppTexte.s(R.string.civquiz_crystal_empire_benefit2), AppTexte.s(R.string.civquiz_crystal_empire_benefit3))
        ),
        "void_walkers" to CivResult(
            id = "void_walkers",
            name = AppTexte.s(R.string.civquiz_void_walkers_name),
            emoji = "🌀",
            color = Color(0xFF7B1FA2),
            tagline = AppTexte.s(R.string.civquiz_void_walkers_tagline),
            lore = AppTexte.s(R.string.civquiz_void_walkers_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_void_walkers_benefit1), AppTexte.s(R.string.civquiz_void_walkers_benefit2), AppTexte.s(R.string.civquiz_void_walkers_benefit3))
        ),
        "human_empire" to CivResult(
            id = "human_empire",
            name = AppTexte.s(R.string.civquiz_human_empire_name),
            emoji = "🏰",
            color = Color(0xFF4A90D9),
            tagline = AppTexte.s(R.string.civquiz_human_empire_tagline),
            lore = AppTexte.s(R.string.civquiz_human_empire_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_human_empire_benefit1), AppTexte.s(R.string.civquiz_human_empire_benefit2), AppTexte.s(R.string.civquiz_human_empire_benefit3))
        ),
        "neon_rebels" to CivResult(
            id = "neon_rebels",
            name = AppTexte.s(R.string.civquiz_neon_rebels_name),
            emoji = "⚡",
            color = Color(0xFFFF00FF),
            tagline = AppTexte.s(R.string.civquiz_neon_rebels_tagline),
            lore = AppTexte.s(R.string.civquiz_neon_rebels_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_neon_rebels_benefit1), AppTexte.s(R.string.civquiz_neon_rebels_benefit2), AppTexte.s(R.string.civquiz_neon_rebels_benefit3))
        ),
        "ocean_republic" to CivResult(
            id = "ocean_republic",
            name = AppTexte.s(R.string.civquiz_ocean_republic_name),
            emoji = "🌊",
            color = Color(0xFF006994),
            tagline = AppTexte.s(R.string.civquiz_ocean_republic_tagline),
            lore = AppTexte.s(R.string.civquiz_ocean_republic_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_ocean_republic_benefit1), AppTexte.s(R.string.civquiz_ocean_republic_benefit2), AppTexte.s(R.string.civquiz_ocean_republic_benefit3))
        ),
        "racing_league" to CivResult(
            id = "racing_league",
            name = "Racing Civ",
            emoji = "🏎️",
            color = Color(0xFFFF3300),
            tagline = AppTexte.s(R.string.civquiz_racing_league_tagline),
            lore = AppTexte.s(R.string.civquiz_racing_league_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_racing_league_benefit1), AppTexte.s(R.string.civquiz_racing_league_benefit2), AppTexte.s(R.string.civquiz_racing_league_benefit3))
        ),
        "shadow_clan" to CivResult(
            id = "shadow_clan",
            name = AppTexte.s(R.string.civquiz_shadow_clan_name),
            emoji = "🌑",
            color = Color(0xFF6600CC),
            tagline = AppTexte.s(R.string.civquiz_shadow_clan_tagline),
            lore = AppTexte.s(R.string.civquiz_shadow_clan_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_shadow_clan_benefit1), AppTexte.s(R.string.civquiz_shadow_clan_benefit2), AppTexte.s(R.string.civquiz_shadow_clan_benefit3))
        ),
        "solar_monks" to CivResult(
            id = "solar_monks",
            name = AppTexte.s(R.string.civquiz_solar_monks_name),
            emoji = "☀️",
            color = Color(0xFFFF8C00),
            tagline = AppTexte.s(R.string.civquiz_solar_monks_tagline),
            lore = AppTexte.s(R.string.civquiz_solar_monks_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_solar_monks_benefit1), AppTexte.s(R.string.civquiz_solar_monks_benefit2), AppTexte.s(R.string.civquiz_solar_monks_benefit3))
        ),
        "star_nomads" to CivResult(
            id = "star_nomads",
            name = AppTexte.s(R.string.civquiz_star_nomads_name),
            emoji = "🌟",
            color = Color(0xFFF4D03F),
            tagline = AppTexte.s(R.string.civquiz_star_nomads_tagline),
            lore = AppTexte.s(R.string.civquiz_star_nomads_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_star_nomads_benefit1), AppTexte.s(R.string.civquiz_star_nomads_benefit2), AppTexte.s(R.string.civquiz_star_nomads_benefit3))
        ),
        "ancient_dragons" to CivResult(
            id = "ancient_dragons",
            name = AppTexte.s(R.string.civquiz_ancient_dragons_name),
            emoji = "🐉",
            color = Color(0xFFCC2200),
            tagline = AppTexte.s(R.string.civquiz_ancient_dragons_tagline),
            lore = AppTexte.s(R.string.civquiz_ancient_dragons_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_ancient_dragons_benefit1), AppTexte.s(R.string.civquiz_ancient_dragons_benefit2), AppTexte.s(R.string.civquiz_ancient_dragons_benefit3))
        ),
        "forest_ancients" to CivResult(
            id = "forest_ancients",
            name = AppTexte.s(R.string.civquiz_forest_ancients_name),
            emoji = "🌿",
            color = Color(0xFF228B22),
            tagline = AppTexte.s(R.string.civquiz_forest_ancients_tagline),
            lore = AppTexte.s(R.string.civquiz_forest_ancients_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_forest_ancients_benefit1), AppTexte.s(R.string.civquiz_forest_ancients_benefit2), AppTexte.s(R.string.civquiz_forest_ancients_benefit3))
        ),
        "world_sports" to CivResult(
            id = "world_sports",
            name = "World Sports Alliance",
            emoji = "⚽",
            color = Color(0xFF2ECC71),
            tagline = AppTexte.s(R.string.civquiz_world_sports_tagline),
            lore = AppTexte.s(R.string.civquiz_world_sports_lore),
            benefits = listOf(AppTexte.s(R.string.civquiz_world_sports_benefit1), AppTexte.s(R.string.civquiz_world_sports_benefit2), AppTexte.s(R.string.civquiz_world_sports_benefit3))
        )
    )

/**
 * Ten questions of four answers each. Every answer awards 1 to 3 points to two or three
 * civilization ids, and each of those ids has an entry in CIV_RESULTS. The order of questions and
 * of answers matters, because the screen stores plain indices into these lists. As with
 * CIV_RESULTS, the getter rebuilds the whole list and resolves its strings through AppTexte.s on
 * every read.
 */
val GALACTIC_COMPASS_QUESTIONS: List<QuizQuestion>
    get() = listOf(
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q1),
            emoji = "📡",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q1_a1), mapOf("iron_brotherhood" to 3, "galactic_federation" to 1)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q1_a2), mapOf("neon_rebels" to 3, "racing_league" to 1)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q1_a3), mapOf("solar_monks" to 3, "human_empire" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q1_a4), mapOf("void_walkers" to 3, "star_nomads" to 1))
            )
        ),
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q2),
            emoji = "⚡",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q2_a1), mapOf("shadow_clan" to 3, "crystal_empire" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q2_a2), mapOf("racing_league" to 3, "neon_rebels" to 1)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q2_a3), mapOf("human_empire" to 3, "galactic_federation" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q2_a4), mapOf("ancient_dragons" to 3, "forest_ancients" to 2))
            )
        ),
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q3),
            emoji = "🚀",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q3_a1), mapOf("ocean_republic" to 3, "solar_monks" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q3_a2), mapOf("racing_league" to 3, "neon_rebels" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q3_a3), mapOf("galactic_federation" to 3, "human_empire" to 1)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q3_a4), mapOf("shadow_clan" to 3, "void_walkers" to 2))
            )
        ),
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q4),
            emoji = "🌟",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q4_a1), mapOf("crystal_empire" to 3, "neon_rebels" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q4_a2), mapOf("iron_brotherhood" to 3, "ancient_dragons" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q4_a3), mapOf("human_empire" to 3, "solar_monks" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q4_a4), mapOf("star_nomads" to 3, "galactic_federation" to 1))
            )
        ),
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q5),
            emoji = "🪐",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q5_a1), mapOf("iron_brotherhood" to 2, "galactic_federation" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q5_a2), mapOf("solar_monks" to 3, "forest_ancients" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q5_a3), mapOf("human_empire" to 2, "ocean_republic" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q5_a4), mapOf("void_walkers" to 3, "shadow_clan" to 2))
            )
        ),
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q6),
            emoji = "📈",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q6_a1), mapOf("crystal_empire" to 3, "iron_brotherhood" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q6_a2), mapOf("human_empire" to 3, "forest_ancients" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q6_a3), mapOf("racing_league" to 3, "neon_rebels" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q6_a4), mapOf("shadow_clan" to 3, "void_walkers" to 2))
            )
        ),
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q7),
            emoji = "🎁",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q7_a1), mapOf("crystal_empire" to 2, "racing_league" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q7_a2), mapOf("human_empire" to 3, "solar_monks" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q7_a3), mapOf("shadow_clan" to 3, "void_walkers" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q7_a4), mapOf("neon_rebels" to 3, "star_nomads" to 2))
            )
        ),
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q8),
            emoji = "🌙",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q8_a1), mapOf("void_walkers" to 3, "shadow_clan" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q8_a2), mapOf("iron_brotherhood" to 3, "solar_monks" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q8_a3), mapOf("star_nomads" to 3, "neon_rebels" to 1)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q8_a4), mapOf("racing_league" to 3, "ancient_dragons" to 1))
            )
        ),
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q9),
            emoji = "🌌",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q9_a1), mapOf("galactic_federation" to 3, "human_empire" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q9_a2), mapOf("racing_league" to 2, "neon_rebels" to 2, "ancient_dragons" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q9_a3), mapOf("shadow_clan" to 3, "iron_brotherhood" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q9_a4), mapOf("ocean_republic" to 2, "void_walkers" to 2, "star_nomads" to 2))
            )
        ),
        QuizQuestion(
            text = AppTexte.s(R.string.civquiz_q10),
            emoji = "✨",
            answers = listOf(
                QuizAnswer(AppTexte.s(R.string.civquiz_q10_a1), mapOf("crystal_empire" to 3, "iron_brotherhood" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q10_a2), mapOf("human_empire" to 3, "solar_monks" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q10_a3), mapOf("ancient_dragons" to 3, "void_walkers" to 2)),
                QuizAnswer(AppTexte.s(R.string.civquiz_q10_a4), mapOf("shadow_clan" to 3, "star_nomads" to 2))
            )
        )
    )
