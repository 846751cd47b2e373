package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.mlkit_common.zzkv
import de.quaririx.app.R

private class CivJoinButtonContent(
    private val isJoining: MutableState<Boolean>
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Reading isJoining.value here recomposes the button when it changes. While joining, a
        // 16dp spinner replaces the label, so the caller has to reset the flag.
        if (isJoining.value) {
            CircularProgressIndicator(Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Text(zzkv.stringResource(currentComposer, R.string.civhome_join), color = Color.White, fontWeight = FontWeight.Bold)
        }
    }
}
