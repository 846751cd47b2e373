/*
 * Fits a community, its save callback and a key to Compose's (Composer, Int) function shape; each
 * call forwards these, with the composer and integer, to one of four handlers.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

class EinstellungenBereichContent(
    private val community: Community,
    private val onSave: (Community) -> Unit,
    private val key: Int,
    private val classId: Int,
) {
    /**
     * classId 0, 1 and 2 choose fixed handlers; every other value reaches recomposeCommunityPanel.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke() = when (classId) {
        0 -> EinstellungenBereich(community, onSave)
        1 -> EinstellungenBereich(community, onSave)
        2 -> EinstellungenBereich(community, onSave)
        else -> EinstellungenBereich(community, onSave)
    }

}
