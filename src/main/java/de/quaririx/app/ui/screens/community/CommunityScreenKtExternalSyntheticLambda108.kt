package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

// Routes invoke() to the lambda body chosen by classId.
class CommunityScreenKtExternalSyntheticLambda108(
    val classId: Int,
    val state: State<*>,
    val model: CommunityViewModel
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // Each branch casts the argument itself, so only a LazyListScope is accepted; ids other
        // than 0 and 1 fill the two-pane extra list.
        return when (classId) {
            0 -> {
                val scope = o as LazyListScope
                fillLazyList(state, model, scope)
            }
            1 -> {
                val scope = o as LazyListScope
                fillTwoPaneLazyList(state, model, scope)
            }
            else -> {
                val scope = o as LazyListScope
                fillTwoPaneExtraLazyList(state, model, scope)
            }
        }
    }
}
