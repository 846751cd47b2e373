/*
 * A text button whose click sets the shared ansehen state to null; the caller's content lambda
 * supplies its label.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.planer.ArchivEintrag

// Closes the detail view of an archive entry.
@Composable
internal fun AnsehenButton(
    ansehen: MutableState<ArchivEintrag?>,
    content: @Composable RowScope.() -> Unit,
) {
    // Any composable reading ansehen recomposes after the null write.
    TextButton(
        onClick = { ansehen.value = null },
        content = content,
    )
}
