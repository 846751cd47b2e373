/*
 * Supplies the content of a go-live control as a Row-scoped lambda: a white Sensors icon, a 4dp
 * gap, then bold white text from the go-live string resource.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sensors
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

internal object ComposableSingletonsStreamFeedScreenKt21 {
    /**
     * The dimensions match the reload label (14dp icon, 4dp spacer and 13sp text), so both appear
     * at the same scale; only the color and the bold weight differ.
     */
    val goLiveLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Sensors, null, Modifier.size(14.dp), Color.White)
        Spacer(Modifier.width(4.dp))
        Text(stringResource(R.string.sfeed_go_live_excl), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}
