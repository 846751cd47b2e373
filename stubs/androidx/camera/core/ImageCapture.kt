// Stand-in for CameraX's androidx.camera.core.ImageCapture (androidx.camera:camera-core), which no
// registry reachable here serves. With no camera bound a picture can't be taken: every
// takePicture ends in onError (ERROR_CAMERA_CLOSED) on the given executor.
package androidx.camera.core

import java.io.File
import java.util.concurrent.Executor

class ImageCapture private constructor(var flashMode: Int) : UseCase() {

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        executor.execute {
            callback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "Keine Kamera gebunden", null))
        }
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build(): OutputFileOptions = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: android.net.Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    class Builder {
        private var flashMode = FLASH_MODE_OFF
        private var captureMode = CAPTURE_MODE_MINIMIZE_LATENCY
        fun setFlashMode(mode: Int): Builder = apply { flashMode = mode }
        /**
         * The capture mode is stored but build() drops it, unlike CameraX, whose built
         * ImageCapture uses the mode set on its builder.
         */
        fun setCaptureMode(mode: Int): Builder = apply { captureMode = mode }
        fun build(): ImageCapture = ImageCapture(flashMode)
    }

    companion object {
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val ERROR_CAMERA_CLOSED = 3
    }
}
