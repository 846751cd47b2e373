package de.quaririx.app.ui.screens.watch

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.PowerManager
import android.util.Log

import androidx.compose.runtime.RememberObserver
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

import java.util.IdentityHashMap

/**
 * Manages a pool of pre-buffered [ExoPlayer] instances for short clip cycling.
 *
 * **Leihe pattern:**
 * [getOrBuild] removes a player from [pool] and records it in [borrowed].
 * [returnBorrowed] pauses, resets, and returns it to [pool].
 *
 * Use [Leihe] as your entry point — it automatically calls [returnBorrowed] when forgotten or abandoned.
 */
class ClipPlayerPool(
    private val context: Context,
    private val cacheDataSourceFactory: CacheDataSource.Factory,
) {
    /** Ready-to-use players: URL → ExoPlayer. Always paused before entry. */
    private val pool = LinkedHashMap<String, ExoPlayer>()

    /**
     * Currently-borrowed players: player → URL.
     *
     * Using [IdentityHashMap] so the same player instance is never double-stored.
     * A player here must not appear in [pool] until [returnBorrowed] moves it back.
     */
    private val borrowed = IdentityHashMap<ExoPlayer, String>()

    // ── public API ────────────────────────────────────────────────────────────

    enum class NetworkType { WIFI, LTE, SLOW, NONE }

    /**
     * Leihe (player loan) — takes a player from the pool (or builds one) on creation;
     * pauses / resets / recycles it on [onAbandoned] / [onForgotten].
     */
    class Leihe(
        private val pool: ClipPlayerPool,
        private val url: String,
    ) : RememberObserver {
        /**
         * The player is taken when the Leihe object is constructed, not in onRemembered, so
         * creating one borrows a player at once.
         */
        val player: ExoPlayer = pool.getOrBuild(url)

        override fun onAbandoned() { pool.returnBorrowed(url, player) }
        override fun onForgotten() { pool.returnBorrowed(url, player) }
        override fun onRemembered() {}
    }

    // ── internal ──────────────────────────────────────────────────────────────

    fun getOrBuild(url: String): ExoPlayer {
        // Removing the player from pool before recording it in borrowed keeps it in only one of
        // the two maps.
        val player = pool.remove(url)
        if (player != null) {
            Log.d(TAG, "Pool hit: $url (pool remaining: ${pool.size})")
            ensureReadyForUrl(player, url)
            borrowed[player] = url
            return player
        }
        Log.d(TAG, "Pool miss — building fresh player for: $url")
        return buildPlayer().also { p ->
            p.setMediaItem(MediaItem.fromUri(url))
            p.prepare()
            borrowed[p] = url
        }
    }

    /**
     * Pauses the player, resets its playback speed and clears its video surface,
     * then puts it back into [pool], evicting the oldest pooled players if the
     * pool is full. If [pool] already holds a player for [url], this one is released.
     */
    fun returnBorrowed(url: String, player: ExoPlayer) {
        // Removing from borrowed first makes a second call a no-op, so onAbandoned and onForgotten
        // can both fire, or a call can come after releaseAll, without pooling or releasing the
        // same instance twice.
        if (borrowed.remove(player) == null) return // already returned (double call guard)
        // Cleanup failures are swallowed so the player is still pooled or released after it has
        // left borrowed.
        runCatching {
            player.playWhenReady = false
            player.pause()
            player.setPlaybackSpeed(1f)
            player.clearVideoSurface()
        }
        // Avoid holding two players for the same URL
        if (url in pool) {
            player.release()
            return
        }
        val size = poolSize()
        // poolSize() is re-read on every return and can shrink with heat, RAM or network, so
        // eviction loops until a slot is free: three pooled players and a new size of 1 release
        // all three. Insertion order makes the first key the oldest.
        while (pool.size >= size) {
            val oldest = pool.keys.firstOrNull() ?: break
            pool.remove(oldest)?.release()
            Log.d(TAG, "Evicted player for: $oldest")
        }
        pool[url] = player
    }

    private fun ensureReadyForUrl(player: ExoPlayer, url: String) {
        // Any failure here is swallowed and the player is still handed out as is.
        runCatching {
            player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            player.repeatMode = Player.REPEAT_MODE_ONE

            // The player is reloaded only when its media differs from the requested URL. A
            // matching but idle player, for example after an error, just needs prepare().
            val currentUrl = player.currentMediaItem?.localConfiguration?.uri?.toString()
            if (player.mediaItemCount == 0 || currentUrl != url) {
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare()
            } else if (player.playbackState == Player.STATE_IDLE) {
                player.prepare()
            }
        }
    }

    /**
     * Build a player that buffers ahead for smooth seek-bar scrubbing.
     *
     * - minBuffer=500ms, max=15s  (smaller buffer = faster backward seek)
     * - cache via [cacheDataSourceFactory] (shared across players)
     * - volume=0                   (starts silent)
     * - maxVideoBitrate from [maxBitrate] (thermal state, RAM and network)
     */
    private fun buildPlayer(): ExoPlayer {
        val loadControl = DefaultLoadControl.Builder()
            // ── buffer sizing ──────────────────────────────────────────────
            // Min/Max Buffer: besseres Vorausladen für schnelles Video-Scrubbing.
            // bufferForPlaybackMs: ab 250ms abspielbar (nach Pause/Seek schneller Start).
            .setBufferDurationsMs(
                /* minBufferMs           */ 500,
                /* maxBufferMs           */ 15_000,
                /* bufferForPlaybackMs   */ 250,
                /* bufferForPlaybackAfterRebufferMs */ 500,
            )
            // ── memory safety ─────────────────────────────────────────────
            // Limit allocator to prevent excessive RAM usage on low-end devices
            .setTargetBufferBytes(8 * 1024 * 1024) // 8MB max buffer
            .build()

        // Each player gets its own bandwidth meter, so estimates are not shared between players.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

        val trackSelector = DefaultTrackSelector(context).also { ts ->
            // Cap depends on thermal state, available RAM and network type
            val cap = maxBitrate()
            // Int.MAX_VALUE leaves the default selector parameters untouched instead of setting an
            // explicit cap.
            if (cap != Int.MAX_VALUE) {
                ts.parameters = ts.parameters
                    .buildUpon()
                    .setMaxVideoBitrate(cap)
                    .build()
            }
        }

        // Reuse the injected cacheDataSourceFactory so all players share the same on-disk cache.
        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)

        return ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .also { player ->
                player.repeatMode = Player.REPEAT_MODE_ONE
                player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                // Every player starts muted. Making it audible is up to the borrower.
                player.volume = 0f
            }
    }

    // ── adaptive bitrate cap ──────────────────────────────────────────────────

    /**
     * Returns the max video bitrate (bits/second) the track selector should use.
     *
     * | Network  | RAM above limit | RAM at/below limit |
     * |----------|-----------------|--------------------|
     * | **WIFI** (limit 200MB) | no cap (MAX_VALUE → full quality) | 4 Mbps |
     * | **LTE**  (limit 150MB) | 4 Mbps | 1.5 Mbps |
     * | **SLOW** | 800 Kbps | 800 Kbps |
     * | **NONE** | 500 Kbps (will fail anyway — best effort) | |
     *
     * Thermal critical state always yields 500 Kbps.
     * Using `Int.MAX_VALUE` effectively removes the cap, letting ABR choose freely.
     */
    fun maxBitrate(): Int {
        // Thermal Guard – bei kritischer Hitze starten wir gar nicht durch
        if (isThermalCritical()) return 500_000

        val ramMB = availableRamMB()
        return when (networkType()) {
            // For example, Wi-Fi with 180 MB free gives 4_000_000. The 512 MB fallback from
            // availableRamMB is above every threshold, so it never causes a cap.
            NetworkType.WIFI -> if (ramMB > 200) Int.MAX_VALUE else 4_000_000
            NetworkType.LTE  -> if (ramMB > 150) 4_000_000     else 1_500_000
            NetworkType.SLOW -> 800_000
            NetworkType.NONE -> 500_000
        }
    }

    /**
     * basiert auf Hardware-Statusemeldungen des Systems, nicht auf Vermutungen.
     */
    fun isThermalCritical(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            ?: return false
        
        // THERMAL_STATUS_CRITICAL (4) bedeutet: Das Gerät droht, aus Sicherheitsgründen
        // jeden Moment runterzutakten oder sich abzuschalten.
        return powerManager.currentThermalStatus >= PowerManager.THERMAL_STATUS_CRITICAL
    }
    
    /**
     * Gibt die optimale Anzahl an gleichzeitigen Playern in der Pool zurück.
     */
    fun poolSize(): Int {
        // The size is computed at call time, so it can differ between prepareUrls and
        // returnBorrowed.
        if (isThermalCritical()) return 1 // Nur 1 Player bei Überhitzung
        if (availableRamMB() < 100L) return 1 // Nur 1 Player bei extremem Memory-Druck
        return when (networkType()) {
            NetworkType.WIFI -> 3
            NetworkType.LTE  -> 2
            else -> 1
        }
    }
    
    /**
     * Liefert den aktuell verfügbaren System-RAM in MB.
     */
    fun availableRamMB(): Long {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return 512L // Fallback, wenn der Dienst nicht verfügbar ist
        
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        
        // availMem is in bytes, so 2_147_483_648 bytes gives 2048 MB. Integer division rounds
        // down.
        return memoryInfo.availMem / (1024 * 1024)
    }

    /**
     * Detects the current network type.
     * Wi-Fi and Ethernet count as [NetworkType.WIFI]; cellular is split into
     * [NetworkType.LTE] or [NetworkType.SLOW] by downstream bandwidth.
     * Falls back to [NetworkType.NONE] when no connectivity is detected.
     */
    fun networkType(): NetworkType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkType.NONE

        val activeNetwork = cm.activeNetwork ?: return NetworkType.NONE
        val capabilities = cm.getNetworkCapabilities(activeNetwork) ?: return NetworkType.NONE

        return when {
            // Wi-Fi is checked before cellular, so a network reporting both transports counts as
            // WIFI.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                // The threshold is 5000 kbps, and this is the system's downstream estimate, not a
                // measured rate.
                if (capabilities.linkDownstreamBandwidthKbps >= 5000) NetworkType.LTE
                else NetworkType.SLOW
            }
            else -> NetworkType.NONE
        }
    }

    /**
     * Pre-builds players for the given [urls].
     * Already-loaded or already-borrowed players are skipped.
     *
     * The pool capacity is dynamically determined by [poolSize]:
     * - WiFi (no thermal/memory pressure): 3 players
     * - LTE: 2 players
     * - Slow / low RAM / thermal critical: 1 player
     *
     * [urls] should have at least `poolSize` entries for maximum effect,
     * but any length is accepted — only entries up to [poolSize] are used.
     *
     * **Crucially:** [prepare] is called immediately so the player starts
     * buffering the video while you watch the current one.
     */
    fun prepareUrls(urls: List<String>) {
        val size = poolSize()
        // take runs before filter, so blank entries still use up slots: ["a", "", "b"] with size 2
        // prepares only "a".
        val toPrepare = urls.take(size).filter { it.isNotBlank() }
        for (url in toPrepare) {
            if (url in pool) continue            // already pre-buffered
            // This is a linear scan over the borrowed players, which stays small because the pool
            // has at most three players.
            if (url in borrowed.values) continue // currently on screen

            // Evict players until below capacity, oldest unwanted one first
            while (pool.size >= size) {
                val oldest = pool.keys.firstOrNull { it !in toPrepare } ?: pool.keys.firstOrNull() ?: break
                pool.remove(oldest)?.release()
                Log.d(TAG, "Evicted player for: $oldest")
            }

            // A failed build or prepare is logged and skipped, so the remaining URLs are still
            // tried.
            try {
                val player = buildPlayer()
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare()
                pool[url] = player
                Log.d(TAG, "Pre-buffering: $url")
            } catch (e: Exception) {
                Log.w(TAG, "Failed to pre-buffer $url: ${e.message}")
            }
        }
    }

    /**
     * Releases ALL players that are in [pool] OR in [borrowed].
     * After this call both maps are empty and every player has been released.
     */
    fun releaseAll() {
        // Deduplicating by identity means each instance is released once, even if it appears in
        // both collections.
        val all = (borrowed.keys + pool.values).distinctBy { System.identityHashCode(it) }
        all.forEach { it.release() }
        // After clearing, returnBorrowed from a still-alive Leihe finds nothing and returns early.
        pool.clear()
        borrowed.clear()
        Log.d(TAG, "Pool released (all players)")
    }

    /**
     * Pauses and mutes every player, both pooled and borrowed.
     * Players are NOT released — they remain ready for immediate resume.
     */
    fun pauseAll() {
        val all = (borrowed.keys + pool.values).distinctBy { System.identityHashCode(it) }
        all.forEach { player ->
            runCatching {
                player.playWhenReady = false
                player.pause()
                // Volume is left at 0 here, so resuming playback must set it again.
                player.volume = 0f
            }
        }
    }

    companion object {
        private const val TAG = "ClipPlayerPool"
    }
}
