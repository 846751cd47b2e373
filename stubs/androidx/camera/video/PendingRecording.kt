// Stand-in for CameraX's androidx.camera.video.PendingRecording (androidx.camera:camera-video),
// which no registry reachable here serves. With no camera bound nothing is recorded: start() hands
// the listener a Finalize event with ERROR_SOURCE_INACTIVE, as CameraX does for an unbound source.
package androidx.camera.video

import androidx.core.util.Consumer
import java.util.concurrent.Executor

class PendingRecording internal constructor(private val options: FileOutputOptions) {
    private var audio = false

    fun withAudioEnabled(): PendingRecording = apply { audio = true }

    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        executor.execute {
            listener.accept(VideoRecordEvent.Finalize(VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE))
        }
        return Recording()
    }
}
