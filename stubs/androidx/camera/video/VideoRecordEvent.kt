// Stand-in for CameraX's androidx.camera.video.VideoRecordEvent (androidx.camera:camera-video),
// which no registry reachable here serves: the events a recording reports; Finalize ends it.
package androidx.camera.video

open class VideoRecordEvent internal constructor() {
    class Finalize internal constructor(val error: Int) : VideoRecordEvent() {
        fun hasError(): Boolean = error != ERROR_NONE

        companion object {
            const val ERROR_NONE = 0
            const val ERROR_SOURCE_INACTIVE = 4
        }
    }
}
