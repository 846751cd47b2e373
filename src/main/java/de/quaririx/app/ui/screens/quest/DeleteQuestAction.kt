/*
 * Removes a quest from the shared list state when invoked, matching by id rather than by object
 * identity.
 */
package de.quaririx.app.ui.screens.quest

internal class DeleteQuestAction(private val quests: androidx.compose.runtime.MutableState<List<de.quaririx.app.ui.screens.quest.Quest>>, private val quest: de.quaririx.app.ui.screens.quest.Quest) : () -> Unit {
    override fun invoke() {
        quests.value = quests.value.filter { it.id != quest.id }
    }
}
