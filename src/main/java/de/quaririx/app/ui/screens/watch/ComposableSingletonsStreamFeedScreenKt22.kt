/*
 * Gives a larger call-to-action variant of the go-live content: a 20dp white Videocam icon, an 8dp
 * gap and bold 16sp white text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

internal object ComposableSingletonsStreamFeedScreenKt22 {
    /**
     * Each size is larger than in the go-live label: a 20dp icon instead of 14dp, an 8dp gap
     * instead of 4dp and 16sp text instead of 13sp. The dp sizes ignore the user's font scale,
     * while the sp text follows it.
     */
    val goLiveCtaLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Videocam, null, Modifier.size(20.dp), Color.White)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.sfeed_go_live_cta), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
