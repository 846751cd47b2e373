/*
 * Wraps the info content in a full-width card with 10 dp rounded corners and a bwBlue background
 * at 10% opacity.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Declared on LazyItemScope, so it can be called only from a lazy list item body.
 */
@Composable
internal fun LazyItemScope.InfoCard() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bwBlue.copy(alpha = 0.10f))
    ) {
        // The Card content lambda provides a ColumnScope, which the InfoCardContent extension
        // needs as its receiver.
        InfoCardContent()
    }
}
