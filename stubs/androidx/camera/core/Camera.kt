// Stand-in for CameraX's androidx.camera.core.Camera (androidx.camera:camera-core), which no
// registry reachable here serves: the handle a binding returns, for torch and zoom control.
package androidx.camera.core

interface Camera {
    val cameraControl: CameraControl
}

interface CameraControl {
    /** Switches the torch; without a camera there is no torch to switch. */
    fun enableTorch(torch: Boolean)
}
