/*
 * A text button whose click sets the shared loeschen state to null and leaves the entry itself
 * untouched.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.planer.ArchivEintrag

// Closes the confirmation without deleting anything.
@Composable
internal fun LoeschenAbbrechenButton(
    loeschen: MutableState<ArchivEintrag?>,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the state is reset; the view model is not called.
    TextButton(
        onClick = { loeschen.value = null },
        content = content,
    )
}
