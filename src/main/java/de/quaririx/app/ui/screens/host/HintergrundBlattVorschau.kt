/*
 * Decodes a drawable resource at one eighth of its width and height for a small preview, and
 * returns null when decoding fails or throws.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

fun ladeVorschauBild(context: Context, resId: Int): ImageBitmap? = runCatching {
    val optionen = BitmapFactory.Options().apply { inSampleSize = 8 }
    BitmapFactory.decodeResource(context.resources, resId, optionen)?.asImageBitmap()
}.getOrNull()
