package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** Verlassen-Button der Sprachleiste. */
internal val sprachLeisteLambda: @Composable RowScope.() -> Unit = {
    Text("Verlassen", color = Color(0xFFFF7A97), fontSize = 13.sp)
}
