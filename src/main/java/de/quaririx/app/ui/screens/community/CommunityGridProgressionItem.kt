/*
 * Adds the progression panel to the lazy list only when a profile exists or is loading; otherwise
 * no item is emitted. The clan composer text, the creating flag and all callbacks are forwarded to
 * the panel unchanged.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope

import de.quaririx.app.data.model.CommunityProgressionHighlights
import de.quaririx.app.data.model.CommunityProgressionProfile

internal fun LazyListScope.communityGridProgressionItem(
    progression: CommunityProgressionProfile?,
    progressionHighlights: CommunityProgressionHighlights?,
    isLoadingProgression: Boolean,
    clanComposerName: String,
    isCreatingClan: Boolean,
    onClanNameChange: (String) -> Unit,
    onSelectTitle: (String) -> Unit,
    onCreateClan: () -> Unit,
    onJoinClan: (String) -> Unit,
) {
    // Progression (Punkte/Marktplatz)
    if (progression != null || isLoadingProgression) {
        // Loading with a null profile still emits the item, so the panel can show its loading
        // state; both false leaves the list without this entry.
        item {
            CommunityProgressionPanel(
                progression            = progression,
                progressionHighlights  = progressionHighlights,
                isLoading              = isLoadingProgression,
                clanComposer           = clanComposerName,
                isCreatingClan         = isCreatingClan,
                onClanComposerChange   = onClanNameChange,
                onSelectTitle          = onSelectTitle,
                onCreateClan           = onCreateClan,
                onJoinClan             = onJoinClan,
            )
        }
    }

}
