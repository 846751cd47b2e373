/*
 * Renders a stream's closing actions as two full-width buttons of equal size. The outlined button
 * hands the system share sheet a plain-text message, using the held context. The filled button
 * only invokes the caller's onEndStream callback, so ending the stream is decided outside this
 * class.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwSurface

/** Share + End Stream. [context] fuer den Share-Intent, [onEndStream] fuer den
 *  Beenden-Callback. */
internal class HostStreamShareItem(
    private val context: Context,
    private val onEndStream: () -> Unit,
) {
    /**
     * A member extension on LazyItemScope, so it can only be called where both this instance and
     * an item scope are receivers, for example with(shareItem) { Content() } inside a lazy list
     * item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Both buttons use 52dp height and 14dp corners so they match in size. The share button
        // only differs by its accent border and accent content.
        OutlinedButton(
            onClick = { shareStream(context) },
            border = BorderStroke(1.dp, BwAccent),
            shape = RoundedCornerShape(14.dp),
            modifier = Modifier.fillMaxWidth().height(52.dp),
        ) {
            pawIcon(20.dp, BwAccent)
            Spacer(Modifier.width(8.dp))
            Text(AppTexte.s(R.string.hostbody_btn_share), color = BwAccent, fontWeight = FontWeight.Bold, fontSize = 15.sp)
        }
        // Keeps a 12dp gap between the share and end buttons.
        Spacer(Modifier.height(12.dp))
        // Stream beenden
        Button(
            onClick = onEndStream,
            colors = ButtonDefaults.buttonColors(containerColor = BwSurface),
            shape = RoundedCornerShape(14.dp),
            modifier = Modifier.fillMaxWidth().height(52.dp),
        ) {
            // The icon is tinted white explicitly, while the label takes the button's default
            // content color.
            pawIcon(20.dp, Color.White)
            Spacer(Modifier.width(8.dp))
            Text(AppTexte.s(R.string.hostbody_end_stream), fontWeight = FontWeight.Bold, fontSize = 15.sp)
        }
    }
}

/** Oeffnet den System-Share-Dialog mit dem Stream-Hinweistext. */
private fun shareStream(context: Context) {
    // ACTION_SEND with type text/plain lets any app that accepts plain text receive the share.
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        // The shared text is one fixed localized string. No stream id or link is added.
        putExtra(Intent.EXTRA_TEXT, AppTexte.s(R.string.hostbody_share_was_live))
    }
    // Wrapping the intent in createChooser always shows the picker, titled with the localized
    // share label, rather than going straight to a default app.
    context.startActivity(Intent.createChooser(shareIntent, AppTexte.s(R.string.streamexp_share_stream)))
}
