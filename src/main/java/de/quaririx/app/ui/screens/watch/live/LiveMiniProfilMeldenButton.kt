/*
 * Composable text button whose click clears the shared melden flag, so every composable that reads
 * that state sees the change. The label is a prebuilt composable content lambda.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Knopf im Mini-Profil, der `melden` wieder auf false setzt. */
internal class LiveMiniProfilMeldenButton(
    private val melden: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click lambda is remembered without keys, so recomposition hands TextButton the same
        // onClick instance.
        TextButton(
            onClick = remember { { melden.value = false } },
            content = ComposableSingletonsLiveErlebnisBlaetterKt.meldenAbbrechenText,
        )
    }
}
