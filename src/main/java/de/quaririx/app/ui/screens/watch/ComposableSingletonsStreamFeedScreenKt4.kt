package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsStreamFeedScreenKt4 {
  /**
   * trimIndent removes the common indent and the blank first and last lines, so the text shown is
   * just "QuariRix".
   */
  public val lambda12: @Composable () -> Unit = {
    Text("""
        QuariRix
        """.trimIndent(), modifier = Modifier.padding(horizontal = 11.dp, vertical = 6.dp),
        fontSize = 12.sp, fontWeight = FontWeight.Bold)
  }
}
