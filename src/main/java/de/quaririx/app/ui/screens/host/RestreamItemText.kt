/*
 * Supplies the content of a LazyList item that shows one restream message as small accent-colored
 * text.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.bwAccent

/**
 * The receiver type lets this lambda serve where item content runs in LazyItemScope.
 */
private fun RestreamItemText(msg: String): @Composable LazyItemScope.() -> Unit = {
    Text(msg, color = bwAccent, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 4.dp))
}
