// Stand-in for CameraX's androidx.camera.video.VideoCapture (androidx.camera:camera-video), which no
// registry reachable here serves: the use case that feeds camera frames to its output.
package androidx.camera.video

import androidx.camera.core.UseCase

class VideoCapture<T> private constructor(val output: T) : UseCase() {
    companion object {
        @JvmStatic
        fun <T> withOutput(output: T): VideoCapture<T> = VideoCapture(output)
    }
}
