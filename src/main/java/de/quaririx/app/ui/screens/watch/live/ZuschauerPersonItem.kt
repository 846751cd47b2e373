/*
 * Draws one viewer row for a lazy list, showing the person's tier name in the points slot and no
 * rank; a tap hands that person to onProfil.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.remote.LivePerson

internal class ZuschauerPersonItem(
    private val items: List<LivePerson>,
    private val onProfil: (LivePerson) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items.
        val person = items[index]
        PersonZeile(
            rang = null,
            person = person,
            punkteText = stufeName(person.tier),
            onClick = { onProfil(person) },
        )
    }
}
