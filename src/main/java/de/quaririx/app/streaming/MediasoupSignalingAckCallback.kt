/*
 * Bridges a socket.io acknowledgement to a suspended coroutine: the ack arguments become one
 * JSONObject, which resumes cont, and any failure while building it resumes cont with null
 * instead.
 */
package de.quaririx.app.streaming

import android.util.Log
import io.socket.client.Ack
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

internal class MediasoupSignalingAckCallback(
    private val event: String,
    private val cont: CancellableContinuation<JSONObject?>
) : Ack {
    override fun call(vararg args: Any?) {
        try {
            // No arguments give {}, a plain value 5 gives {"data":5}, and a non-JSON string throws
            // into the catch.
            val json = when {
                args.isEmpty() -> JSONObject()
                args[0] is JSONObject -> args[0] as JSONObject
                args[0] is String -> JSONObject(args[0] as String)
                else -> JSONObject().put("data", args[0])
            }
            val jsonStr = json.toString()
            Log.d("MediasoupSignaling", "emitAck($event) -> ${jsonStr.take(200)}")
            cont.resume(json, MediasoupSignalingEmitAckJsonHandler)
        } catch (e: Exception) {
            Log.e("MediasoupSignaling", "emitAck($event) parse error", e)
            cont.resume(null, MediasoupSignalingEmitAckParseErrorHandler)
        }
    }
}
