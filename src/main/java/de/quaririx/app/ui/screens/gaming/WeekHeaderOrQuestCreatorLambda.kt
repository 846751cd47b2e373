package de.quaririx.app.ui.screens.gaming

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.screens.quest.questCreatorScreen

/** Merged composable lambda: the gaming week header or the quest creator, chosen by [classId]. */
private class WeekHeaderOrQuestCreatorLambda(
    private val firstText: String,
    private val secondText: String,
    private val thirdText: String,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * changedFlags and defaultFlags are fixed at construction and passed through unchanged;
     * changed comes fresh from each caller.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Any classId other than 0, not only 1, runs the quest creator. Both targets take the same
        // eight arguments, so one field set serves both.
        when (classId) {
            0 -> gamingWeekScreenHeader(
                firstText,
                secondText,
                thirdText,
                modifier,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
            else -> questCreatorScreen(
                firstText,
                secondText,
                thirdText,
                modifier,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
        }
    }
}
