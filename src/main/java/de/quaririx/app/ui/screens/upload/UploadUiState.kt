/*
 * Holds the upload screen's state as one immutable value and derives from it what the UI checks:
 * whether a new upload may start, whether the rights checkboxes are satisfied, which filter, sound
 * and civilization entries the stored ids resolve to, and the status text and percentage for the
 * current phase. Every field is a val, so changes mean a new instance, and each getter recomputes
 * on every read.
 */
package de.quaririx.app.ui.screens.upload

import de.quaririx.app.R
import de.quaririx.app.data.model.CivilizationItem
import de.quaririx.app.data.model.StreamFilter
import de.quaririx.app.data.model.StudioSound
import de.quaririx.app.erwaehnung.MarkierungWahl
import de.quaririx.app.i18n.AppTexte

data class UploadUiState(
    val selectedType: String = "Clip",
    val visibility: String = "public",
    /** "" = nicht gesetzt. */
    val ageRating: String = "",
    val rightsConfirmed: Boolean = false,
    val noThirdParty: Boolean = false,
    val phase: UploadPhase = UploadPhase.IDLE,
    val uploadProgress: Int = 0,
    val processingStatus: String = "",
    val processingProgress: Int = 0,
    val assetId: String? = null,
    val thumbnailUrl: String? = null,
    val processedUrl: String? = null,
    val uploadedUrl: String? = null,
    val draftId: String? = null,
    val publishWaiting: Boolean = false,
    val error: String? = null,
    val quotaUsedPct: Float = 0f,
    val quotaTierLabel: String = "Free",
    val availableFilters: List<StreamFilter> = emptyList(),
    val selectedFilterId: String? = null,
    val musicAllowed: Boolean = false,
    val studioSounds: List<StudioSound> = emptyList(),
    val selectedSoundId: String? = null,
    val contactInput: String = "",
    val selectedContacts: List<MarkierungWahl> = emptyList(),
    val civilizationLinks: List<CivilizationItem> = emptyList(),
    val selectedCivilizationIds: List<String> = emptyList(),
    /** Direkter Upload zu Cloudflare; phaseLabel zeigt dann einen eigenen Text. */
    val usingDirectUpload: Boolean = false,
) {
    /** Weiter erlaubt wenn noch kein Upload läuft (auch nach Fehler). */
    val canUpload: Boolean get() =
        phase == UploadPhase.IDLE || phase == UploadPhase.ERROR
    /** Rechte-Bestätigung ist Pflicht, außer für "Foto". */
    val needsRights: Boolean get() = selectedType != "Foto"
    /**
     * For Foto this is true even with both boxes unchecked; for any other type, e.g. Clip, both
     * rightsConfirmed and noThirdParty must be true.
     */
    val rightsValid: Boolean get() =
        !needsRights || (rightsConfirmed && noThirdParty)
    /**
     * Keeps the order of selectedCivilizationIds and drops ids with no matching entry in
     * civilizationLinks; a duplicate id yields the item twice.
     */
    val selectedCivilizations: List<CivilizationItem>
        get() = selectedCivilizationIds.mapNotNull { cid -> civilizationLinks.firstOrNull { it.id == cid } }
    /**
     * Null when no filter is selected or the id is not among availableFilters.
     */
    val selectedFilter: StreamFilter?
        get() = availableFilters.firstOrNull { it.id == selectedFilterId }
    /** Nur ungesperrte Sounds sind wählbar. */
    val selectedSound: StudioSound?
        get() = studioSounds.firstOrNull { it.id == selectedSoundId && !it.locked }
    val isUploading: Boolean
        get() = phase == UploadPhase.UPLOADING ||
                phase == UploadPhase.REQUESTING_URL
    val isProcessing: Boolean get() = phase == UploadPhase.PROCESSING
    val isDone: Boolean get() = phase == UploadPhase.DONE
    val success: Boolean get() = isDone // Alias
    /**
     * Only UPLOADING depends on usingDirectUpload; PROCESSING shows processingStatus unchanged,
     * and other phases such as IDLE and ERROR give an empty label.
     */
    val phaseLabel: String get() = when (phase) {
        UploadPhase.REQUESTING_URL -> AppTexte.s(R.string.uploadvm_preparing)
        UploadPhase.UPLOADING -> {
            if (usingDirectUpload) AppTexte.s(R.string.uploadvm_direct_cloudflare, uploadProgress)
            else AppTexte.s(R.string.uploadvm_uploading, uploadProgress)
        }
        UploadPhase.PROCESSING -> processingStatus
        UploadPhase.DONE -> AppTexte.s(R.string.uploadvm_done)
        else -> ""
    }
    /**
     * REQUESTING_URL reports a fixed 5 and DONE reports 100; otherwise the phase picks its own
     * counter, e.g. PROCESSING with processingProgress 40 returns 40 whatever uploadProgress
     * holds.
     */
    val progress: Int get() = when (phase) {
        UploadPhase.REQUESTING_URL -> 5
        UploadPhase.UPLOADING -> uploadProgress
        UploadPhase.PROCESSING -> processingProgress
        UploadPhase.DONE -> 100
        else -> 0
    }
}
