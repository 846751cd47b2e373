package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
private fun LazyItemScope.KatChipItem(kat: MutableState<String?>) {
    val alle = stringResource(R.string.kam_effekte_alle)
    val aktiv = kat.value == null
    // Remembered once. A null category clears the filter, which also marks this chip active.
    val klick = remember {
        { kat.value = null }
    }
    KatChip(alle, aktiv, klick)
}
