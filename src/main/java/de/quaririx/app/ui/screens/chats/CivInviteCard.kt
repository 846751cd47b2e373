/*
 * Renders one civilization invite as a tinted card, and turns invite feedback into display text.
 * The card first derives its display values: the accent color (falling back to bwAccent), the
 * name, a headline naming the other party, a status label and a lock flag. It then lays out a
 * header row, optional hints, an optional error and, when the invite can be answered, the response
 * buttons. The caller owns the sending and error state and handles onAccept and onDecline; the
 * card only reflects that state. The resolve extension maps a Sent feedback to a text with the
 * username and a Failed feedback to its own text, or to a generic text when that is blank.
 */
package de.quaririx.app.ui.screens.chats

import android.content.Context
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CivInvite
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Karte für eine Civ-Einladung mit Status, Hinweisen und Antwort-Knöpfen.
 */
@Composable
fun CivInviteCard(
  invite: CivInvite,
  sending: Boolean,
  error: String?,
  onAccept: () -> Unit,
  onDecline: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The context is read here because the lock hint fetches a plural string through
  // resources.getQuantityString.
  val context = LocalContext.current
  // Ungültige Hex-Werte fallen auf bwAccent zurück.
  val accentColor = runCatching { Color(AndroidColor.parseColor(invite.civilization.color.orEmpty())) }
    .getOrDefault(bwAccent)
  // A null or blank name falls back to the civilization id, and to an empty string if the id is
  // null too.
  val name = invite.civilization.name?.takeUnless { it.isBlank() } ?: invite.civilization.id.orEmpty()
  // The headline always names the other party: the inviter for incoming invites, the invitee for
  // outgoing ones.
  val headline = if (invite.isIncoming) {
    stringResource(R.string.civ_invite_incoming, invite.inviter.username)
  } else {
    stringResource(R.string.civ_invite_outgoing, invite.invitee.username)
  }
  // Status values are matched exactly, so any value other than "accepted" or "declined" shows as
  // pending.
  val (statusLabel, statusColor) = when (invite.status) {
    "accepted" -> stringResource(R.string.civ_invite_status_accepted) to bwSuccess
    "declined" -> stringResource(R.string.civ_invite_status_declined) to bwText2
    else -> stringResource(R.string.civ_invite_status_pending) to bwText2
  }
  // Only a positive day count locks the invite; zero or a negative value leaves accepting
  // possible.
  val locked = invite.daysUntilChange > 0
  Column(
    modifier = modifier
      .fillMaxWidth()
      .background(accentColor.copy(alpha = 0.12f), RoundedCornerShape(12.dp))
      .padding(10.dp),
    verticalArrangement = Arrangement.spacedBy(6.dp),
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      Box(
        modifier = Modifier
          .size(38.dp)
          .clip(CircleShape)
          .background(accentColor.copy(alpha = 0.20f)),
        contentAlignment = Alignment.Center,
      ) { Text(text = invite.civilization.emoji?.takeUnless { it.isBlank() } ?: "🌌", fontSize = 20.sp) }
      // The weight makes this column take the leftover width, which keeps the status label at the
      // right edge.
      Column(modifier = Modifier.weight(1f)) {
        Text(name, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(headline, color = bwText2, fontSize = 12.sp)
      }
      Text(statusLabel, color = statusColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
    // Both hints appear only while the invite can still be answered.
    if (invite.canRespond && invite.alreadyMember) {
      Text(stringResource(R.string.civ_invite_already_member), color = bwText2, fontSize = 11.sp)
    }
    // For example, daysUntilChange = 3 picks the plural form for 3 and also passes 3 as the format
    // argument.
    if (invite.canRespond && locked) {
      // Während der Sperrfrist die verbleibenden Tage anzeigen.
      Text(
        context.resources.getQuantityString(
          R.plurals.civ_invite_locked_days,
          invite.daysUntilChange,
          invite.daysUntilChange,
        ),
        color = bwText2,
        fontSize = 11.sp,
      )
    }
    // A null error shows nothing, while a blank message shows the generic error text.
    error?.let { message ->
      // Leere Fehlermeldung: allgemeinen Fehlertext zeigen.
      val shown = message.ifBlank { stringResource(R.string.civ_invite_error_generic) }
      Text(shown, color = bwDanger, fontSize = 12.sp)
    }
    if (invite.canRespond) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The spinner sits next to the buttons rather than replacing them.
        if (sending) {
          CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = bwAccent,
            strokeWidth = 2.dp,
          )
        }
        // Declining is blocked only while a request is being sent, so it stays possible during the
        // lock period.
        OutlinedButton(onClick = onDecline, enabled = !sending) {
          Text(stringResource(R.string.civ_invite_decline))
        }
        // Accepting needs both conditions: with sending = false and daysUntilChange = 2, the
        // button is still disabled.
        AktionsKnopf(
          onClick = onAccept,
          enabled = !sending && !locked,
          colors = ButtonDefaults.buttonColors(containerColor = bwAccent, contentColor = Color.White),
        ) { Text(stringResource(R.string.civ_invite_accept)) }
      }
    }
  }
}

/**
 * Liefert den Anzeigetext für das Ergebnis einer Einladung.
 */
fun CivInviteFeedback.resolve(context: Context): String = when (this) {
  is CivInviteFeedback.Sent -> context.getString(R.string.civ_invite_sent, username)
  is CivInviteFeedback.Failed -> text.ifBlank { context.getString(R.string.civ_invite_failed) }
}
