/*
 * Builds the pieces of a community's channel list: a flat row list with each root channel directly
 * followed by its children, a symbol per channel type, a moderator-only banner, and the state of
 * collapsed categories. alsKanalBaum turns the channels and the ids held by
 * rememberEingeklappteKanaele, which umschalten toggles, into KanalZeile rows.
 * nurModsDuerfenSchreiben decides whether posting is blocked. While an announcement channel is
 * open for a user without a local mod role, it repeatedly calls the supplied check and reads the
 * latest rights map on each pass.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import kotlinx.coroutines.delay

/** Hinweisleiste: In diesem Kanal dürfen nur Moderatoren posten. */
@Composable
fun NurModsHinweis(modifier: Modifier = Modifier) {
    // Clip comes before background so the fill follows the rounded 14 dp shape; the border is
    // given the same shape separately.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color(0xFF111A2E).copy(alpha = 0.96f))
            .border(1.dp, Color(0xFF60C8FF).copy(alpha = 0.25f), RoundedCornerShape(14.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("📢", fontSize = 16.sp)
        Text(
            stringResource(R.string.kanal_nur_mods_posten),
            color = Color(0xFFB8C4DA),
            fontSize = 13.sp,
        )
    }
}

// ---------- Kanalsymbole ----------

/**
 * Ordnet ein Kanaltyp-Feld ([Channel.type]) seinem Symbol zu; unbekannte
 * Typen erhalten "#".
 */
fun kanalSymbol(type: String): String = when (type.lowercase()) {
    "round_table" -> "📹"
    "video" -> "🎥"
    "voice" -> "🔊"
    "forum" -> "🗂"
    "announcement" -> "📢"
    "moderation" -> "🛡"
    else -> "#"
}

// ---------- Kanalbaum ----------

/**
 * Erzeugt die flache Render-Liste: Wurzelkanäle nach Position und ID sortiert,
 * direkt darunter ihre Kinder. Kinder eingeklappter Kategorien erscheinen nur,
 * wenn sie der aktive Kanal sind.
 */
fun List<Channel>.alsKanalBaum(
    eingeklappt: Collection<Int>,
    aktiverKanalId: Int? = null,
): List<KanalZeile> {
    if (isEmpty()) return emptyList()

    // A channel counts as a root if it has no parent or its parent id is absent from the list, so
    // orphaned channels still appear at the top level.
    val besucheSelbst = buildSet {
        val vorhandeneIds = this@alsKanalBaum.mapTo(mutableSetOf()) { it.id }
        this@alsKanalBaum
            .sortedWith(
                compareBy<Channel>({ it.position }, { it.id }),
            )
            .filter { channel -> channel.parentId == null || channel.parentId !in vorhandeneIds }
            .forEach { channel -> add(channel.id) }
    }

    // Only channels whose parent is a root become children. A null parentId never passes the
    // filter, so the !! cannot throw.
    val kinderNachParent = this
        .asSequence()
        .sortedWith(compareBy<Channel>({ it.position }, { it.id }))
        .filter { channel ->
            channel.id !in besucheSelbst && channel.parentId in besucheSelbst
        }
        .groupBy { channel -> channel.parentId!! }

    val out = ArrayList<KanalZeile>(size)
    for (channel in sortedWith(compareBy<Channel>({ it.position }, { it.id }))) {
        // Deeper nesting is flattened: with A root, B under A and C under B, the rows are A (level
        // 0), B (level 1), C (level 0, no children).
        if (channel.id in besucheSelbst || channel.parentId !in besucheSelbst) {
            val kinder = kinderNachParent[channel.id].orEmpty()
            // A collapsed id with no children yields eingeklappt = false.
            val istZu = channel.id in eingeklappt && kinder.isNotEmpty()
            out += KanalZeile(
                channel = channel,
                ebene = 0,
                unterkanaele = kinder.size,
                eingeklappt = istZu,
            )
            for (kind in kinder) {
                // In a collapsed category only the active child stays visible, so the current
                // channel never disappears from the list.
                if (!istZu || kind.id == aktiverKanalId) {
                    out += KanalZeile(
                        channel = kind,
                        ebene = 1,
                        unterkanaele = 0,
                        eingeklappt = false,
                    )
                }
            }
        }
    }
    return out
}

// ---------- Nur-Mods-Hilfen ----------

/** Rollen, die lokal als Moderator gelten. */
private val MOD_ROLLEN = setOf("owner", "admin", "moderator", "mod")

/**
 * Gibt an, ob im gewählten Kanal nur Moderatoren schreiben dürfen. Für
 * Ankündigungskanäle ohne lokale Mod-Rolle wird die Berechtigung regelmäßig
 * geprüft: alle 15 Sekunden, solange kein Eintrag vorliegt, sonst alle 60 Sekunden.
 */
@Composable
fun nurModsDuerfenSchreiben(
    community: Community?,
    channel: Channel?,
    moderationsRechte: Map<Int, Boolean>,
    pruefen: (Int) -> Unit,
): Boolean {
    val istAnkuendigung = channel?.type == "announcement"
    // A null community or role gives null, which is not in MOD_ROLLEN, so the user counts as a
    // non-mod.
    val istLokalMod = community?.role?.lowercase() in MOD_ROLLEN
    val communityId = community?.id
    // The loop below reads this delegate, so it sees each new map without restarting the effect.
    val rechteLive by rememberUpdatedState(moderationsRechte)

    // A change in any key cancels the running loop and starts a new one; leaving composition
    // cancels it too.
    LaunchedEffect(communityId, channel?.id, istAnkuendigung, istLokalMod) {
        if (!istAnkuendigung || istLokalMod || communityId == null) return@LaunchedEffect
        while (true) {
            pruefen(communityId)
            // Polls every 15 seconds until the map holds an entry for this community, then every
            // 60 seconds, even if that entry is false.
            val warten = if (rechteLive[communityId] == null) 15_000L else 60_000L
            delay(warten)
        }
    }

    // Returns true only for an announcement channel when there is no local mod role and the rights
    // map does not hold true for the community (missing, false, or no community id).
    return when {
        !istAnkuendigung -> false
        istLokalMod -> false
        communityId != null && moderationsRechte[communityId] == true -> false
        else -> true // Ankündigungen bleiben für normale Nutzer gesperrt
    }
}

// ---------- Eingeklappte Kategorien ----------

/** Merkt sich eingeklappte Kategorien bis zum Wechsel auf eine andere Community. */
@Composable
fun rememberEingeklappteKanaele(communityId: Int?) =
    rememberSaveable(communityId) { mutableStateOf<List<Int>>(emptyList()) }

/**
 * Assigns a new list rather than changing the old one, so the state registers the change. Calling
 * it twice with the same id restores the original contents.
 */
fun MutableState<List<Int>>.umschalten(kategorieId: Int) = let { state ->
    state.value = if (kategorieId in state.value) state.value - kategorieId
    else state.value + kategorieId
}
