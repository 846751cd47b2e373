package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

@Composable
internal fun RowScope.TextWerkzeugLambda1() {
    // The label and white color match GrundWerkzeugLambda1, so change both together to keep the
    // toolbars alike.
    Text(zzkv.stringResource(currentComposer, R.string.common_cancel), color = Color.White)
}
