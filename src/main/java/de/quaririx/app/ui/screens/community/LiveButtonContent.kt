/*
 * Row-scoped content lambda, matching Material3 button slots, that shows the hardcoded text Live.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val liveButtonContent: @Composable RowScope.() -> Unit = {
    Text("Live")
}
