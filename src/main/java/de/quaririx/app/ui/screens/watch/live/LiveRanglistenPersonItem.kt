/*
 * Renders the ranking entry at one lazy-list index as a PersonZeile. It passes the person's rank,
 * the formatted score, an optional open action and two flags. The header state supplies the room
 * currently shown, which marks the matching row.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import de.quaririx.app.data.remote.LivePerson

internal class LiveRanglistenPersonItem(
    private val items: List<LivePerson>,
    private val onOpenStream: (String?) -> Unit,
    private val kopf: State<LiveErlebnisKopfState>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val person = items[index]
        // A null live value counts as not live, so the row gets no action. The nullable equals
        // counts two nulls as equal.
        PersonZeile(
            person.rank,
            person,
            punkte(person.score),
            // Nur wer gerade live ist, lässt sich antippen
            if (person.live == true) remember(onOpenStream, person) { LivePersonOpenAction(onOpenStream, person) } else null,
            person.username.equals(kopf.value.room),
            person.live == true
        )
    }
}
