package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Beschriftung des Bestätigungs-Knopfs: Beenden oder Rauswerfen. */
internal class LiveModZeileEndeText(private val ende: Boolean) { @Composable operator fun RowScope.invoke() { Text(stringResource(if (ende) R.string.livemod_end else R.string.livemod_kick), style = BlattTextM.copy(color = Color(0xFFFF6B6B))) } }
