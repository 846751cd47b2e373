/*
 * Removes the uri at one fixed position from a shared list.
 */
package de.quaririx.app.ui.screens.community.posts

import android.net.Uri
import androidx.compose.runtime.MutableState

private class CpRemoveUriAction(
    private val uris: MutableState<List<Uri>>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // A new list is assigned so observers see the change. An out-of-range index keeps the same
        // contents.
        uris.value = uris.value.filterIndexed { i, _ -> i != index }
    }
}
