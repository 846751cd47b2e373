package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.util.Log
import de.quaririx.app.streaming.LiveKitIce
import de.quaririx.app.streaming.ZuschauerTon
import io.livekit.android.LiveKit
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Pre-Connects to LiveKit rooms ahead of time so that when the user opens a
 * stream, the connection has already been established.
 */
class LiveKitPreconnectManager(private val context: Context) {
  private val prepared = ConcurrentHashMap<String, PreparedRoom>()
  private val connecting = ConcurrentHashMap<String, Job>()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  /**
   * Pre-connects to a room in the background. After completion, the room is
   * connected and ready for video. No-op if already preparing or prepared.
   */
  fun preconnect(roomId: String, token: String) {
    // A room that is connecting or ready is left alone; a failed attempt leaves neither map, so
    // calling again retries.
    if (prepared.containsKey(roomId) || connecting.containsKey(roomId)) return
    connecting[roomId] = scope.launch(start = CoroutineStart.LAZY) {
      try {
        val room = LiveKit.create(
          context.applicationContext,
          overrides = ZuschauerTon.zuschauerOverrides(context.applicationContext),
        )
        room.enableMetrics = false
        try {
          LiveKitIce.connectRelay(
            room,
            de.quaririx.app.data.remote.server("wss://relay.example/livekit"),
            token,
            autoSubscribe = true,
          )
        } catch (e: Throwable) {
          try {
            room.disconnect()
            room.release()
          } catch (_: Exception) {
          }
          throw e
        }
        // Registered only after the relay connect returns without throwing.
        prepared[roomId] = PreparedRoom(roomId, room)
      } catch (e: Exception) {
        Log.w("LKPreconnect", "Preconnect failed: $roomId — ${e.message}")
      } finally {
        // Cleared in finally so a failed or cancelled attempt no longer blocks a later preconnect.
        connecting.remove(roomId)
      }
    }
    connecting[roomId]?.start()
  }

  /**
   * Returns and removes a prepared room. Returns null if none is ready.
   */
  fun activate(roomId: String): PreparedRoom? {
    // Removing hands the room to the caller; release and releaseAll no longer close it.
    return prepared.remove(roomId)
  }

  /**
   * Stops all pre-connections and disconnects all rooms.
   */
  fun destroy() {
    releaseAll()
    scope.cancel()
  }

  fun release(roomId: String) {
    connecting[roomId]?.cancel()
    connecting.remove(roomId)
    prepared.remove(roomId)?.let { p ->
      scope.launch {
        try {
          p.room.disconnect()
          p.room.release()
        } catch (_: Exception) {
        }
      }
    }
  }

  fun releaseAll() {
    connecting.values.forEach { it.cancel() }
    connecting.clear()
    // Snapshot before clearing; rooms prepared after this call are not closed by it.
    val toClose = prepared.values.toList()
    prepared.clear()
    scope.launch {
      for (p in toClose) {
        try {
          p.room.disconnect()
          p.room.release()
        } catch (_: Exception) {
        }
      }
    }
  }

  /**
   * Keys still connecting are included, so their jobs are cancelled too.
   */
  fun releaseAllExcept(keep: Set<String>) {
    (prepared.keys + connecting.keys).filter { it !in keep }.forEach { release(it) }
  }
}
