// Stand-in for CameraX's androidx.camera.core.ImageInfo (androidx.camera:camera-core), which no
// registry reachable here serves: the metadata of one camera frame.
package androidx.camera.core

interface ImageInfo {
    /** Degrees the frame must be turned clockwise to stand upright. */
    val rotationDegrees: Int
}
