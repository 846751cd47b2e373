package de.quaririx.app.ui.screens.info

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler

class InfoScreenListLambda(
    private val background: Color,
    private val uriHandler: UriHandler,
    private val items: List<*>,
    private val textColor: Color,
    private val state: MutableState<*>
) : (LazyListScope) -> Any? {
    /**
     * The argument order differs from the constructor's: items come first and the scope comes
     * last.
     */
    override fun invoke(scope: LazyListScope): Any? {
        return infoScreenListContent(items, background, uriHandler, state, textColor, scope)
    }
}
