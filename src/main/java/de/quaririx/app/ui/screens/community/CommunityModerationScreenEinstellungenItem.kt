/*
 * Renders the settings section as one lazy-list item: invoking it inside a LazyItemScope passes
 * the held community and its save callback straight to EinstellungenBereich.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.Community

/**
 * Listeneintrag, der den Einstellungen-Bereich anzeigt.
 */
internal class CommunityModerationScreenEinstellungenItem (

    private val einstellungen: Community,
    private val onEinstellungenSpeichern: (Community) -> Unit
){
    @Composable
    operator fun invoke(item: LazyItemScope) {
       EinstellungenBereich(einstellungen, onEinstellungenSpeichern)
    }

}
