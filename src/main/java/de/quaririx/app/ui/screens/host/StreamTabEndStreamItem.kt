/*
 * Renders the closing row of a lazy stream tab list: an 8 dp gap, then a full-width button whose
 * click calls endStream on the session passed at construction. That session is the only state
 * held, and Item has to be called inside a LazyItemScope, as an item's content.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.BwDanger

class StreamTabEndStreamItem(
    private val session: StreamSession,
) {
    @Composable
    fun LazyItemScope.Item() {
        // The spacer keeps the button apart from the row above it.
        Spacer(Modifier.height(8.dp))
        // The danger container colour and stop icon mark the action, and the icon sits 6 dp before
        // the label.
        AktionsKnopf(
            onClick = { session.endStream() },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = BwDanger),
            shape = RoundedCornerShape(12.dp),
        ) { Icon(Icons.Filled.Stop, null, modifier = Modifier.size(16.dp)); Spacer(Modifier.width(6.dp)); Text(AppTexte.s(R.string.stream_end)) }
    }
}
