/*
 * A text button whose click sets the shared loeschen state to null, then calls the view model to
 * delete the given entry.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.planer.ArchivEintrag

// Closes the confirmation and deletes the entry.
@Composable
internal fun LoeschenBestaetigenButton(
    model: PlanerArchivViewModel,
    e: ArchivEintrag,
    loeschen: MutableState<ArchivEintrag?>,
    content: @Composable RowScope.() -> Unit,
) {
    // Because e is passed separately, model.loeschen still receives the entry after the state is
    // cleared.
    TextButton(
        onClick = {
            loeschen.value = null
            model.loeschen(e)
        },
        content = content,
    )
}
