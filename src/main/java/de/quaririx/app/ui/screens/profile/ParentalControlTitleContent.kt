/*
 * Draws a sheet header with a small rounded drag handle above a bold title. Both are stacked from
 * the top of a column and centered horizontally, with fixed gaps between them.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
fun ParentalControlTitleContent() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // This 8 dp gap keeps the handle off the sheet's top edge.
        Spacer(Modifier.height(8.dp))
        // Drag handle of the sheet
        Box(modifier = Modifier.width(40.dp).height(4.dp).background(bwText2.copy(alpha = 0.3f), RoundedCornerShape(2.dp)))
        // The 16 dp gaps above and below the title match, so it sits evenly between the handle and
        // whatever follows the column.
        Spacer(Modifier.height(16.dp))
        // The title is drawn in bwText at full opacity, unlike the handle's bwText2 at alpha 0.3f,
        // and is set at 18 sp bold.
        Text(stringResource(R.string.parentalctl_title), color = bwText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(16.dp))
    }
}
