// Stand-in for ML Kit's com.google.mlkit.vision.segmentation.Segmenter (com.google.mlkit:
// segmentation-selfie), which no registry reachable here serves: a selfie segmenter that is closed
// when no longer needed.
package com.google.mlkit.vision.segmentation

import java.io.Closeable

interface Segmenter : Closeable
