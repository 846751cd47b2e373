/*
 * Keeps one current speaker and a first-come waiting list of socket ids, and publishes each
 * through a read-only StateFlow for observers. requestSpeak gives the floor to the caller if
 * nobody holds it, and otherwise adds the caller to the list. endSpeak acts only for the current
 * speaker and hands the floor to the head of the list. The status flow always holds the result for
 * whichever id was passed in the latest call.
 */
package de.quaririx.app.streaming

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AudioQueueManager {

    private val speakingQueue  = ArrayList<String>()
    /**
     * Plain copy of the current speaker used for the checks; each method sets it together with the
     * speaker flow so the two stay equal.
     */
    private var _currentSpeaker: String? = null

    private val _currentSpeakerFlow = MutableStateFlow<String?>(null)
    val currentSpeaker: StateFlow<String?> = _currentSpeakerFlow.asStateFlow()

    private val _queueFlow = MutableStateFlow<List<String>>(emptyList())
    val queue: StateFlow<List<String>> = _queueFlow.asStateFlow()

    private val _myQueueStatusFlow = MutableStateFlow<QueueStatus>(QueueStatus.Idle)
    val myQueueStatus: StateFlow<QueueStatus> = _myQueueStatusFlow.asStateFlow()

    /**
     * Aufrufen wenn ich zum Sprechen gelistet werden möchte.
     * Returniert eigener neuer Status.
     */
    fun requestSpeak(mySocketId: String): QueueStatus {
        return when {
            _currentSpeaker == null -> {
                _currentSpeaker = mySocketId
                _currentSpeakerFlow.value = mySocketId
                Log.d("AudioQueue", "[$mySocketId] speaking now")
                _myQueueStatusFlow.value = QueueStatus.Speaking
                QueueStatus.Speaking
            }
            _currentSpeaker == mySocketId -> {
                QueueStatus.Speaking
            }
            else -> {
                // A repeated request keeps its original place: with the list [a, b], a second
                // request from b leaves it at position 2.
                if (mySocketId !in speakingQueue) speakingQueue.add(mySocketId)
                _queueFlow.value = speakingQueue.toList()
                // Positions are 1-based, so the first waiter gets Queued(1).
                val pos = speakingQueue.indexOf(mySocketId) + 1
                Log.d("AudioQueue", "[$mySocketId] queued at position $pos")
                _myQueueStatusFlow.value = QueueStatus.Queued(pos)
                QueueStatus.Queued(pos)
            }
        }
    }

    /**
     * Aufrufen wenn ICH nicht mehr sprechen möchte.
     * Der Nächste aus der Queue wird automatisch zum Sprecher.
     */
    fun endSpeak(mySocketId: String) {
        // Calls from any other id, including one that is waiting, change nothing, and a waiting id
        // stays in the list.
        if (_currentSpeaker == mySocketId) {
            _currentSpeaker = null
            _currentSpeakerFlow.value = null
            _myQueueStatusFlow.value = QueueStatus.Idle
            Log.d("AudioQueue", "[$mySocketId] stopped speaking")

            // Nächsten aus der Warteschlange nehmen, falls vorhanden
            val next = if (speakingQueue.isEmpty()) null else speakingQueue.removeAt(0)
            // The head is removed as it takes over, so [b, c] makes b the speaker and leaves [c].
            if (next != null) {
                _currentSpeaker = next
                _currentSpeakerFlow.value = next
                // Eigener Status ist nur Speaking, wenn der Nächste ich selbst bin
                _myQueueStatusFlow.value = if (next == mySocketId)
                    QueueStatus.Speaking else QueueStatus.Idle
                Log.d("AudioQueue", "[$next] auto-unmuted from queue")
            }
            // The list is published even when nothing was taken from it.
            _queueFlow.value = speakingQueue.toList()
        }
    }

    /**
     * Clears the speaker and the list together without promoting any waiter.
     */
    fun resetQueue() {
        speakingQueue.clear()
        _currentSpeaker = null
        _currentSpeakerFlow.value = null
        _queueFlow.value = emptyList()
        _myQueueStatusFlow.value = QueueStatus.Idle
        Log.d("AudioQueue", "Queue reset")
    }

    /** Liefert die Position des Sprechers in der Queue (1-basiert, 0 wenn nicht enthalten). */
    fun getQueuePosition(socketId: String): Int = speakingQueue.indexOf(socketId) + 1
}
