package de.quaririx.app.ui.editor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

@Composable
internal fun StimmeBlattLambda2() {
    // Like the play icon, this carries a description so screen readers can announce the delete
    // action.
    Icon(Icons.Filled.Close, zzkv.stringResource(currentComposer, R.string.ed_vo_loeschen))
}
