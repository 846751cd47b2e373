/*
 * Renders the top status slot of the quest list from two shared flags, with loading taking
 * priority. While isLoading is true, a spinner shows even if the API is unavailable. The
 * unavailable-hint card appears only after loading ends.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.BwAccent

/**
 * Top status item: a spinner while quests are loading, or a card tinted with the
 * brand accent when the quest API is unavailable. Shows nothing otherwise.
 */
internal class LoadingStatusItem(private val isLoading: MutableState<Boolean>, private val questApiAvailable: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (isLoading.value) {
            // The fixed 80dp height gives the slot a stable size around the 28dp spinner.
            Box(modifier = Modifier.fillMaxWidth().height(80.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(28.dp), color = BwAccent)
            }
        } else if (!questApiAvailable.value) {
            // The container uses BwAccent at 8% alpha, giving only a faint tint behind
            // QuestApiUnavailableHint.
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = BwAccent.copy(alpha = 0.08f)), content = { QuestApiUnavailableHint() })
        }
    }
}
