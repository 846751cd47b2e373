/*
 * Renders a row of three stat cards that count quests from the shared list each time the row
 * recomposes.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/** Quick stats row: active, draft and total quest counts. */
internal class QuestStatsItem(private val quests: MutableState<List<Quest>>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each card takes weight 1f, so the three split the width left after the 10dp gaps evenly.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Reading quests.value here ties the row to the state, and each count scans the whole
            // list.
            val activeQuests = quests.value.count { it.status == QuestStatus.ACTIVE }
            QuestStatCard(title = stringResource(R.string.questcreator_stat_active), value = activeQuests.toString(), icon = "⚔️", modifier = Modifier.weight(1f))
            // Quests in any status other than ACTIVE or DRAFT are counted only in the total.
            val draftQuests = quests.value.count { it.status == QuestStatus.DRAFT }
            QuestStatCard(title = stringResource(R.string.questcreator_stat_drafts), value = draftQuests.toString(), icon = "📝", modifier = Modifier.weight(1f))
            // The total is the list size; for example, 2 active, 1 draft and 1 other give 4.
            QuestStatCard(title = stringResource(R.string.questcreator_stat_total), value = quests.value.size.toString(), icon = "🗂", modifier = Modifier.weight(1f))
        }
    }
}
