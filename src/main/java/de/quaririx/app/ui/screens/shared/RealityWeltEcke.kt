/*
 * Decides whether a participant identity belongs to a room's host, computes where a portrait 3:4
 * stream tile sits on a stage in dp, and draws the host's own reality track in that tile. The host
 * check normalizes the identity, requires a "host_u<digits>_" prefix and compares the remaining
 * suffix with the room name. That comparison uses one of two forms, chosen by the suffix's shape.
 * realityKachelLage picks a large or small rectangle by stage width, and realityLageInDp scales a
 * relative position. HostRealityWeltEcke reads the track from session state, derives the rectangle
 * from its constraints and draws only the small variant.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.streaming.LiveKitHostSession
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.LocalVideoTrack
import livekit.org.webrtc.RendererCommon
import java.text.Normalizer
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

/* Reality-Welt-Ecke: Host-Erkennung und Stream-Kachel des Raum-Hosts. */

/** Thema-Kennung für die Reality-Lage. */
const val REALITY_LAGE_THEMA = "wb-reality-lage"

/** Ab dieser Stage-Breite (dp) wird die Kachel groß statt klein angezeigt. */
const val REALITY_GROSS_AB = 250f

const val REALITY_LAGE_MAX_W = 0.6f
const val REALITY_LAGE_MIN_W = 0.15f

/** Rahmen der kleinen Stream-Kachel: 1,5 dp, leicht transparentes Weiß. */
val realityKleinRand = 1.5.dp
val realityKleinRandFarbe = Color.White.copy(alpha = 0.85f)

/** Prüft, ob [identity] der Host des Raums [raumName] ist. */
fun istRealityRaumHost(identity: String?, raumName: String?, hostIdentity: String? = null): Boolean {
    // A null identity fails, and trimming plus lowercasing means "HOST_" also matches.
    val i = identity?.trim()?.lowercase() ?: return false
    // A null or blank room name always fails.
    val raum = raumName?.trim()?.takeIf { it.isNotEmpty() } ?: return false
    if (!i.startsWith("host_")) return false
    val idTail = i.removePrefix("host_")
    // Example: "host_u12_abc" gives idTail "u12_abc" and suffix "abc"; without a "u<digits>_" part
    // the check fails.
    val suffix = Regex("^u[0-9]+_(.+)$").find(idTail)?.groupValues?.get(1) ?: return false
    // The suffix is already lowercase, so only "u-" plus 26 characters from a-z and 2-7 take this
    // branch. It succeeds if the suffix equals the normalized room name, or if hostIdentity
    // normalizes to the room name.
    return if (Pattern.compile("^u-[a-z2-7]{26}$").matcher(suffix).matches()) {
        suffix == nfcKlein(raum) || (!hostIdentity.isNullOrBlank() && nfcKlein(hostIdentity) == nfcKlein(raum))
    } else {
        // The other branch needs 1 to 64 letters, digits, "_" or "." in the room name, with no
        // leading dot. Example: "My.Room" requires the suffix "my_room".
        val legacy = Pattern.compile("^[A-Za-z0-9_.]{1,64}$").matcher(raum).matches() &&
            !raum.startsWith(".")
        legacy && suffix == realityKennungsTeil(raum)
    }
}

/**
 * NFC makes composed and decomposed accented forms compare equal.
 */
private fun nfcKlein(s: String): String =
    Normalizer.normalize(s.trim(), Normalizer.Form.NFC).lowercase()

/** Lage und Größe der Kachel in dp (Hochformat 3:4); null, wenn nichts angezeigt wird. */
fun realityKachelLage(stageBreite: Float, stageHoehe: Float, raumOffen: Boolean): RealityKachelLage? {
    // A zero or negative stage size means nothing is shown.
    if (stageBreite <= 0f || stageHoehe <= 0f) return null
    return if (stageBreite >= REALITY_GROSS_AB) {
        val rand = 12f
        // Example: a 400 dp stage gives width 112 and height about 149.3; from about 643 dp the
        // width stays at 180.
        val breite = min(stageBreite * 0.28f, 180f)
        RealityKachelLage(
            links = rand,
            oben = min(140f, stageHoehe * 0.17f),
            breite = breite,
            hoehe = breite * 4f / 3f,
            klein = false,
        )
    } else {
        // The small tile appears only while the room is open.
        if (!raumOffen) return null
        val rand = 6f
        val breite = max(44f, stageBreite * 0.32f)
        // Example: a 40 dp stage gives max(44, 12.8)=44, limited to 28, with left 6. max(1f, …)
        // keeps the width positive on stages of 12 dp or less.
        val breiteBegrenzt = min(breite, max(1f, stageBreite - rand * 2f))
        RealityKachelLage(
            links = stageBreite - rand - breiteBegrenzt,
            oben = rand,
            breite = breiteBegrenzt,
            hoehe = breiteBegrenzt * 4f / 3f,
            klein = true,
        )
    }
}

/** Kennungs-Teil aus einem Namen: nur [a-zA-Z0-9_-], höchstens 64 Zeichen, klein geschrieben. */
fun realityKennungsTeil(name: String): String {
    // Example: "Mein Raum!" becomes "Mein_Raum_", then "mein_raum"; a dot also becomes "_".
    val ohne = name
        .replace(Regex("[^a-zA-Z0-9_-]"), "_")
        .replace(Regex("_+"), "_")
    // Trimming happens before the cut to 64, so a cut can still leave a trailing "_".
    return ohne.trim('_').take(64).lowercase()
}

/** Rechnet eine relative [RealityLage] in dp um; Höhe höchstens 90 % der Stage, innerhalb der Stage gehalten. */
fun realityLageInDp(l: RealityLage, stageBreite: Float, stageHoehe: Float): RealityKachelLage {
    var breite = l.w * stageBreite
    var hoehe = breite * 4f / 3f
    val maxHoehe = 0.9f * stageHoehe
    // Example: w=0.5 on a 300×200 stage gives height 200 > 180, so height is 180 and width 135.
    if (hoehe > maxHoehe) {
        hoehe = maxHoehe
        breite = 3f * maxHoehe / 4f
    }
    // coerceAtLeast(0f) keeps the upper bound at least 0, since coerceIn throws when it is below
    // the lower bound.
    val links = (l.x * stageBreite).coerceIn(0f, (stageBreite - breite).coerceAtLeast(0f))
    val oben = (l.y * stageHoehe).coerceIn(0f, (stageHoehe - hoehe).coerceAtLeast(0f))
    return RealityKachelLage(
        links = links,
        oben = oben,
        breite = breite,
        hoehe = hoehe,
        klein = false,
    )
}

/** Host-Session: Reality-Welt oben rechts, nur in der kleinen Lage. */
@Composable
fun HostRealityWeltEcke(
    host: LiveKitHostSession,
    modifier: Modifier,
) {
    // Without a track nothing is composed; a new state value recomposes.
    val track = host.realityWelt.collectAsState().value ?: return
    BoxWithConstraints(modifier = modifier) {
        val lage = realityKachelLage(maxWidth.value, maxHeight.value, raumOffen = true) ?: return@BoxWithConstraints
        // Stages of 250 dp or wider get the large variant, which is not drawn here.
        if (!lage.klein) return@BoxWithConstraints
        val form = RoundedCornerShape(lage.ecke.dp)
        Box(
            modifier = Modifier
                .offset(x = lage.links.dp, y = lage.oben.dp)
                .size(width = lage.breite.dp, height = lage.hoehe.dp)
                .clip(form)
                .border(realityKleinRand, realityKleinRandFarbe, form),
            contentAlignment = Alignment.TopStart,
        ) {
            // A different track builds a fresh view, so the old renderer goes through onRelease.
            key(track) {
                AndroidView(
                    factory = { context ->
                        TextureViewRenderer(context).apply {
                            // The renderer is initialized with the session's shared EGL context
                            // before it joins the track.
                            init(host.sharedEglBase.eglBaseContext, null)
                            setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                            setEnableHardwareScaler(true)
                            try {
                                // On failure the tile stays empty instead of crashing.
                                track.addRenderer(this)
                            } catch (_: Exception) { }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    onRelease = { renderer ->
                        try {
                            // The renderer is detached before release so that the track stops
                            // delivering frames to it.
                            track.removeRenderer(renderer)
                        } catch (_: Exception) { }
                        try {
                            renderer.release()
                        } catch (_: Exception) { }
                    },
                )
            }
        }
    }
}
