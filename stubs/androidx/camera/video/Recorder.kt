// Stand-in for CameraX's androidx.camera.video.Recorder (androidx.camera:camera-video), which no
// registry reachable here serves: the video output that recordings are prepared on.
package androidx.camera.video

import android.content.Context

class Recorder private constructor() {
    fun prepareRecording(context: Context, options: FileOutputOptions): PendingRecording =
        PendingRecording(options)

    class Builder {
        fun build(): Recorder = Recorder()
    }
}
