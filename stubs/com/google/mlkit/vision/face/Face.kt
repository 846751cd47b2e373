// Stand-in for ML Kit's com.google.mlkit.vision.face.Face (com.google.mlkit:face-detection), which
// no registry reachable here serves: one detected face with its box, landmarks and contours. The
// detector stand-in finds none, so nothing creates one outside this package.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face internal constructor(
    val boundingBox: Rect,
    private val landmarks: Map<Int, FaceLandmark>,
    private val contours: Map<Int, FaceContour>,
) {
    /** The landmark of the given type (FaceLandmark.LEFT_EYE ...), or null when not found. */
    fun getLandmark(type: Int): FaceLandmark? = landmarks[type]

    /** The contour of the given type (FaceContour.FACE ...), or null when not found. */
    fun getContour(type: Int): FaceContour? = contours[type]
}
