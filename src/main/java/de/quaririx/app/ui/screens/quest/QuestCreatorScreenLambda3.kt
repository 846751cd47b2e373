package de.quaririx.app.ui.screens.quest

import androidx.compose.runtime.MutableState

class QuestCreatorScreenLambda3(
    val other: Any?,
    val state: MutableState<*>,
    val classId: Int
) : () -> Unit {
    /**
     * The parameters are stored swapped and classId is 0, so confirmCreateDialog receives them in
     * the order this constructor takes them.
     */
    constructor(state: MutableState<*>, otherState: MutableState<*>) : this(otherState, state, 0)

    // classId picks which captured lambda body runs
    override fun invoke(): Unit = when (classId) {
        0 -> QuestCreatorScreenKt.confirmCreateDialog(state, other as MutableState<*>)
        1 -> QuestCard3.runAndReset(other as () -> Unit, state)
        2 -> QuestCreateDialog1Lambda2.selectQuestType(other as QuestType, state)
        3 -> QuestCreateDialog1Lambda3.selectRewardType(other as RewardType, state)
        else -> QuestCreateDialog1Lambda4.selectDuration(other as QuestDuration, state)
    }
}
