/*
 * Renders one entry from a list of untyped maps, reading only the "username", "premium_tier" and
 * "text" keys. The text is passed to erwaehnungText together with a callback that hands a name to
 * the handler held in profilOeffnenDelegate.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.erwaehnung.erwaehnungText
import de.quaririx.app.ui.components.PremiumBadge

// One comment row of the clip comment sheet: avatar initial, user name with badge, and the comment text.
@Composable
internal fun LazyItemScope.ClipCommentItem(
    items: List<Map<String, Any?>>,
    i: Int,
    profilOeffnenDelegate: State<(String) -> Unit>,
) {
                // The caller must pass an index within items, since the list is indexed directly.
                val item = items[i]
                // A missing username gives "?", while an empty one gives an empty avatar; "anna"
                // yields "A".
                val initial = ((item["username"] as String?) ?: "?").take(1).uppercase()
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(modifier = Modifier
                        .size(32.dp)
                        .background(Color(0xFF6C63FF), CircleShape), contentAlignment = Alignment.Center) {
                        Text(initial, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                    Column {
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                            // Unlike the avatar, a missing username shows as an empty name here,
                            // not "?".
                            Text((item["username"] as String?) ?: "", color = Color(0xFF6C63FF), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                            PremiumBadge(item["premium_tier"] as String?)
                        }
                        val text = (item["text"] as String?) ?: ""
                        // The result is keyed only on text, so it is rebuilt only when the comment
                        // text changes. Because the callback reads profilOeffnenDelegate.value
                        // when it runs, a newer handler placed in the State is used without
                        // rebuilding the text.
                        val kommentarText = remember(text) {
                            erwaehnungText(text, { name -> profilOeffnenDelegate.value(name) })
                        }
                        Text(kommentarText, color = Color.White, fontSize = 13.sp)
                    }
                }
}
