// Stand-in for CameraX's androidx.camera.view.PreviewView (androidx.camera:camera-view), which no
// registry reachable here serves. A plain view: no camera is bound to it, so it shows no frames.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    /** Takes the preview frames; none arrive without a camera. */
    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }

    var scaleType: ScaleType = ScaleType.FILL_CENTER

    enum class ScaleType { FILL_CENTER, FIT_CENTER }
}
