// Stand-in for CameraX's androidx.camera.core.ImageAnalysis (androidx.camera:camera-core), which no
// registry reachable here serves. Only its Analyzer callback is used; with no camera, no frame ever
// reaches an analyzer.
package androidx.camera.core

class ImageAnalysis private constructor() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }
}
