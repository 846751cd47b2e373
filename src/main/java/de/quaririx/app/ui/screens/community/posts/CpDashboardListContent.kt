package de.quaririx.app.ui.screens.community.posts

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpInsight
import de.quaririx.app.data.model.CpInsights
import de.quaririx.app.domain.repository.CommunityPostsRepository
import kotlinx.coroutines.CoroutineScope

/**
 * A function object, so it can be passed wherever LazyListScope content is expected.
 */
class CpDashboardListContent(
    private val insights: CpInsights,
    private val onClick: (CpInsight) -> Unit,
    private val scope: CoroutineScope,
    private val repository: CommunityPostsRepository,
    private val index: Int,
    private val onAction: (CpInsight) -> Unit,
    private val state: MutableState<CpComposerState?>,
    private val state1: MutableState<List<Uri>>,
    private val state2: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Positional arguments follow the callee's order, not the constructor's.
        cpDashboardInsightsItems(
            insights,
            onClick,
            state,
            state1,
            scope,
            repository,
            index,
            onAction,
            state2,
            listScope,
        )
    }
}
