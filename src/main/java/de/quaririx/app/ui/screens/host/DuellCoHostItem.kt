/*
 * Renders one row of a lazy invite list for a battle: the display name (or the username when that
 * is null or blank), "@username", and an invite button. Each row reads a shared map of invite
 * timestamps, keyed by lowercased username, and a shared clock state. It treats an invite as
 * pending for 60 seconds after its timestamp. A click runs einladen on the view model in the given
 * scope. On success it writes the timestamp, which recomposes the row as pending; on failure it
 * logs and shows a toast.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.remote.StreamAudiencePerson
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.widget.Toast
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Eine Zeile der Einladungsliste: Name, @Username und Einladen-Knopf. */
internal class DuellCoHostItem(
    val items: List<StreamAudiencePerson>,
    val eingeladen: SnapshotStateMap<String, Long>,
    val jetzt: MutableLongState,
    val voll: Boolean,
    val coroutineScope: CoroutineScope,
    val viewModel: DuellCoHostViewModel,
    val battleId: String,
    val context: Context,
) {
    /**
     * index must lie within items, because items[index] is read directly without a bounds check.
     */
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val person = items[index]
        // Lowercasing makes the map lookup ignore case, and onNeutral writes under this same key,
        // so reads and writes always match.
        val key = person.username.lowercase()
        // Null when this user was never invited here, which makes pending false.
        val eingeladenAt = eingeladen[key]
        // Eine Einladung gilt 60 Sekunden lang als ausstehend.
        val pending = eingeladenAt?.let { jetzt.longValue - it < 60_000L }
            ?: false

        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Name + Username
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text = person.displayName?.takeIf { it.isNotBlank() } ?: person.username,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Text(
                        text = "@${person.username}",
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 11.sp,
                        maxLines = 1,
                    )
                },
            )
            // The button is disabled while the list is full or this invite is still pending.
            val buttonEnabled = !voll && !pending
            val buttonColors = ButtonDefaults.buttonColors(containerColor = Akzent)
            val buttonPadding = PaddingValues(start = 14.dp, top = 4.dp, end = 14.dp, bottom = 4.dp)
            // Keyed on person so the semantics modifier is only rebuilt when the row's person
            // changes; screen readers get the username as the description.
            val semanticsModifier = remember(person) {
                Modifier.semantics { contentDescription = person.username }
            }
            AktionsKnopf(
                onClick = remember(key, coroutineScope, viewModel, battleId, person, context) {
                    {
                        // The map is read when the click runs, and the success callback writes
                        // through this reference.
                        val handle = eingeladen
                        duellCoHostEinladen(
                            scope = coroutineScope,
                            viewModel = viewModel,
                            battleId = battleId,
                            personId = person.id,
                            username = person.username,
                            context = context,
                            onNeutral = {
                                handle[key] = System.currentTimeMillis()
                            },
                        )
                    }
                },
                modifier = semanticsModifier,
                enabled = buttonEnabled,
                colors = buttonColors,
                contentPadding = buttonPadding,
                content = { inviteButtonContent(pending) },
            )
        }
    }
}

/**
 * Lädt [username] ins Duell-Team ein (Socket, sonst REST über [viewModel]). Gelingt die Einladung,
 * merkt [onNeutral] sie als ausstehend; sonst zeigt ein Toast den Fehlercode.
 */
internal fun duellCoHostEinladen(
    scope: CoroutineScope,
    viewModel: DuellCoHostViewModel,
    battleId: String,
    personId: Int?,
    username: String,
    context: Context,
    onNeutral: () -> Unit,
) {
    // Fire-and-forget: the click returns at once, and the button stays enabled until the success
    // callback marks the invite pending.
    scope.launch {
        // A null result means the invite succeeded; a non-null result is the error text shown to
        // the user.
        val fehler = viewModel.einladen(battleId, username)
        if (fehler == null) {
            onNeutral()
        } else {
            // A null personId is logged as "-".
            android.util.Log.w("DuellCoHost", "Einladung an $username (${personId ?: "-"}) fehlgeschlagen: $fehler")
            Toast.makeText(context, fehler, Toast.LENGTH_SHORT).show()
        }
    }
}

/** Beschriftung des Einladen-Knopfs: „Eingeladen“, solange die Einladung aussteht. */
@Composable
internal fun inviteButtonContent(pending: Boolean) {
    // The label switches to the invited text for as long as pending is true.
    Text(
        text = stringResource(if (pending) R.string.duellcohostinv_invited else R.string.duellcohostinv_invite_cd),
        color = Color.White,
        fontSize = 12.sp,
    )
}
