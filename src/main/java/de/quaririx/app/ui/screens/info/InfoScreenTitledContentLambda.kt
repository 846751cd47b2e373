package de.quaririx.app.ui.screens.info

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.quest.restartQuestTitledContent

/**
 * Both restart paths receive the same text, content and changed values; only the target composable
 * differs.
 */
class InfoScreenTitledContentLambda(
    private val text: String,
    private val content: Function3<*, *, *, *>,
    private val changed: Int,
    // Selects the screen whose composable this lambda restarts
    private val variant: Int
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        // Only variant zero restarts the info composable. Any other value restarts the quest one.
        return (if (variant != 0) restartQuestTitledContent(text, content, changed, composer, flags) else restartInfoTitledContent(text, content, changed, composer, flags))
    }
}
