package de.quaririx.app.ui.screens.universe

import de.quaririx.app.data.model.CivilizationItem
import de.quaririx.app.data.model.FrakAnnouncement
import de.quaririx.app.data.model.FrakEvent

// ── Civilization state ────────────────────────────────────────────────────────

data class CivilizationState(
    val civilizations:       List<CivilizationItem> = emptyList(),
    val currentCivilization: String?                = null,
    val civilizationChosenAt: String?               = null,
    val daysUntilChange:     Int                    = 0,
    val isLoadingCivs:       Boolean                = false,
    val civError:            String?               = null,
    // ── Faction feed ─────────────────────────────────────────────────────────
    val announcements:       List<FrakAnnouncement> = emptyList(),
    val events:              List<FrakEvent>        = emptyList(),
    val isLoadingFeed:       Boolean                = false,
)
