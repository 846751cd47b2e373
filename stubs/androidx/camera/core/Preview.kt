// Stand-in for CameraX's androidx.camera.core.Preview (androidx.camera:camera-core), which no
// registry reachable here serves. Without a camera the preview never delivers a frame to its
// surface provider.
package androidx.camera.core

class Preview private constructor() : UseCase() {
    /** Where the preview frames go (a PreviewView's surface provider). */
    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) { surfaceProvider = provider }

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: Any)
    }

    class Builder {
        fun build(): Preview = Preview()
    }
}
