// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceLandmark (com.google.mlkit:
// face-detection), which no registry reachable here serves: one point of a face, by type.
package com.google.mlkit.vision.face

import android.graphics.PointF

class FaceLandmark internal constructor(val position: PointF) {
    companion object {
        const val LEFT_EYE: Int = 1
        const val RIGHT_EYE: Int = 2
        const val NOSE_BASE: Int = 3
        const val MOUTH_BOTTOM: Int = 4
        const val MOUTH_LEFT: Int = 5
        const val MOUTH_RIGHT: Int = 6
        const val LEFT_CHEEK: Int = 7
        const val RIGHT_CHEEK: Int = 8
        const val LEFT_EAR: Int = 9
        const val RIGHT_EAR: Int = 10
    }
}
