// Stand-in for CameraX's androidx.camera.core.ImageProxy (androidx.camera:camera-core), which no
// registry reachable here serves: one camera frame. The camera stand-ins deliver no frames, so
// nothing here creates one.
package androidx.camera.core

import android.media.Image

interface ImageProxy : AutoCloseable {
    @ExperimentalGetImage
    val image: Image?
    val imageInfo: ImageInfo
    val width: Int
    val height: Int

    override fun close()
}
