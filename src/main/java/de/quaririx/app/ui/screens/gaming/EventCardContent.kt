/*
 * Draws one event slot as a single row: a time column with an event-type badge, a thin coloured
 * accent bar, the name with a participant count, a type label and a capacity bar, and a join
 * button on the right. The isFull flag is computed once and drives the button's enabled state, its
 * click guard and its label. Already having joined takes precedence over being full for both the
 * button colour and the text. It is an extension on ColumnScope, so it is placed inside a parent
 * Column, and it reports a join only through onJoin with the slot's id.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun ColumnScope.EventCardContent(
    slot: EventSlot,
    onJoin: (String) -> Unit,
) {
    // The slot counts as full only for someone who has not joined it. For example, at 8/8 with
    // isJoined false the button is disabled, but at 8/8 with isJoined true it stays enabled. Using
    // >= means a count above the maximum is also treated as full.
    val isFull = slot.participants >= slot.maxParticipants && !slot.isJoined

    Row(
        modifier = Modifier.padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Time
        Column(
            modifier = Modifier.width(52.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The time sits in a fixed 52dp column, so the accent bars and names line up across
            // stacked cards whatever the time text is.
            Text(
                slot.time,
                color = bwAccent,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(Modifier.height(2.dp))
            // The badge behind the type icon uses the type colour at 15% alpha, a fainter shade of
            // the colour used by the accent bar and the label.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(slot.eventType.color.copy(alpha = 0.15f))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
            ) {
                // The event type's icon is drawn as text rather than as an Icon, so it comes from
                // a string.
                Text(slot.eventType.icon, fontSize = 12.sp)
            }
        }

        Spacer(Modifier.width(2.dp))

        // Accent bar
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(48.dp)
                .clip(RoundedCornerShape(1.dp))
                .background(slot.eventType.color.copy(alpha = 0.5f)),
        )

        Spacer(Modifier.width(12.dp))

        // Info
        Column(modifier = Modifier.weight(1f)) {
            // The name is kept to one line with an ellipsis, so long names cannot change the
            // card's height.
            Text(
                slot.eventName,
                color = bwText,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(2.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Person,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = bwText2,
                )
                // Shows the raw counts, for example "3/8", and they are not clamped when the count
                // exceeds the maximum.
                Text(
                    "${slot.participants}/${slot.maxParticipants}",
                    color = bwText2,
                    fontSize = 11.sp,
                )
                Text("·", color = bwText2, fontSize = 11.sp)
                Text(
                    stringResource(slot.eventType.labelRes),
                    color = slot.eventType.color,
                    fontSize = 11.sp,
                )
            }
            // The bar below fills to participants divided by maxParticipants in float arithmetic.
            // For example, 3 of 8 gives 0.375, so the bar is three-eighths full.
            Spacer(Modifier.height(4.dp))
            // Capacity bar
            LinearProgressIndicator(
                progress = { slot.participants.toFloat() / slot.maxParticipants },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .clip(RoundedCornerShape(1.5.dp)),
                color = slot.eventType.color,
                trackColor = bwSurface,
            )
        }

        // The join button is both disabled and guarded inside onClick, so onJoin(slot.id) is not
        // called for a full slot even if a click gets through.
        Spacer(Modifier.width(10.dp))

        // Join button
        AktionsKnopf(
            onClick = { if (!isFull) onJoin(slot.id) },
            modifier = Modifier.height(36.dp),
            enabled = !isFull,
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = when {
                    // A joined slot shows a faint success colour and other slots use the type
                    // colour at 90%. A full slot is disabled, so it shows bwSurface from
                    // disabledContainerColor instead.
                    slot.isJoined -> bwSuccess.copy(alpha = 0.2f)
                    else -> slot.eventType.color.copy(alpha = 0.9f)
                },
                disabledContainerColor = bwSurface,
            ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        ) {
            // isJoined is checked first. isFull is already false for joined slots, so the three
            // labels never overlap.
            when {
                slot.isJoined -> Text(
                    stringResource(R.string.gamingweek_joined),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
                isFull -> Text(
                    stringResource(R.string.gamingweek_full),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
                else -> Text(
                    stringResource(R.string.gamingweek_join),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
