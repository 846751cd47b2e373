/*
 * Shows a consent screen in which the user must accept the privacy and terms items before the
 * continue button is enabled. A third, optional marketing item is also offered. Each flag lives in
 * remembered state here and is toggled through ConsentItem's callback. ConsentItem draws one
 * tappable row: a tap on the row or on plain text flips the flag, while a tap on the underlined
 * link text opens its URL in an ACTION_VIEW intent. Pressing the enabled button calls
 * onConsentGiven with no arguments.
 */
package de.quaririx.app.ui.screens.auth

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary

@Composable
fun ConsentScreen(onConsentGiven: () -> Unit) {
    // Plain remember keeps these flags only while this composable stays in composition, so a
    // recreated activity starts again with all three set to false.
    var privacyAccepted by remember { mutableStateOf(false) }
    var termsAccepted by remember { mutableStateOf(false) }
    var marketingAccepted by remember { mutableStateOf(false) }

    // This value is recomputed on every recomposition and ignores marketingAccepted. For example,
    // privacy true and terms false gives false, which disables the button, dims its label and
    // shows the hint below.
    val allRequired = privacyAccepted && termsAccepted

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF050810), Color(0xFF0A0E1A)))),
        contentAlignment = Alignment.TopStart,
    ) {
        // Scrolling is applied before padding, so the 24dp inset sits inside the scrolled content
        // and moves with it, rather than staying fixed around the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(60.dp))

            // Logo
            Box(
                modifier = Modifier.size(72.dp).clip(RoundedCornerShape(20.dp))
                    .background(Brush.linearGradient(listOf(Color(0xFF0066FF), Color(0xFF00A8FF)))),
                contentAlignment = Alignment.Center,
            ) {
                Text("W", color = Color.White, fontSize = 36.sp, fontWeight = FontWeight.Black)
            }
            Spacer(Modifier.height(24.dp))

            Text(
                stringResource(R.string.consent_scr_title),
                color = wbTextPrimary,
                fontSize = 26.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.consent_scr_subtitle),
                color = wbTextSecondary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
            )
            Spacer(Modifier.height(36.dp))

            // Checkboxes
            ConsentItem(
                checked = privacyAccepted,
                onCheckedChange = { privacyAccepted = it },
                label = "${stringResource(R.string.consent_scr_privacy_label)} ",
                link = stringResource(R.string.consent_scr_privacy_link),
                suffix = " ${stringResource(R.string.consent_scr_privacy_suffix)}",
                url = "https://legal.example/privacy",
                required = true,
            )
            Spacer(Modifier.height(14.dp))
            ConsentItem(
                checked = termsAccepted,
                onCheckedChange = { termsAccepted = it },
                label = "${stringResource(R.string.consent_scr_terms_label)} ",
                link = stringResource(R.string.consent_scr_terms_link),
                suffix = " ${stringResource(R.string.consent_scr_terms_suffix)}",
                url = "https://legal.example/terms",
                required = true,
            )
            Spacer(Modifier.height(14.dp))
            // The empty link sends ConsentItem down its plain-Text branch, so url is never read.
            // required = false omits the required tag, and this flag plays no part in allRequired.
            ConsentItem(
                checked = marketingAccepted,
                onCheckedChange = { marketingAccepted = it },
                label = stringResource(R.string.consent_scr_marketing),
                link = "",
                suffix = "",
                url = null,
                required = false,
            )

            Spacer(Modifier.height(36.dp))

            // The button takes allRequired as enabled and calls onConsentGiven directly. The
            // disabled container is the same blue at 30% alpha, and the label below dims to 40%
            // white on its own, because its color is not taken from the button colors.
            AktionsKnopf(
                onClick = onConsentGiven, enabled = allRequired,
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0066FF), disabledContainerColor = Color(0xFF0066FF).copy(alpha = 0.3f)),
            ) {
                Text(
                    stringResource(R.string.consent_scr_agree_continue),
                    color = if (allRequired) Color.White else Color.White.copy(alpha = 0.4f),
                    fontSize = 16.sp, fontWeight = FontWeight.Bold,
                )
            }

            // The hint appears while either required item is unchecked and disappears as soon as
            // both are accepted. Its spacer sits inside the same branch, so no gap is left behind
            // when it is hidden.
            if (!allRequired) {
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.consent_scr_accept_hint),
                    color = wbTextTertiary, fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * Draws one consent row and reports toggles only through onCheckedChange with the negated checked
 * value. The caller owns the state, so the row changes appearance only after the caller writes the
 * new value and this recomposes.
 */
@Composable
private fun ConsentItem(
    checked: Boolean, onCheckedChange: (Boolean) -> Unit,
    label: String, link: String, suffix: String,
    url: String?, required: Boolean,
) {
    // The composition's context is captured here so the link handler can start an activity for the
    // URL.
    val context = androidx.compose.ui.platform.LocalContext.current
    // The whole row is clickable and flips checked. The indication is null with its own remembered
    // interaction source, so no ripple is drawn. The border turns blue at 40% alpha while checked
    // and stays faint white otherwise.
    androidx.compose.foundation.layout.Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.04f))
            .border(1.dp, if (checked) Color(0xFF0066FF).copy(alpha = 0.4f) else Color.White.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = androidx.compose.runtime.remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                indication = null,
            ) { onCheckedChange(!checked) }
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon has no content description and only mirrors checked: a filled blue check when
        // true, an outlined faint circle when false.
        Icon(
            if (checked) Icons.Filled.CheckCircle else Icons.Outlined.Circle,
            null, Modifier.size(22.dp).padding(top = 1.dp),
            tint = if (checked) Color(0xFF0066FF) else Color.White.copy(alpha = 0.3f),
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A non-empty link chooses the annotated, tappable text. An empty link falls through
            // to the plain Text below.
            if (link.isNotEmpty()) {
                val annotated = buildAnnotatedString {
                    append(label)
                    // The style is pushed only around the link and popped before the suffix, so
                    // the label and suffix keep the base TextStyle given to ClickableText.
                    pushStyle(SpanStyle(color = Color(0xFF4DA6FF), fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline))
                    append(link)
                    pop()
                    append(suffix)
                }
                // Tap offsets are character indexes into the built string, so the link spans from
                // label.length up to label.length + link.length. With a 13-character label and a
                // 14-character link, offsets 13 through 26 open the URL; every other offset, and
                // every offset when url is null, toggles the checkbox instead.
                ClickableText(
                    text = annotated,
                    style = androidx.compose.ui.text.TextStyle(color = wbTextSecondary, fontSize = 13.sp, lineHeight = 20.sp),
                    onClick = { offset ->
                        val start = label.length
                        val end = label.length + link.length
                        if (offset in start until end && url != null) {
                            // The tapped offset lies inside the link and a URL was given, so the
                            // URL is parsed and handed to whatever activity handles ACTION_VIEW
                            // for it. The checkbox stays as it was.
                            Intent(Intent.ACTION_VIEW, Uri.parse(url)).also { context.startActivity(it) }
                        } else {
                            // This branch makes a tap on the label or suffix text flip the box,
                            // just like a tap elsewhere on the row.
                            onCheckedChange(!checked)
                        }
                    },
                )
            } else {
                // Plain Text does not handle taps itself, so a tap here reaches the row's
                // clickable and toggles the flag.
                Text(label, color = wbTextSecondary, fontSize = 13.sp, lineHeight = 20.sp)
            }
            if (required) {
                // The required tag appears under the text only for items passed required = true,
                // which here are the privacy and terms rows.
                Text(stringResource(R.string.consent_scr_required), color = Color(0xFF0066FF).copy(alpha = 0.7f), fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
