/*
 * Passes ImageDecoder's header callback to ShareViewModelUpload.onHeaderDecoded, with decoder,
 * info and source unchanged.
 */
package de.quaririx.app.share

import android.graphics.ImageDecoder

/** Auslagerung aus [ShareViewModel]. */
class ShareViewModelUploadDecoderListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source,
    ) {
        ShareViewModelUpload.onHeaderDecoded(decoder, info, source)
    }
}
