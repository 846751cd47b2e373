package de.quaririx.app.ui.screens.quest

import androidx.compose.runtime.MutableState

/**
 * captured must fit the cast for classId: MutableState for 0 to 3, Quest for any other id;
 * otherwise invoke throws.
 */
class QuestCreatorScreenLambda0(
    val captured: Any?,
    val classId: Int
) : () -> Unit {
    // classId picks which captured lambda body runs
    override fun invoke(): Unit = when (classId) {
        0 -> QuestCreatorScreenKt.showCreateDialog(captured as MutableState<*>)
        1 -> QuestCard1.toggleState(captured as MutableState<*>)
        2 -> QuestCard4.resetState(captured as MutableState<*>)
        3 -> QuestCreatorScreenKt.hideCreateDialog(captured as MutableState<*>)
        else -> QuestCard1.onQuestSelected(captured as Quest)
    }
}
