// Stand-in for CameraX's androidx.camera.view.PreviewView (androidx.camera:camera-view), which no
// registry reachable here serves. A plain view: no camera is bound to it, so it shows no frames.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout

class PreviewView(context: Context) : FrameLayout(context)
