/*
 * Renders the automod section as one lazy-list item: invoking it inside a LazyItemScope passes the
 * held automod settings and save callback straight to AutomodBereich.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.CommunityAutomod

/**
 * Listeneintrag, der den Automod-Bereich anzeigt.
 */
internal class CommunityModerationScreenAutomodItem (

    private val automod: CommunityAutomod,
    private val onAutomodSpeichern: (CommunityAutomod) -> Unit
){
        @Composable
        operator fun invoke(item: LazyItemScope) {
           AutomodBereich(automod,onAutomodSpeichern)
        }

}
