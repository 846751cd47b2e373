package de.quaririx.app.ui.screens.universe

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.time.LocalDate

/**
 * selectedTab picks one tab: 0 community, 1 events, 2 live, 3 info. Any other value renders
 * nothing.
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

        // Picking a date stores it before opening the create dialog, so the dialog starts on that
        // date. In the share text, null or blank parts are dropped and the rest go on separate
        // lines. An event with only a name and a share URL gives two lines. Only the owner of the
        // universe may moderate.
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
                shareText(
                    context,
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
                shareText(
                    context,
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

        // The live tab gets the whole UI state and the view model rather than single fields.
        2 -> UniverseLiveTab(
            state = state,
            isOwnUniverse = isOwnUniverse,
            accentColor = accentColor,
            onNavigateToStreamSetup = onNavigateToStreamSetup,
            onNavigateToWatch = onNavigateToWatch,
            username = username,
            viewModel = viewModel,
        )

        3 -> UniverseInfoTab(
            universe = state.universe,
            followers = state.followers,
            following = state.following,
        )
    }
}
