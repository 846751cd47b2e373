// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceContour (com.google.mlkit:
// face-detection), which no registry reachable here serves: the outline points of one face part.
package com.google.mlkit.vision.face

import android.graphics.PointF

class FaceContour internal constructor(val points: List<PointF>) {
    companion object {
        const val FACE: Int = 1
        const val LEFT_EYEBROW_TOP: Int = 2
        const val LEFT_EYEBROW_BOTTOM: Int = 3
        const val RIGHT_EYEBROW_TOP: Int = 4
        const val RIGHT_EYEBROW_BOTTOM: Int = 5
        const val LEFT_EYE: Int = 6
        const val RIGHT_EYE: Int = 7
        const val UPPER_LIP_TOP: Int = 8
        const val UPPER_LIP_BOTTOM: Int = 9
        const val LOWER_LIP_TOP: Int = 10
        const val LOWER_LIP_BOTTOM: Int = 11
        const val LEFT_CHEEK: Int = 12
        const val RIGHT_CHEEK: Int = 13
    }
}
