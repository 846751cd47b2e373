package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpBoostTier
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.ui.theme.wbAccent
import de.quaririx.app.ui.theme.wbCpColor
import de.quaririx.app.ui.theme.wbCpSurface
import de.quaririx.app.ui.theme.wbStatusConnected
import de.quaririx.app.ui.theme.wbStatusError
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import java.util.UUID
import kotlinx.coroutines.launch

@Composable
internal fun CpBoostDialog(
    post: CpPost,
    repo: CommunityPostsRepository,
    onDone: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Idempotency key for a boost request: "boost_" plus a UUID without dashes.
    fun newKey(): String = "boost_" + UUID.randomUUID().toString().replace("-", "")

    val scope = rememberCoroutineScope()
    // Remembered so that recomposition and retries reuse the same key; it is replaced only on 503
    // or 409 below.
    var key by remember { mutableStateOf(newKey()) }
    var tiers by remember { mutableStateOf<List<CpBoostTier>?>(null) }
    var tiersError by remember { mutableStateOf<String?>(null) }
    var selected by remember { mutableStateOf<CpBoostTier?>(null) }
    var confirming by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var success by remember { mutableStateOf(false) }

    // Runs once while the dialog stays in composition. A failed load sets tiers to an empty list,
    // which leaves the loading row for the "not available" message.
    LaunchedEffect(Unit) {
        runCatching { repo.boostTiers() }
            .onSuccess { tiers = it; selected = it.firstOrNull() }
            .onFailure { tiersError = friendly(it); tiers = emptyList() }
    }

    fun launchConfirm() {
        // Ignores taps while a boost call is in flight or after one succeeded, so a second charge
        // cannot be started from this dialog.
        if (busy || success) return
        // Without a selected tier the call is a no-op and busy stays false.
        val tier = selected ?: return
        busy = true
        error = null
        scope.launch {
            runCatching { repo.boostPost(post.id, tier.id, key) }
                .onSuccess {
                    val cp = it.amountCp
                    // A blank server message falls back to the amount with grouping in the default
                    // locale. For example, 12500 becomes "12,500 CP" in an English locale.
                    val message = it.message.ifBlank {
                        "%,d CP".format(cp)
                    }
                    // Set before onDone so the dialog shows only the Close button, even if the
                    // caller keeps it open.
                    success = true
                    onDone(message)
                }
                .onFailure { e ->
                    // Unavailable service or reused key: use a fresh key for the next attempt;
                    // other errors keep the current key.
                    if (e is CommunityApiException && (e.status == 503 || e.status == 409)) {
                        // The new key takes effect on the next tap, because this attempt has
                        // already sent the old one.
                        key = newKey()
                    }
                    error = friendly(e)
                }
            // Runs after either outcome, so the confirm button re-enables after a failure and the
            // guard above releases.
            busy = false
        }
    }

    // Back dismisses only when no CP call is in flight.
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        confirmButton = {
            when {
                success -> TextButton(onClick = onDismiss) {
                    Text(stringResource(R.string.common_close), color = wbAccent)
                }

                confirming -> Button(
                    onClick = { launchConfirm() },
                    enabled = !busy,
                    colors = ButtonDefaults.buttonColors(containerColor = wbAccent),
                ) {
                    // The spinner replaces the label while busy, and the button is also disabled.
                    if (busy) CircularProgressIndicator(Modifier.size(18.dp), color = wbTextPrimary, strokeWidth = 2.dp)
                    else Text(stringResource(R.string.cposts_sheets_boost_now))
                }

                else -> Button(
                    onClick = { confirming = true },
                    enabled = selected != null,
                    colors = ButtonDefaults.buttonColors(containerColor = wbAccent),
                ) { Text(stringResource(R.string.cposts_sheets_continue)) }
            }
        },
        dismissButton = {
            if (!success) {
                // In the confirm stage this steps back to the tier list instead of closing. It is
                // disabled while busy, like back dismissal.
                TextButton(
                    onClick = { if (confirming) confirming = false else onDismiss() },
                    enabled = !busy,
                ) {
                    Text(
                        if (confirming) stringResource(R.string.cposts_sheets_back) else stringResource(R.string.common_cancel),
                        color = wbAccent,
                    )
                }
            }
        },
        title = {
            Text(
                if (confirming) stringResource(R.string.cposts_sheets_confirm_boost) else stringResource(R.string.cposts_sheets_boost_post),
                color = wbTextPrimary,
            )
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Order matters: success wins over the confirm stage, and both win over the tier
                // list, so a failed tier load cannot hide a finished boost.
                when {
                    success -> {
                        Text("Boost aktiviert.", color = wbStatusConnected, style = MaterialTheme.typography.bodyMedium)
                    }

                    confirming -> {
                        // selected can only be null here if confirming was set without a tier, so
                        // "?" is shown instead of an amount.
                        val tier = selected
                        Text(
                            "Gib ${if (tier != null) "%,d".format(tier.amountCp) else "?"} CP für diesen Beitrag aus. Die Preise entsprechen denen der Website.",
                            color = wbTextSecondary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        error?.let {
                            Text(it, color = wbStatusError, style = MaterialTheme.typography.bodySmall)
                        }
                    }

                    tiers == null -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(Modifier.size(18.dp), color = wbTextSecondary, strokeWidth = 2.dp)
                            Spacer(Modifier.width(8.dp))
                            Text("Tarife werden geladen…", color = wbTextSecondary, style = MaterialTheme.typography.bodySmall)
                        }
                    }

                    // tiers is non-null here because the null case is matched above.
                    tiers!!.isEmpty() -> {
                        Text("Boost-Tarife nicht verfügbar. Bitte versuche es später erneut.", color = wbTextSecondary, style = MaterialTheme.typography.bodySmall)
                        tiersError?.let {
                            Text("Verbindung: $it", color = wbStatusError, style = MaterialTheme.typography.labelSmall)
                        }
                    }

                    else -> {
                        // Tapping a row only changes the selection and never starts a boost.
                        tiers!!.forEach { tier ->
                            val isSelected = selected == tier
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(wbCpSurface)
                                    .clickable { selected = tier }
                                    .padding(vertical = 6.dp),
                            ) {
                                Icon(
                                    if (isSelected) Icons.Filled.CheckCircle else Icons.Outlined.Circle,
                                    contentDescription = null,
                                    tint = if (isSelected) wbAccent else wbTextSecondary,
                                )
                                Spacer(Modifier.width(8.dp))
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(tier.title, color = wbTextPrimary, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                                    Text(
                                        tier.summary,
                                        color = wbTextSecondary, style = MaterialTheme.typography.labelSmall,
                                        maxLines = 2, overflow = TextOverflow.Ellipsis,
                                    )
                                }
                                Column(horizontalAlignment = Alignment.End) {
                                    Text("%,d CP".format(tier.amountCp), color = wbCpColor, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
                                    // The duration line is shown only when the tier provides
                                    // hours.
                                    tier.durationHours?.let {
                                        Text(
                                            "$it h",
                                            color = wbTextSecondary, style = MaterialTheme.typography.labelSmall)
                                    }
                                }
                            }
                        }
                        // A boost error stays visible after stepping back to the list. It is
                        // cleared only when the next confirm starts.
                        error?.let { msg ->
                            Text(
                                msg,
                                color = wbStatusError,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
        },
        containerColor = wbSurfaceDark,
    )
}
