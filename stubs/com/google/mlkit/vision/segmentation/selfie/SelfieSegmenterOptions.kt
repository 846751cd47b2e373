// Stand-in for ML Kit's com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
// (com.google.mlkit:segmentation-selfie), which no registry reachable here serves: the settings of
// a selfie segmenter (the code uses the defaults).
package com.google.mlkit.vision.segmentation.selfie

class SelfieSegmenterOptions private constructor() {
    class Builder {
        fun build(): SelfieSegmenterOptions = SelfieSegmenterOptions()
    }
}
