/*
 * Bundles moderation data and callbacks into an object usable wherever a LazyListScope builder
 * lambda is expected. When invoked, it forwards every captured value unchanged to
 * hostGuestsBeamSheetItems together with the given scope. The lists and the busy flag are fixed at
 * construction, so new values need a new instance. guestModRows is passed by reference, so its
 * entries are read live.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Holds the fourteen values hostGuestsBeamSheetItems needs besides the scope, which arrives only
 * at invoke time.
 */
internal class HostGuestsBeamSheetLambda(
    private val criticalAlerts: List<String>,
    private val guestsForSheet: List<VitokiUserListItem>,
    private val callRequests: List<VitokiUserListItem>,
    private val mediaUnmuteRequestsBusy: Boolean,
    private val onDecideMediaUnmuteRequest: (String) -> Unit,
    private val guestCamLayer: HostGuestCamLayer,
    private val onRemoveGuest: (String) -> Unit,
    private val onKickGuest: (String) -> Unit,
    private val onToggleCriticalMute: (String) -> Unit,
    private val onDecideCallRequest: (String) -> Unit,
    private val onSetCallEl: (String) -> Unit,
    private val guestModRows: SnapshotStateMap<Long, HostGuestModerationRow>,
    private val onRefreshGuestModRow: (Long, Boolean) -> Unit,
    private val onSwapCollapsePair: (String) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * The lazy list calls this with its own scope; nothing is stored between calls.
     */
    override fun invoke(scope: LazyListScope) {
        // Named arguments tie each field to its parameter, so the several String callbacks cannot
        // be swapped by a change in parameter order.
        hostGuestsBeamSheetItems(
            criticalAlerts = criticalAlerts,
            guestsForSheet = guestsForSheet,
            callRequests = callRequests,
            mediaUnmuteRequestsBusy = mediaUnmuteRequestsBusy,
            onDecideMediaUnmuteRequest = onDecideMediaUnmuteRequest,
            guestCamLayer = guestCamLayer,
            onRemoveGuest = onRemoveGuest,
            onKickGuest = onKickGuest,
            onToggleCriticalMute = onToggleCriticalMute,
            onDecideCallRequest = onDecideCallRequest,
            onSetCallEl = onSetCallEl,
            guestModRows = guestModRows,
            onRefreshGuestModRow = onRefreshGuestModRow,
            onSwapCollapsePair = onSwapCollapsePair,
            lazyListScope = scope,
        )
    }
}
