/*
 * Draws a confirmation line inside a Column. A check icon is followed by the message, both tinted
 * BwSuccess, in a full-width row with 12dp padding on every side.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.BwSuccess

internal class WalletSuccessMessage(
    private val msg: String,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Vertical centering lines up the 20dp icon with the 14sp text, whose height differs from
        // the icon's.
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null, so accessibility services skip the icon and
            // announce only the message text after it.
            Icon(
                Icons.Filled.CheckCircle,
                null,
                tint = BwSuccess,
                modifier = Modifier.size(20.dp)
            )
            // This fixed 8dp gap is the only space between icon and text, because
            // Arrangement.Start adds none.
            Spacer(Modifier.width(8.dp))
            Text(
                msg,
                color = BwSuccess,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
