// Stand-in for CameraX's androidx.camera.core.ImageCaptureException (androidx.camera:camera-core),
// which no registry reachable here serves: why taking a picture failed.
package androidx.camera.core

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) :
    Exception(message, cause)
