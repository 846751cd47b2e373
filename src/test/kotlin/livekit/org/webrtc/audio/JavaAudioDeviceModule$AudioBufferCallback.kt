/*
 * Test host only: stands in for WebRTC's `JavaAudioDeviceModule.AudioBufferCallback`, which the
 * WebRTC build livekit-android 2.11.0 was made against (android-prefixed 125.6422.06.1, not served)
 * has and the served 125.6422.05 lacks. LiveKit's `AudioBufferCallbackDispatcher` implements it, and
 * `RTCModule` (shadowed by [de.quaririx.app.host.ShadowRTCModule]) names that dispatcher, so
 * without it the class can't load under Robolectric. Nothing calls it here: the shadowed audio module
 * takes no buffer callback. Not part of the app's build.
 */
package livekit.org.webrtc.audio

import java.nio.ByteBuffer

@Suppress("ClassName")
interface `JavaAudioDeviceModule$AudioBufferCallback` {
    fun onBuffer(buffer: ByteBuffer, audioFormat: Int, channelCount: Int, sampleRate: Int, bytesRead: Int, captureTimeNs: Long): Long
}
