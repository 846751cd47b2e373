/*
 * Three stateless Compose screens for the states of a call: an active call, an incoming call and
 * an outgoing call. Each screen takes only display data and callbacks from its caller. Each button
 * passes its tap straight to a callback, so the caller must supply new values such as the duration
 * or mute flag. The only state these screens keep is their infinite animations and remembered
 * interaction sources. Every tappable circle is clickable with indication set to null, so a press
 * shows no ripple or highlight.
 */
package de.quaririx.app.ui.screens.call

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextSecondary
import de.quaririx.app.ui.theme.WbTextTertiary

// --- AKTIVER ANRUF ---
@Composable
fun ActiveCallScreen(
    partnerName: String,
    callType: CallType = CallType.VOICE,
    durationSeconds: Long = 0L,
    isMuted: Boolean = false,
    onMuteClick: () -> Unit = {},
    onSpeakerClick: () -> Unit = {},
    onEndCall: () -> Unit = {}
) {
    // Splits the caller-supplied second count into minutes and seconds, with no hour field, e.g.
    // 3725 gives mins 62 and secs 5, shown as "62:05". The screen never advances the timer itself;
    // it only redraws when the caller passes a new value.
    val mins = durationSeconds / 60
    val secs = durationSeconds % 60
    val timerStr = "%02d:%02d".format(mins, secs)

    // The Box fills the screen behind a two-stop linear gradient and centres the Column
    // horizontally.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.linearGradient(listOf(Color(0xFF0B0F1A), Color(0xFF0D1628)))),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(100.dp))

            // Avatar
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(CircleShape)
                    .background(Brush.radialGradient(listOf(WbNeonBlue.copy(alpha = 0.40f), Color(0xFF0B1630))))
                    .border(2.dp, WbNeonBlue.copy(alpha = 0.55f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Only the first character of the name is used for the avatar initial; an empty
                // name yields an empty string, so the circle shows no letter.
                Text(partnerName.take(1).uppercase(), color = Color.White, fontSize = 48.sp, fontWeight = FontWeight.ExtraBold)
            }

            Spacer(modifier = Modifier.height(20.dp))
            Text(partnerName, color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            Text(timerStr, color = BwSuccess, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)

            // The weighted spacer takes whatever height is left in the Column, which pushes the
            // control row to the bottom above its 100 dp padding.
            Spacer(modifier = Modifier.weight(1f))

            // Steuerung
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(bottom = 100.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The icon and tint follow isMuted, but tapping only calls onMuteClick; the button
                // changes only after the caller passes a new isMuted value.
                CallControlButton(if (isMuted) Icons.Filled.MicOff else Icons.Filled.Mic, stringResource(R.string.callscr_mic), onClick = onMuteClick, iconTint = if (isMuted) Color(0xFFFF3B30) else Color.White)
                // The interaction source is remembered so the same instance survives
                // recomposition; with indication null the end-call circle gives no press feedback.
                val endSrc = remember { MutableInteractionSource() }
                // The end-call circle is 72 dp, larger than the 60 dp side buttons, and it has no
                // label under it, unlike the two CallControlButton entries.
                Box(modifier = Modifier.size(72.dp).clip(CircleShape).background(Color(0xFFFF3B30)).clickable(interactionSource = endSrc, indication = null, onClick = onEndCall), contentAlignment = Alignment.Center) {
                    Icon(Icons.Filled.CallEnd, null, modifier = Modifier.size(32.dp), tint = Color.White)
                }
                // The speaker button has no state parameter, so its icon and tint stay the same
                // whatever onSpeakerClick does.
                CallControlButton(Icons.AutoMirrored.Filled.VolumeUp, stringResource(R.string.callscr_speaker), onClick = onSpeakerClick, iconTint = Color.White)
            }
        }
    }
}

/**
 * Draws a 60 dp translucent circle holding a 26 dp icon, with a small label 6 dp below it. The
 * whole circle calls onClick, and the label is not clickable. The icon has a null content
 * description, so the label text is the only visible name for the button.
 */
@Composable
private fun CallControlButton(icon: ImageVector, label: String, iconTint: Color, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        val src = remember { MutableInteractionSource() }
        Box(modifier = Modifier.size(60.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.12f)).clickable(interactionSource = src, indication = null, onClick = onClick), contentAlignment = Alignment.Center) {
            Icon(icon, null, modifier = Modifier.size(26.dp), tint = iconTint)
        }
        Text(label, color = WbTextSecondary, fontSize = 11.sp)
    }
}

// --- EINGEHENDER ANRUF ---
@Composable
fun IncomingCallScreen(
    callerName: String,
    callType: CallType = CallType.VOICE,
    onAccept: () -> Unit,
    onDecline: () -> Unit
) {
    // All three ring scales come from one shared infinite transition. Each tween runs 1000 ms, and
    // its delay counts in every repeat, so the cycles last 1000, 1250 and 1500 ms. The rings
    // therefore drift apart over time rather than keeping a fixed offset.
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    val scale1 by infiniteTransition.animateFloat(1f, 1.35f, infiniteRepeatable(tween(1000), RepeatMode.Restart), label = "r1")
    val scale2 by infiniteTransition.animateFloat(1f, 1.55f, infiniteRepeatable(tween(1000, delayMillis = 250), RepeatMode.Restart), label = "r2")
    val scale3 by infiniteTransition.animateFloat(1f, 1.75f, infiniteRepeatable(tween(1000, delayMillis = 500), RepeatMode.Restart), label = "r3")

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.linearGradient(listOf(Color(0xFF0B0F1A), Color(0xFF0A1628), Color(0xFF050A14)))),
        contentAlignment = Alignment.Center
    ) {
        // Box stacks its children in order, so this 400 dp radial glow is drawn first and sits
        // behind the whole Column.
        Box(modifier = Modifier.size(400.dp).background(Brush.radialGradient(listOf(WbNeonBlue.copy(alpha = 0.10f), Color.Transparent))))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            Spacer(modifier = Modifier.height(80.dp))
            // Only callType VIDEO picks the video heading; every other value falls back to the
            // plain incoming string.
            Text(stringResource(if (callType == CallType.VIDEO) R.string.callscr_incoming_video else R.string.callscr_incoming), color = WbTextTertiary, fontSize = 14.sp, letterSpacing = 1.sp)
            Spacer(modifier = Modifier.height(24.dp))

            // Avatar + Puls
            Box(contentAlignment = Alignment.Center) {
                // The rings are drawn largest first, so the smaller, more opaque ones lie on top.
                // Because scale only affects drawing, a ring can grow past its layout size, e.g.
                // 180 dp times 1.75 is 315 dp on screen, without moving the other elements.
                Box(modifier = Modifier.size(180.dp).scale(scale3).background(WbNeonBlue.copy(alpha = 0.06f), CircleShape))
                Box(modifier = Modifier.size(160.dp).scale(scale2).background(WbNeonBlue.copy(alpha = 0.10f), CircleShape))
                Box(modifier = Modifier.size(140.dp).scale(scale1).background(WbNeonBlue.copy(alpha = 0.14f), CircleShape))
                Box(
                    modifier = Modifier
                        .size(110.dp)
                        .clip(CircleShape)
                        .background(Brush.radialGradient(listOf(WbNeonBlue.copy(alpha = 0.45f), Color(0xFF0B1630))))
                        .border(2.dp, WbNeonBlue.copy(alpha = 0.65f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Same initial logic as the active screen: only the first character is shown,
                    // uppercased, and it is empty for an empty name.
                    Text(callerName.take(1).uppercase(), color = Color.White, fontSize = 44.sp, fontWeight = FontWeight.ExtraBold)
                }
            }

            Spacer(modifier = Modifier.height(24.dp))
            Text(callerName, color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(6.dp))
            // This label is a fixed literal rather than a string resource, so unlike the other
            // texts it is not localized.
            Text("Lumora", color = WbTextTertiary, fontSize = 14.sp)

            Spacer(modifier = Modifier.weight(1f))

            // SpaceBetween pins the decline column to the left and the accept column to the right,
            // each 60 dp in from the edge.
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 60.dp).padding(bottom = 80.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val declineSrc = remember { MutableInteractionSource() }
                    Box(modifier = Modifier.size(70.dp).clip(CircleShape).background(Color(0xFFFF3B30)).clickable(interactionSource = declineSrc, indication = null, onClick = onDecline), contentAlignment = Alignment.Center) {
                        Icon(Icons.Filled.CallEnd, null, modifier = Modifier.size(30.dp), tint = Color.White)
                    }
                    Text(stringResource(R.string.civ_invite_decline), color = WbTextSecondary, fontSize = 12.sp)
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val acceptSrc = remember { MutableInteractionSource() }
                    Box(modifier = Modifier.size(70.dp).clip(CircleShape).background(Color(0xFF34C759)).clickable(interactionSource = acceptSrc, indication = null, onClick = onAccept), contentAlignment = Alignment.Center) {
                        // The accept icon follows callType in the same way as the heading above,
                        // showing a camera for VIDEO and a phone for anything else.
                        Icon(if (callType == CallType.VIDEO) Icons.Filled.Videocam else Icons.Filled.Call, null, modifier = Modifier.size(30.dp), tint = Color.White)
                    }
                    Text(stringResource(R.string.callscr_accept), color = WbTextSecondary, fontSize = 12.sp)
                }
            }
        }
    }
}

// --- AUSGEHENDER ANRUF ---
@Composable
fun OutgoingCallScreen(
    targetName: String,
    callType: CallType = CallType.VOICE,
    onCancel: () -> Unit
) {
    // The value runs from 0 to 3 every 1500 ms and restarts. toInt gives 0, 1 or 2 for 500 ms
    // each, so the text cycles through one, two and three dots. The value reaches exactly 3 only
    // at the end of a cycle, and the else branch covers it. Reading the value during composition
    // makes the screen recompose on every animation frame.
    val dotsAnim = rememberInfiniteTransition(label = "dots").animateFloat(0f, 3f, infiniteRepeatable(tween(1500)), label = "dp")
    val dots = when (dotsAnim.value.toInt()) { 0 -> "."; 1 -> ".."; else -> "..." }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.linearGradient(listOf(Color(0xFF0B0F1A), Color(0xFF0A1628)))),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            Spacer(modifier = Modifier.height(100.dp))
            // The dot string is passed as a format argument to the resource, so the translated
            // text decides where the dots appear.
            Text(stringResource(R.string.callscr_calling_dots, dots), color = WbTextTertiary, fontSize = 16.sp, letterSpacing = 1.sp)
            Spacer(modifier = Modifier.height(32.dp))

            Box(
                modifier = Modifier.size(120.dp).clip(CircleShape)
                    .background(Brush.radialGradient(listOf(WbNeonBlue.copy(alpha = 0.40f), Color(0xFF0B1630))))
                    .border(2.dp, WbNeonBlue.copy(alpha = 0.55f), CircleShape),
                contentAlignment = Alignment.Center
            ) { Text(targetName.take(1).uppercase(), color = Color.White, fontSize = 48.sp, fontWeight = FontWeight.ExtraBold) }

            Spacer(modifier = Modifier.height(20.dp))
            Text(targetName, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            // For a video call the status line uses a different resource; every other callType
            // shows the waiting-for-accept text.
            Text(stringResource(if (callType == CallType.VIDEO) R.string.callscr_video_running else R.string.callscr_waiting_accept), color = WbTextTertiary, fontSize = 14.sp)

            Spacer(modifier = Modifier.weight(1f))

            // The cancel button's Column has no fillMaxWidth, so the parent Column's
            // CenterHorizontally alignment centres it.
            Column(modifier = Modifier.padding(bottom = 100.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                val cancelSrc = remember { MutableInteractionSource() }
                Box(modifier = Modifier.size(72.dp).clip(CircleShape).background(Color(0xFFFF3B30)).clickable(interactionSource = cancelSrc, indication = null, onClick = onCancel), contentAlignment = Alignment.Center) {
                    Icon(Icons.Filled.CallEnd, null, modifier = Modifier.size(32.dp), tint = Color.White)
                }
                Text(stringResource(R.string.callscr_hangup), color = WbTextSecondary, fontSize = 13.sp)
            }
        }
    }
}
