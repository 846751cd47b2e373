// Stand-in for ML Kit's com.google.mlkit.vision.segmentation.Segmentation (com.google.mlkit:
// segmentation-selfie), which no registry reachable here serves: hands out selfie segmenters.
package com.google.mlkit.vision.segmentation

import com.google.mlkit.vision.segmentation.internal.SegmenterImpl
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions

object Segmentation {
    @JvmStatic
    fun getClient(options: SelfieSegmenterOptions): Segmenter = SegmenterImpl(options)
}
