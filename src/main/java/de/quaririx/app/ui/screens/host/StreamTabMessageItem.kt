/*
 * Shows one text line in a lazy list, in the accent colour at 12 sp with 4 dp padding on each
 * side.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.BwAccent

class StreamTabMessageItem(
    private val msg: String,
) {
    @Composable
    fun LazyItemScope.Item() {
        // The string given at construction is shown exactly as passed, with no localisation step.
        Text(
            text = msg,
            color = BwAccent,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
    }
}
