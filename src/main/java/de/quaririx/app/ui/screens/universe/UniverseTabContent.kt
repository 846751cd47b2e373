/*
 * Draws the Universe screen's tab strip and picks the body shown beneath it. A class emits a row
 * of four labelled tabs and a divider into a lazy list item, and a tap stores that tab's index in
 * a shared MutableIntState. A separate LazyItemScope extension takes the index as a plain Int and
 * chooses which tab composable to render, wiring navigation, sharing and event-creation callbacks
 * into it. The highlighted tab and the body match only when the caller passes this same state's
 * intValue to the extension.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextSecondary
import android.content.Context
import de.quaririx.app.i18n.AppTexte
import java.time.LocalDate

/**
 * Renders the tab row item inside the LazyColumn.
 *
 * Tapping a tab writes its index into [selectedTab].
 */
class UniverseTabContent(
    private val selectedTab: MutableIntState,
    private val accentColor: Color
) {
    /** Emittaj tab row item u LazyColumn scope. */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The list order fixes the indices 0 to 3 (community, events, live, info) that the
        // extension's when branches match, so reordering labels here without reordering those
        // branches pairs a label with the wrong body.
        val tabs = listOf(
            stringResource(id = R.string.universe_scr_tab_community),
            stringResource(id = R.string.universe_scr_tab_events),
            stringResource(id = R.string.universe_scr_tab_live),
            stringResource(id = R.string.universe_scr_tab_info)
        )

        // NOTE: Tab row s accent bojom + underline indicator
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            tabs.forEachIndexed { index, label ->
                val tabInteractionSource = remember { MutableInteractionSource() }
                // Weight 1f splits the row width evenly across the four tabs, and indication =
                // null removes the ripple, so a tap shows only through the colour, weight and
                // underline change.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = tabInteractionSource,
                            indication = null,
                            onClick = { selectedTab.intValue = index }
                        )
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Reading intValue during composition subscribes this Box to the state, so a
                    // tap that writes a new index recomposes the tabs and moves the highlight.
                    val isSelected = selectedTab.intValue == index
                    val textColor = if (isSelected) accentColor else wbTextSecondary
                    val fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal

                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            text = label,
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = fontWeight
                        )
                        // Only the selected tab draws the 24 by 2 dp underline, and unselected
                        // tabs keep no space for it, so the selected column is 2 dp taller than
                        // the others.
                        if (isSelected) {
                            Box(
                                modifier = Modifier
                                    .size(width = 24.dp, height = 2.dp)
                                    .clip(RoundedCornerShape(1.dp))
                                    .background(accentColor)
                            )
                        }
                    }
                }
            }
        }
        // The divider is emitted in the same lazy item, directly under the row, as a white line at
        // 7 percent alpha.
        HorizontalDivider(
            color = Color.White.copy(alpha = 0.07f)
        )
    }
}

/**
 * This shares the class's name but takes the index as an Int rather than the state holder, and a
 * value outside 0 to 3 matches no branch, so nothing is drawn below the tabs.
 */
@Composable
internal fun LazyItemScope.UniverseTabContent(
    selectedTab: Int,
    state: UniverseUiState,
    civState: CivilizationState,
    isOwnUniverse: Boolean,
    accentColor: Color,
    username: String,
    viewModel: UniverseViewModel,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToWatch: (String) -> Unit,
    onNavigateToCommunity: (String) -> Unit,
    context: Context,
    onShowCreateEvent: () -> Unit,
    onEventDateSelected: (LocalDate) -> Unit,
    onShowCreateAnnouncement: () -> Unit,
) {
    // ── TAB CONTENT ──
    when (selectedTab) {
        0 -> UniverseCommunityTab(
            universe = state.universe,
            accentColor = accentColor,
            onNavigateToCommunity = onNavigateToCommunity,
        )

        // Picking a date calls the date handler first and then the create-event callback. Sharing
        // joins the non-null parts with newlines, and takeIf turns a blank description or content
        // into null so it is dropped. For example, an event with a name, a blank description, no
        // start date and a share URL shares two lines: the name, then the URL. Only the owner of
        // the universe gets moderation rights.
        1 -> CivEventsTab(
            events = civState.events,
            announcements = civState.announcements,
            accentColor = accentColor,
            isLoadingFeed = civState.isLoadingFeed,
            onCreateEvent = onShowCreateEvent,
            onDateSelected = { date ->
                onEventDateSelected(date)
                onShowCreateEvent()
            },
            onCreateAnnouncement = onShowCreateAnnouncement,
            onShareEvent = { event ->
                context.shareText(
                    listOfNotNull(
                        event.name,
                        event.description?.takeIf { it.isNotBlank() },
                        event.startDate?.let { AppTexte.s(R.string.universe_scr_start, it) },
                        event.shareUrl,
                    )
                        .joinToString("\n"),
                )
            },
            onShareAnnouncement = { ann ->
                context.shareText(
                    listOfNotNull(
                        ann.title,
                        ann.content.takeIf { it.isNotBlank() },
                        ann.shareUrl,
                    )
                        .joinToString("\n"),
                )
            },
            canModerate = isOwnUniverse,
        )

        // Unlike the other tabs, the live tab receives the whole UI state and the view model, plus
        // the username.
        2 -> UniverseLiveTab(
            state = state,
            isOwnUniverse = isOwnUniverse,
            accentColor = accentColor,
            onNavigateToStreamSetup = onNavigateToStreamSetup,
            onNavigateToWatch = onNavigateToWatch,
            username = username,
            viewModel = viewModel,
        )

        // The info tab gets only data (universe, followers, following) and no callbacks.
        3 -> UniverseInfoTab(
            universe = state.universe,
            followers = state.followers,
            following = state.following,
        )
    }
}
