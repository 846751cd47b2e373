/*
 * Draws one selectable contact row in a lazy list of share recipients, where the whole row acts as
 * a checkbox. The selection is a caller-owned map keyed by username and shared by all rows. Each
 * row reads the map to choose its icon and, on tap, writes back a new map with the contact added
 * or removed. Once 25 recipients are chosen, a further tap puts maxText into hinweis instead of
 * adding.
 */
package de.quaririx.app.ui.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.ui.components.AvatarImage

/** Eine Kontaktzeile mit Mehrfachauswahl (Häkchen). */
@Composable
fun LazyItemScope.TeilenKontaktZeile(
    kontakt: TeilenKontakt,
    gewaehlt: MutableState<Map<String, CpUser>>,
    maxText: String,
    hinweis: MutableState<String?>,
) {
    // Recomputed from the shared map on every recomposition, so the check state follows changes
    // made through other rows too.
    val istGewaehlt = gewaehlt.value.containsKey(kontakt.user.username)
    Row(
        Modifier
            .fillMaxWidth()
            .toggleable(
                value = istGewaehlt,
                role = Role.Checkbox,
                onValueChange = {
                    gewaehlt.value =
                        if (istGewaehlt) gewaehlt.value - kontakt.user.username
                        // Höchstens 25 Empfänger
                        else if (gewaehlt.value.size >= 25) {
                            // At the limit the map is written back unchanged and only the hint is
                            // set. Removing is still possible at 25. Example: with 25 chosen,
                            // tapping a 26th contact leaves the size at 25 and shows maxText.
                            hinweis.value = maxText
                            gewaehlt.value
                        } else gewaehlt.value + (kontakt.user.username to kontakt.user)
                },
            )
            .padding(horizontal = 16.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The placeholder letter is the username's first character uppercased, so "anna" gives
        // 'A'. An empty username falls back to 'W'.
        AvatarImage(
            kontakt.user.avatarUrl, Modifier, 42.dp, kontakt.user.username.firstOrNull()?.uppercaseChar() ?: 'W',
            kontakt.user.avatarColor,
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the name column all remaining width, so the check icon stays at the
        // right edge however long the name is.
        Column(Modifier.weight(1f)) {
            Text(kontakt.user.name, maxLines = 1, color = Color.White, fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold)
            Text("@" + kontakt.user.username, maxLines = 1, color = Color(0xFF8EA2C6), fontSize = 12.sp)
        }
        // The icon has no content description because the row's toggleable Checkbox role already
        // exposes the selection state.
        Icon(
            if (istGewaehlt) Icons.Filled.CheckCircle else Icons.Outlined.Circle,
            null,
            Modifier.size(24.dp),
            tint = if (istGewaehlt) Color(0xFF5E55F0) else Color(0xFF4A5D86),
        )
    }
}
