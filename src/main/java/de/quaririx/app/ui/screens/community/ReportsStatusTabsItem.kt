/*
 * Draws one row of four report-status filter labels inside a lazy list item and reports taps
 * through a callback. The class holds the currently selected status and the callback, and invoke
 * renders both. It changes no state itself, so the highlight moves only after the caller updates
 * reportsStatus.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

class ReportsStatusTabsItem(private val reportsStatus: String, private val onReportsStatus: (status: String) -> Unit) {@Composable
      operator fun invoke(scope: LazyItemScope) {
    Row(horizontalArrangement =  Arrangement.spacedBy(4.dp)) {
        // Each pair couples the status key given to the callback with its localized label, and the
        // list order is the on-screen order. A label is selected only when its key equals
        // reportsStatus exactly, so any other status leaves all four unhighlighted.
        listOf("pending" to stringResource(R.string.commod_status_open), "resolved" to stringResource(R.string.commod_status_resolved), "dismissed" to stringResource(R.string.commod_status_dismissed), "all" to stringResource(R.string.commod_seg_all)).forEach { (key, label) ->
            val sel = reportsStatus == key
            // Selection changes only color and weight. Clip comes before clickable so the ripple
            // stays inside the rounded corners, and padding after clickable widens the touch area.
            Text(label, color =  if (sel) Color(0xFF6C63FF) else Color.White.copy(alpha = 0.55f),
            modifier = Modifier.clip(RoundedCornerShape(7.dp)) .clickable { onReportsStatus(key) }.padding(horizontal = 8.dp, vertical = 5.dp),
            fontSize = 11.sp,
            fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal,
                )
        }
    }
}
}
