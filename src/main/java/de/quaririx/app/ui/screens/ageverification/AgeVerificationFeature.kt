/*
 * Renders the age-verification screen from the state that AgeVerificationViewModel exposes as
 * uiState, and asks the view model to reload the current status once on entry. From top to bottom
 * it shows a back header, an intro text, a status card, an NFC hint, a phase-dependent progress or
 * result row, the action buttons and an optional error line. The status string chooses the card's
 * label and color. The phase enum chooses between a spinner and a result row, and decides whether
 * the cancel button replaces the primary button. Button taps go to cancel or startVerification,
 * and the resulting state changes return through uiState to recompose the screen.
 */
package de.quaririx.app.ui.screens.ageverification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * Status values are compared verbatim with AgeVerificationUiState.status. statusLabelAndColor has
 * no branch for this value, so it falls to the else case with the none label and the Muted color.
 */
private const val STATUS_UNVERIFIED = "UNVERIFIED"

private const val STATUS_PENDING = "PENDING"

private const val STATUS_EXPIRED = "EXPIRED"

private const val STATUS_FAILED = "FAILED"

private const val STATUS_AGE_16 = "AGE_16_VERIFIED"

private const val STATUS_AGE_18 = "AGE_18_VERIFIED"

private const val STATUS_REVOKED = "REVOKED"

/**
 * The interval is in milliseconds, so 3000 means three seconds.
 */
private const val POLL_INTERVAL_MS = 3000L

/**
 * 3 * 60_000 = 180_000 ms, which is three minutes, or 60 intervals of POLL_INTERVAL_MS.
 */
private const val POLL_TIMEOUT_MS = 3 * 60_000L

private const val TAG = "AgeVerification"

/**
 * Purple colors the primary button, the pending status label and the progress spinners.
 */
private val Purple = Color(0xFF6C63FF)
private val PurpleSoft = Color(0xFF9B5CFF)
private val Bg = Color(0xFF0E0E14)
private val Card = Color(0xFF1B1B24)
private val OnDark = Color.White
private val Muted = Color(0xFFB5B5C4)
/**
 * Good marks the verified statuses and the Success phase. Bad marks negative statuses, the Failed
 * and Expired phases, the NFC-off text and the error message.
 */
private val Good = Color(0xFF3CCF91)
private val Bad = Color(0xFFFF6B6B)

@Composable
fun AgeVerificationScreen(onBack: () -> Unit, viewModel: AgeVerificationViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen on every new uiState emission. The by delegate relies
    // on the getValue import.
    val st by viewModel.uiState.collectAsState()

    // Aktuellen Verifikationsstatus beim Öffnen des Screens neu laden.
    LaunchedEffect(Unit) { viewModel.refreshCurrent() }

    // Background comes before verticalScroll so it fills the whole viewport. Padding comes after
    // it, so the horizontal inset belongs to the scrolled content.
    Column(
        modifier = Modifier.fillMaxSize().background(Bg).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The string is resolved here because the semantics lambda is not composable and
            // cannot call stringResource itself.
            val backCd = androidx.compose.ui.res.stringResource(R.string.settings_action_back)
            Text(
                text = "‹",
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onBack).semantics { contentDescription = backCd }.padding(horizontal = 8.dp, vertical = 2.dp),
                color = OnDark,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.width(8.dp))
            Text(androidx.compose.ui.res.stringResource(R.string.agever_title), color = OnDark, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }

        Text(
            androidx.compose.ui.res.stringResource(R.string.agever_intro),
            modifier = Modifier.padding(bottom = 16.dp),
            color = Muted,
            fontSize = 14.sp,
        )

        // The cards read st directly and hold no state of their own, so every emission from the
        // view model redraws them.
        StatusCard(st)
        Spacer(Modifier.height(16.dp))
        NfcHintCard(st.nfcAvailable)
        Spacer(Modifier.height(20.dp))

        PhaseSection(st)

        Spacer(Modifier.height(16.dp))
        ActionButtons(st, viewModel)

        // The error block is composed only while st.error is non-null. The message is also
        // inserted into a formatted content description.
        st.error?.let { err ->
            val errCd = androidx.compose.ui.res.stringResource(R.string.agever_error_cd, err)
            Spacer(Modifier.height(14.dp))
            Text(err, modifier = Modifier.semantics { contentDescription = errCd }, color = Bad, fontSize = 14.sp)
        }

        Spacer(Modifier.height(32.dp))
    }
}

@Composable
private fun ActionButtons(st: AgeVerificationUiState, vm: AgeVerificationViewModel) {
    // While the phase is Starting, AwaitingScan or Polling, only the cancel button is shown. Idle,
    // Success, Failed and Expired show the primary button instead.
    val phaseBusy = st.phase == AgeVerificationPhase.Starting || st.phase == AgeVerificationPhase.AwaitingScan || st.phase == AgeVerificationPhase.Polling
    if (phaseBusy) {
        val cancelCd = androidx.compose.ui.res.stringResource(R.string.agever_cancel_cd)
        OutlinedButton(onClick = { vm.cancel() }, modifier = Modifier.fillMaxWidth().height(52.dp).semantics { contentDescription = cancelCd }) {
            // The visible label reuses the content-description string, so screen readers announce
            // the same text.
            Text(androidx.compose.ui.res.stringResource(R.string.agever_cancel_cd))
        }
    } else {
        // verified is derived from the status string, not from the phase, and it is checked first.
        // Example: status AGE_18_VERIFIED with phase Failed yields the verify-again label, not
        // retry.
        val verified = st.status == STATUS_AGE_16 || st.status == STATUS_AGE_18
        val primaryLabel = when {
            verified -> androidx.compose.ui.res.stringResource(R.string.agever_verify_again)
            st.phase == AgeVerificationPhase.Failed || st.phase == AgeVerificationPhase.Expired -> androidx.compose.ui.res.stringResource(R.string.agever_retry)
            else -> androidx.compose.ui.res.stringResource(R.string.agever_verify_now)
        }
        // Every primary label starts the same flow. Only the text differs between first run, retry
        // and re-verification.
        AktionsKnopf(
            onClick = { vm.startVerification() },
            modifier = Modifier.fillMaxWidth().height(52.dp).semantics { contentDescription = primaryLabel },
            colors = ButtonDefaults.buttonColors(containerColor = Purple, contentColor = OnDark),
        ) {
            Text(primaryLabel, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
        // Bereits verifizierte Konten bekommen einen Hinweis unter dem Button.
        if (verified) {
            Spacer(Modifier.height(10.dp))
            Text(androidx.compose.ui.res.stringResource(R.string.agever_already_verified), color = Muted, fontSize = 12.sp, textAlign = TextAlign.Start)
        }
    }
}

@Composable
private fun StatusCard(st: AgeVerificationUiState) {
    // first is the localized label and second is the text color used below.
    val labelAndColor = statusLabelAndColor(st.status)
    val cd = androidx.compose.ui.res.stringResource(R.string.agever_status_cd, labelAndColor.first)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Card)
            .padding(18.dp)
            .semantics { contentDescription = cd },
    ) {
        Text(androidx.compose.ui.res.stringResource(R.string.agever_current_status), color = Muted, fontSize = 12.sp)
        Spacer(Modifier.height(6.dp))
        Text(labelAndColor.first, color = labelAndColor.second, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * This is a plain function, not a composable, so it resolves labels through AppTexte.s instead of
 * stringResource. It is called on every StatusCard recomposition.
 */
private fun statusLabelAndColor(status: String): Pair<String, Color> = when (status) {
    STATUS_PENDING -> AppTexte.s(R.string.agever_status_pending) to Purple
    STATUS_AGE_16 -> AppTexte.s(R.string.agever_status_16) to Good
    STATUS_AGE_18 -> AppTexte.s(R.string.agever_status_18) to Good
    STATUS_EXPIRED -> AppTexte.s(R.string.agever_status_expired) to Bad
    STATUS_FAILED -> AppTexte.s(R.string.agever_status_failed) to Bad
    STATUS_REVOKED -> AppTexte.s(R.string.agever_status_revoked) to Bad
    else -> AppTexte.s(R.string.agever_status_none) to Muted
}

@Composable
private fun NfcHintCard(nfcAvailable: Boolean) {
    // One string serves as both the content description and the visible text, so both always
    // agree.
    val cd = if (nfcAvailable) androidx.compose.ui.res.stringResource(R.string.agever_nfc_on) else androidx.compose.ui.res.stringResource(R.string.agever_nfc_off)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (nfcAvailable) Card else Color(0xFF2A1E1E))
            .padding(14.dp)
            .semantics { contentDescription = cd },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(if (nfcAvailable) "📶" else "⚠️", fontSize = 18.sp)
        Spacer(Modifier.width(10.dp))
        Text(cd, color = if (nfcAvailable) Muted else Bad, fontSize = 13.sp)
    }
}

@Composable
private fun PhaseSection(st: AgeVerificationUiState) {
    // Idle renders nothing, so no row appears between the NFC hint and the buttons.
    when (st.phase) {
        AgeVerificationPhase.Starting -> ProgressRow(androidx.compose.ui.res.stringResource(R.string.agever_preparing))
        AgeVerificationPhase.AwaitingScan -> ProgressRow(androidx.compose.ui.res.stringResource(R.string.agever_hold_id))
        AgeVerificationPhase.Polling -> ProgressRow(androidx.compose.ui.res.stringResource(R.string.agever_checking))
        AgeVerificationPhase.Success -> ResultRow("✅", androidx.compose.ui.res.stringResource(R.string.agever_confirmed), Good)
        AgeVerificationPhase.Failed -> ResultRow("✖", androidx.compose.ui.res.stringResource(R.string.agever_failed_dot), Bad)
        AgeVerificationPhase.Expired -> ResultRow("⏱", androidx.compose.ui.res.stringResource(R.string.agever_expired_dot), Bad)
        AgeVerificationPhase.Idle -> Unit
    }
}

@Composable
private fun ProgressRow(text: String) {
    // The row's description repeats its text, so the spinner itself is not announced separately.
    Row(modifier = Modifier.fillMaxWidth().semantics { contentDescription = text }, verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Purple, strokeWidth = 3.dp)
        Spacer(Modifier.width(14.dp))
        Text(text, color = OnDark, fontSize = 15.sp)
    }
}

@Composable
private fun ResultRow(icon: String, text: String, color: Color) {
    // The icon is a plain emoji Text. Only the message text receives the phase color.
    Row(modifier = Modifier.fillMaxWidth().semantics { contentDescription = text }, verticalAlignment = Alignment.CenterVertically) {
        Text(icon, fontSize = 20.sp)
        Spacer(Modifier.width(12.dp))
        Text(text, color = color, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}
