// Stand-in for ML Kit's com.google.mlkit.vision.segmentation.SegmentationMask (com.google.mlkit:
// segmentation-selfie), which no registry reachable here serves: one float foreground confidence
// (0..1) per pixel, width x height, row by row, in native byte order.
package com.google.mlkit.vision.segmentation

import java.nio.ByteBuffer

class SegmentationMask internal constructor(
    val buffer: ByteBuffer,
    val width: Int,
    val height: Int,
)
