/*
 * Shows a card summarizing how many restream targets are enabled, reading the list from a State
 * supplied by the caller. The count is computed from targets.value inside the composable, so any
 * new list written to that State triggers recomposition and a fresh count. The count chooses both
 * the status dot's color and the headline string. The hint line below is the same in every case.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** Lazy-Item-Lambda aus WaveStreamScreen: Karte mit dem Status der Restream-Ziele. */
internal class RestreamTargetsCard(
    private val targets: androidx.compose.runtime.State<List<RestreamTarget>>,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = bwCard),
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only entries with enabled set are counted. For example, three targets with two
                // enabled give 2, and an empty list gives 0. Reading targets.value here subscribes
                // this scope to changes of the State.
                val count = targets.value.count { it.enabled }
                // A 10 dp box with a 5 dp corner radius draws as a circle. It takes the fixed
                // color when at least one target is enabled and gray when the count is 0.
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .background(
                            if (count > 0) Color(0xFF00FF88) else Color.Gray,
                            RoundedCornerShape(5.dp),
                        ),
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    // With a count of 2, the format resource wavestream_targets_active receives 2
                    // as its argument. With 0, the separate wavestream_no_multistream text is
                    // shown instead, so the format string is never filled with zero.
                    Text(
                        if (count > 0)
                            stringResource(R.string.wavestream_targets_active, count)
                        else
                            stringResource(R.string.wavestream_no_multistream),
                        color = Color.White, fontWeight = FontWeight.SemiBold,
                    )
                    // The hint is rendered in both branches at half-opacity white and 12 sp
                    // beneath the headline.
                    Text(
                        stringResource(R.string.wavestream_activate_hint),
                        color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
