package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Knopf in LiveModZeile, der die offene Rückfrage verwirft. */
internal class LiveModZeileFrageButton(private val frage: MutableState<String?>) { @Composable operator fun invoke() { TextButton(onClick = { frage.value = null }, content = ComposableSingletonsLiveModerationKt.frageAbbrechenText) } }
