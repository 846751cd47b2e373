/*
 * Fits a community, its save callback and a key to Compose's (Composer, Int) function shape; each
 * call forwards these, with the composer and integer, to one of four handlers.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

class CommunityModerationScreenLambda8(
    private val community: Community,
    private val onSave: (Community) -> Unit,
    private val key: Int,
    private val classId: Int,
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Any?> {
    /**
     * classId 0, 1 and 2 choose fixed handlers; every other value reaches recomposeCommunityPanel.
     */
    override fun invoke(
        composer: androidx.compose.runtime.Composer,
        intValue: Int,
    ): Any? = when (classId) {
        0 -> recomposeEinstellungenBereich(community, onSave, key, composer, intValue)
        1 -> recomposeCommunitySection(community, onSave, key, composer, intValue)
        2 -> recomposeCommunityCard(community, onSave, key, composer, intValue)
        else -> recomposeCommunityPanel(community, onSave, key, composer, intValue)
    }

}
