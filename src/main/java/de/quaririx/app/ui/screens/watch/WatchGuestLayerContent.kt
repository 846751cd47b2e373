package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import io.livekit.android.renderer.TextureViewRenderer
import livekit.org.webrtc.RendererCommon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.screens.shared.untenFrei
import de.quaririx.app.ui.screens.shared.GastChip
import de.quaririx.app.ui.screens.shared.LocalGastChip
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Holds everything one pass of the guest layer needs and lays out the entries for the chosen
 * layer; n is always allEntries.size as passed by WatchGuestLayer, and the MutableState fields are
 * only handed on to the click handler.
 */
private class WatchGuestLayerContent(
    private val layer: WatchGuestCamLayer,
    private val n: Int,
    private val allEntries: List<WatchGuestLayerEntry>,
    private val gaesteErlaubt: State<Boolean>,
    private val camGrantedToken: State<MediasoupSignaling.CamGrantedToken?>,
    private val viewModel: WatchViewModel,
    private val orbitDeg: androidx.compose.runtime.MutableFloatState,
    private val camRequested: MutableState<Boolean>,
    private val ownGuestCamIdentity: MutableState<String?>,
    private val selectedGuestPip: MutableState<String?>,
    private val battleHud: MutableState<WatchBattleHudState?>,
) {
    /**
     * Content is an extension on BoxWithConstraintsScope so the orbit can read maxWidth and
     * maxHeight and the stage can use align inside the enclosing BoxWithConstraints.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        when (layer) {
            WatchGuestCamLayer.ORBIT -> {
                // Orbit mode. Satellites rotate around the overlay center.
                val sizeDp = (110 - n * 8).coerceAtLeast(60)
                // The tile edge shrinks by 8 dp per guest and stops at 60 dp (n=3 gives 86 dp, n=7
                // would give 54 and becomes 60); half is subtracted in the offset so each tile is
                // centred on its orbit point rather than hanging from its top-left corner.
                val half = (sizeDp / 2).dp
                // bx and by are the centre of the box, the middle of the ellipse.
                val bx = maxWidth / 2
                val by = maxHeight / 2
                // The horizontal radius grows by 1.5 % of the width per guest, capped at 44 % (n=4
                // gives 0.41, n=6 and more give 0.44), while the vertical radius stays at 28 % of
                // the height, so the path is an ellipse that widens as guests join.
                val fx = (0.35f + n * 0.015f).coerceAtMost(0.44f)
                val rx = maxWidth * fx
                val ry = maxHeight * 0.28f
                allEntries.forEachIndexed { i, entry ->
                    val deg = orbitDeg.floatValue
                    // Keying by entry.id keeps each guest's remembered click lambda and video view
                    // with that guest when entries are added, removed or reordered.
                    key(entry.id) {
                        // Guests are spaced 360/n degrees apart and all shifted by the current
                        // rotation, then converted to radians; for n=4, i=1 and deg=10 the angle
                        // is 100°, about 1.745 rad.
                        val a = ((360f / n * i + deg) * PI / 180).toFloat()
                        WatchGuestLayerTile(
                            entry = entry,
                            large = false,
                            modifier = Modifier
                                .size(sizeDp.dp)
                                .offset(bx - half + rx * cos(a), by - half + ry * sin(a)),
                            onClick = remember(gaesteErlaubt, camGrantedToken, viewModel, entry) {
                                {
                                    onGuestLayerEntryClick(
                                        viewModel, gaesteErlaubt, camGrantedToken,
                                        camRequested, ownGuestCamIdentity, selectedGuestPip, entry
                                    )
                                }
                            }
                        )
                    }
                }
            }
            // Grid mode: two tiles per row, centred vertically in the box.
            WatchGuestCamLayer.TILES -> {
                // Grid tiles use the large styling (18 dp corners, bigger placeholder and name
                // text) even though the flag is named compact.
                val compactTiles = true
                val tileMinWidth = 118.dp
                val tileMaxWidth = 210.dp
                val tileAspect = 0.78f
                Column(
                    Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 18.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // chunked(2) splits the entries into rows of two, so 5 entries give rows of 2,
                    // 2 and 1.
                    allEntries.chunked(2).forEach { row ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            row.forEach { entry ->
                                key(entry.id) {
                                    // Each tile takes an equal share of the row width; the min and
                                    // max are applied as height bounds and aspectRatio(0.78) ties
                                    // width to 0.78 × height.
                                    WatchGuestLayerTile(
                                        entry = entry,
                                        large = compactTiles,
                                        modifier = Modifier
                                            .weight(1f, fill = true)
                                            .heightIn(min = tileMinWidth, max = tileMaxWidth)
                                            .aspectRatio(tileAspect),
                                        onClick = remember(gaesteErlaubt, camGrantedToken, viewModel, entry) {
                                            {
                                                onGuestLayerEntryClick(
                                                    viewModel, gaesteErlaubt, camGrantedToken,
                                                    camRequested, ownGuestCamIdentity, selectedGuestPip, entry
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                            // A lone tile in the last row gets an equal-weight spacer beside it,
                            // so it keeps half the row width instead of stretching across the full
                            // row.
                            if (row.size == 1) Spacer(Modifier.weight(1f, fill = true))
                        }
                    }
                }
            }
            WatchGuestCamLayer.STAGE -> {
                Box(Modifier.fillMaxSize()) {
                    // First guest gets the hero frame, the rest line up at the bottom left.
                    val heroTileBottomClearance = 332.dp
                    // The first entry is the hero; because WatchGuestLayer adds the own local cam
                    // first whenever it exists, the viewer's own cam takes the hero frame in that
                    // case.
                    val hero = allEntries.firstOrNull()
                    if (hero != null) {
                        key(hero.id) {
                            // The hero moves further down (204 dp instead of 126 dp from the top)
                            // while a battle HUD state is present, so it clears that overlay.
                            val heroTileTopClearance = if (battleHud.value != null) 204.dp else 126.dp
                            val heroTileEndPadding = 14.dp
                            // The hero is 46 % of the box width clamped to 168–255 dp, with height
                            // = width / 0.64; a 200 dp wide hero is 312.5 dp tall.
                            WatchGuestLayerTile(
                                entry = hero,
                                large = true,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = heroTileTopClearance, end = heroTileEndPadding)
                                    .widthIn(min = 168.dp, max = 255.dp)
                                    .fillMaxWidth(0.46f)
                                    .aspectRatio(0.64f),
                                onClick = remember(gaesteErlaubt, camGrantedToken, viewModel, hero) {
                                    {
                                        onGuestLayerEntryClick(
                                            viewModel, gaesteErlaubt, camGrantedToken,
                                            camRequested, ownGuestCamIdentity, selectedGuestPip, hero
                                        )
                                    }
                                }
                            )
                        }
                    }
                    // The small tiles sit at the bottom-left, lifted 332 dp off the bottom edge.
                    Row(
                        Modifier.align(Alignment.BottomStart).untenFrei()
                            .padding(start = 14.dp, bottom = heroTileBottomClearance),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // At most five small tiles follow the hero; with eight entries, the
                        // seventh and eighth are not drawn in stage mode.
                        allEntries.drop(1).take(5).forEach { entry ->
                            key(entry.id) {
                                WatchGuestLayerTile(
                                    entry = entry,
                                    large = false,
                                    modifier = Modifier.size(68.dp),
                                    onClick = remember(gaesteErlaubt, camGrantedToken, viewModel, entry) {
                                        {
                                            onGuestLayerEntryClick(
                                                viewModel, gaesteErlaubt, camGrantedToken,
                                                camRequested, ownGuestCamIdentity, selectedGuestPip, entry
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}

/**
 * Eine Kachel der Gast-Ebene: das Videoband des Eintrags (im EGL-Kontext seines Raums), sonst ein
 * Kamera-Platzhalter, unten der Name. Die eigene, lokale Kamera wird gespiegelt.
 */
@Composable
internal fun WatchGuestLayerTile(
    entry: WatchGuestLayerEntry,
    large: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Clip comes before background and clickable so both the dark fill and the touch feedback
    // follow the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(if (large) 18.dp else 12.dp))
            .background(Color(0xFF0B0B12))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The local copy lets the null check smart-cast the track for the calls below.
        val track = entry.track
        if (track != null) {
            // A new track creates a new renderer; onRelease detaches it from the old one and frees it.
            key(track) {
                // The factory runs once per track key; it configures a fresh renderer to fill and
                // crop the tile.
                AndroidView(
                    factory = { ctx ->
                        TextureViewRenderer(ctx).apply {
                            setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                            // Only the viewer's own local track is mirrored; remote tracks are
                            // shown as received.
                            setMirror(entry.isLocalTrack)
                            // Only a renderer initialised in the room's EGL context may be attached.
                            if (GastSpurEgl.initRenderer(this, track)) {
                                // A failed attach is swallowed, which leaves the tile showing only
                                // its dark background instead of crashing the composition.
                                try {
                                    track.addRenderer(this)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    onRelease = { renderer ->
                        try {
                            // The renderer is detached from the track before it is released, each
                            // step in its own try so a failure in the first still lets release
                            // run.
                            track.removeRenderer(renderer)
                        } catch (e: Exception) {
                        }
                        try {
                            renderer.release()
                        } catch (e: Exception) {
                        }
                    },
                )
            }
        } else {
            // Entries without a track, such as pending guest cams, show a dimmed camera
            // placeholder.
            Text("📷", fontSize = if (large) 28.sp else 18.sp, color = Color.White.copy(alpha = 0.5f))
        }
        // Like, Geschenk und Geschenk-Summe des Gastes (LocalGastChip); die eigene Kachel zeigt keinen Chip.
        GastChip(entry.name, Modifier.align(Alignment.TopStart).padding(4.dp), zeitlos = !large)
        // The name label is skipped for blank names, so no empty dark pill is drawn.
        if (entry.name.isNotBlank()) {
            Text(
                text = entry.name,
                color = Color.White,
                fontSize = if (large) 12.sp else 10.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(6.dp)
                    .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(6.dp))
                    .padding(horizontal = 5.dp, vertical = 1.dp),
            )
        }
    }
}

/**
 * Tipp auf eine Kachel der Gast-Ebene: die eigene Kachel bleibt ohne Aktion; eine Kachel mit Bild
 * öffnet die Aktionen dieses Gastes. Ein Platz ohne Bild fragt die Kamera an, wenn der Host Gäste
 * erlaubt und weder eine Anfrage noch eine Freigabe läuft; sonst öffnet auch er die Aktionen.
 */
internal fun onGuestLayerEntryClick(
    viewModel: WatchViewModel,
    gaesteErlaubt: State<Boolean>,
    camGrantedToken: State<MediasoupSignaling.CamGrantedToken?>,
    camRequested: MutableState<Boolean>,
    ownGuestCamIdentity: MutableState<String?>,
    selectedGuestPip: MutableState<String?>,
    entry: WatchGuestLayerEntry,
) {
    // A tile counts as the viewer's own if it carries the local track or its id matches the own
    // guest-cam identity, which also covers a remote entry for that identity.
    val eigene = entry.isLocalTrack || entry.id == ownGuestCamIdentity.value
    // Branch order matters: the own-tile check comes first, so even an own pending entry never
    // triggers a request; the track check comes before the permission check, so a live guest
    // always opens its actions.
    when {
        eigene -> return
        entry.track != null -> selectedGuestPip.value = entry.id
        gaesteErlaubt.value && !camRequested.value && camGrantedToken.value == null -> {
            // The flag is set before the request, so a second tap before any grant arrives falls
            // through to the actions branch instead of requesting again.
            camRequested.value = true
            viewModel.requestCamera()
        }
        else -> selectedGuestPip.value = entry.id
    }
}

/**
 * Die Gast-Ebene des Watch-Screens in der Anordnung [layerWire] des Hosts: die eigene Gast-Cam (sobald ihre
 * Spur da ist), die verfolgten Spuren und die noch wartenden Gast-Cams, jede Kachel mit ihrem [GastChip].
 */
@Composable
internal fun WatchGuestLayer(
    layerWire: String,
    viewModel: WatchViewModel,
    roomId: String,
    guestCamTracks: Map<String, io.livekit.android.room.track.RemoteVideoTrack>,
    pendingGuestCams: List<String>,
    localGuestCamTrack: State<io.livekit.android.room.track.LocalVideoTrack?>,
    gaesteErlaubt: State<Boolean>,
    camGrantedToken: State<MediasoupSignaling.CamGrantedToken?>,
    camRequested: MutableState<Boolean>,
    ownGuestCamIdentity: MutableState<String?>,
    selectedGuestPip: MutableState<String?>,
    battleHud: MutableState<WatchBattleHudState?>,
    onGeschenk: (String) -> Unit,
) {
    val layer = WatchGuestCamLayer.fromWire(layerWire)
    val eigene = ownGuestCamIdentity.value
    // Order is own local cam first (only when both its track and the own identity are set), then
    // remote tracks in map iteration order, then pending cams; that order decides the hero and the
    // orbit positions.
    val allEntries = buildList {
        localGuestCamTrack.value?.let { track -> if (eigene != null) add(WatchGuestLayerEntry(eigene, viewModel.myUsername, "local", track, isLocalTrack = true)) }
        guestCamTracks.forEach { (id, track) -> add(WatchGuestLayerEntry(id, id.guestCamIdentityKey(), "remote", track)) }
        pendingGuestCams.forEach { id -> add(WatchGuestLayerEntry(id, id.guestCamIdentityKey(), "pending")) }
    }
    // Nothing is drawn when the layer is off or there are no entries; the rotation state and the
    // animation below are only set up when something is shown.
    if (layer == WatchGuestCamLayer.OFF || allEntries.isEmpty()) return
    // The rotation angle is remembered, so it survives recompositions and the orbit does not jump
    // back to 0°.
    val orbitDeg = remember { androidx.compose.runtime.mutableFloatStateOf(0f) }
    if (layer == WatchGuestCamLayer.ORBIT) {
        // Keyed on Unit, the loop starts once while the orbit layer stays composed and is
        // cancelled when that branch leaves the composition.
        androidx.compose.runtime.LaunchedEffect(Unit) {
            // The first frame time is only a baseline, so the first real step measures the time
            // between two frames.
            var last = androidx.compose.animation.core.withInfiniteAnimationFrameMillis { it }
            while (true) {
                // Rotation advances 0.02° per millisecond, i.e. 20° per second or one turn in 18
                // s; a 16 ms frame adds 0.32°, and the modulo keeps the angle within 0 to 360.
                androidx.compose.animation.core.withInfiniteAnimationFrameMillis { now ->
                    orbitDeg.floatValue = (orbitDeg.floatValue + (now - last) * 0.02f) % 360f
                    last = now
                }
            }
        }
    }
    // Every GastChip inside the tiles reads its like and gift handling from this provider, built
    // for the current room and gift callback.
    androidx.compose.runtime.CompositionLocalProvider(LocalGastChip provides rememberWatchGastChip(viewModel, roomId, onGeschenk)) {
        androidx.compose.foundation.layout.BoxWithConstraints(Modifier.fillMaxSize()) {
            // A new content holder is built on each recomposition with the current entry list and
            // its size as n.
            with(
                WatchGuestLayerContent(
                    layer, allEntries.size, allEntries, gaesteErlaubt, camGrantedToken, viewModel, orbitDeg,
                    camRequested, ownGuestCamIdentity, selectedGuestPip, battleHud,
                )
            ) { Content() }
        }
    }
}
