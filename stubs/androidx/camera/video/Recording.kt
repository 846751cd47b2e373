// Stand-in for CameraX's androidx.camera.video.Recording (androidx.camera:camera-video), which no
// registry reachable here serves: a running recording, ended by stop().
package androidx.camera.video

class Recording internal constructor() : AutoCloseable {
    private var beendet = false

    fun stop() { beendet = true }

    override fun close() = stop()
}
