/*
 * Holds fixed composable blocks for the gaming week screen. Each is a top-level value, so its
 * lambda object is created once when the file's values are initialized and is shared by every
 * caller. Most take LazyItemScope as receiver and serve as list items: a stats block, the
 * leaderboard and prizes headers, an empty-events message and a coming-soon feature list. The
 * others fill slots elsewhere: a back-arrow icon, a two-digit number for animated content, and a
 * rules list shown inside animated visibility. None of them holds remembered state.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Starts the item with 16 dp of space, then hands myStats to MyStatsSection.
 */
internal val `GamingWeekScreenKt_lambda-1-4031821`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.height(16.dp))
    MyStatsSection(myStats)
}

internal val `GamingWeekScreenKt_lambda-2-4031821`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.height(20.dp))
    SectionHeader(
        stringResource(R.string.gamingweek_leaderboard),
        stringResource(R.string.gamingweek_leaderboard_sub)
    )
}

/**
 * The Box spans the full width and centers its content, so the message sits in the middle of the
 * row with 32 dp above and below.
 */
internal val `GamingWeekScreenKt_lambda-3-4031821`: @Composable LazyItemScope.() -> Unit = @Composable {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(stringResource(R.string.gamingweek_no_events), color = bwText2, fontSize = 14.sp)
    }
}

/**
 * Uses the same header pattern as the leaderboard item, but adds 8 dp below the header.
 */
internal val `GamingWeekScreenKt_lambda-4-4031821`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.height(20.dp))
    SectionHeader(
        stringResource(R.string.gamingweek_prizes),
        stringResource(R.string.gamingweek_prizes_sub)
    )
    Spacer(Modifier.height(8.dp))
}

internal val `GamingWeekScreenKt_lambda-5-4031821`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.height(8.dp))
    SectionHeader(
        stringResource(R.string.gamingweek_coming_soon),
        stringResource(R.string.gamingweek_coming_soon_sub)
    )
    Spacer(Modifier.height(12.dp))
    // Each entry is an emoji, a title and a description, destructured below as icon, label and
    // desc, so adding a feature means adding one Triple here.
    val items = listOf(
        Triple("🎙", stringResource(R.string.gamingweek_cs_commentary), stringResource(R.string.gamingweek_cs_commentary_desc)),
        Triple("🏟", stringResource(R.string.gamingweek_cs_votes),      stringResource(R.string.gamingweek_cs_votes_desc)),
        Triple("🤝", stringResource(R.string.gamingweek_cs_team),       stringResource(R.string.gamingweek_cs_team_desc)),
        Triple("📱", stringResource(R.string.gamingweek_cs_push),       stringResource(R.string.gamingweek_cs_push_desc))
    )
    Column(
        Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items.forEach { (icon, label, desc) ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(bwCard)
                    .padding(14.dp),
                verticalAlignment     = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(icon, fontSize = 26.sp)
                // weight(1f) gives the text column all the width left after the emoji and badge
                // are measured, so long text wraps instead of pushing the badge off the row.
                Column(Modifier.weight(1f)) {
                    Text(label, color = bwText,  fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(desc,  color = bwText2, fontSize = 11.sp)
                }
                // Clip comes before background so the translucent gold fill follows the 6 dp
                // rounded corners, and the border is given the same shape so it lines up with the
                // fill.
                Box(
                    Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(bwGold.copy(alpha = 0.15f))
                        .border(1.dp, bwGold.copy(alpha = 0.4f), RoundedCornerShape(6.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                ) {
                    Text(stringResource(R.string.gamingweek_soon_available), color = bwGold, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
    Spacer(Modifier.height(24.dp))
}

/**
 * The AutoMirrored icon flips horizontally in right-to-left layouts, so the arrow still points
 * toward the leading edge.
 */
internal val `GamingWeekScreenKt_lambda-6-4031821`: @Composable () -> Unit = @Composable {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_action_back), tint = bwText)
}

/**
 * targetState is the value AnimatedContent is moving to. %02d zero-pads it to two digits: 7
 * becomes 07 and 12 stays 12, while 100 prints all three digits and -5 prints as -5.
 */
internal val `GamingWeekScreenKt_lambda-7-4031821`: @Composable AnimatedContentScope.(targetState: Int) -> Unit = @Composable { targetState: Int ->
    Text(
        text       = "%02d".format(targetState),
        color      = bwAccent,
        fontSize   = 24.sp,
        fontWeight = FontWeight.ExtraBold
    )
}

/**
 * Content of an AnimatedVisibility. The divider and the 12 dp gap separate the rules from whatever
 * sits above them.
 */
internal val `GamingWeekScreenKt_lambda-8-4031821`: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    Column(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
        HorizontalDivider(color = bwSurface)
        Spacer(Modifier.height(12.dp))
        // Each pair is an emoji and a rule text. Rows align to the top, so a multi-line rule keeps
        // its emoji beside the first line, nudged 1 dp down.
        listOf(
            "🗓" to stringResource(R.string.gamingweek_rule_dates),
            "⚔️" to stringResource(R.string.gamingweek_rule_who),
            "⭐" to stringResource(R.string.gamingweek_rule_points),
            "🏆" to stringResource(R.string.gamingweek_rule_final),
            "🔮" to stringResource(R.string.gamingweek_rule_rewards),
            "📜" to stringResource(R.string.gamingweek_rule_cheating),
            "🤝" to stringResource(R.string.gamingweek_rule_support),
            "🔄" to stringResource(R.string.gamingweek_rule_prizes)
        ).forEach { (icon, text) ->
            Row(Modifier.padding(vertical = 5.dp), verticalAlignment = Alignment.Top) {
                Text(icon, fontSize = 14.sp, modifier = Modifier.padding(top = 1.dp))
                Spacer(Modifier.width(8.dp))
                Text(text, color = bwText2, fontSize = 13.sp)
            }
        }
    }
}
