/*
 * Shows what appears once a stream ends: a small neon-blue spinner beside one or two lines of
 * text. The wording depends on LiveEndeWeiter.hinweis, which is observed as state, so the notice
 * recomposes whenever that value changes.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue

/** Anzeige nach Streamende: Ladekreis mit Hinweis auf den nächsten Stream. */
internal object WatchStreamEndedNotice {
  internal val content: @Composable () -> Unit = {
      Row(
      modifier = Modifier.padding(horizontal = 18.dp, vertical = 14.dp),
      horizontalArrangement = Arrangement.spacedBy(12.dp),
      verticalAlignment = Alignment.CenterVertically,
      ) {
      CircularProgressIndicator(
      modifier = Modifier.size(22.dp),
      color = wbNeonBlue,
      strokeWidth = 2.dp,
      )
      // collectAsState without an initial value needs a StateFlow and starts from its current
      // value. Each later change recomposes this block.
      val hinweis by LiveEndeWeiter.hinweis.collectAsState()
      Column(verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
      // A non-null hinweis switches the heading to the next-stream text. A null hinweis shows the
      // plain stream-ended text.
      Text(
      text = stringResource(if (hinweis != null) R.string.live_ende_naechster_stream else R.string.watchscr_stream_ended),
      color = Color.White,
      fontSize = 14.sp,
      fontWeight = FontWeight.Bold,
      )
      // The dimmer moving-on line appears only while hinweis is null. Once a hinweis arrives, the
      // notice shrinks to its single heading.
      if (hinweis == null) {
      Text(
      text = stringResource(R.string.watchscr_moving_on),
      color = Color.White.copy(alpha = 0.7f),
      fontSize = 11.sp,
      )
      }
      }
      }
      }
}
