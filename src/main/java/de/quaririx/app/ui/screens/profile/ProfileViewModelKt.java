/*
 * Reads loosely typed values as non-blank strings and prepares avatar images for upload.
 * prepareAvatarUpload passes the original bytes through when they are at most 8 MiB and carry one
 * of four image MIME types. Any other input goes through decodeScaledAvatarBitmap, which
 * downsamples by powers of two, and is then re-encoded as JPEG at falling quality until it fits.
 * When decoding or shrinking fails, an IllegalArgumentException is thrown whose message AppTexte
 * looks up from a string resource.
 */
package de.quaririx.app.ui.screens.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * Avatar-Uploads: höchstens 8 MiB; größere oder nicht unterstützte Bilder werden skaliert und als JPEG komprimiert.
 */
public final class ProfileViewModelKt {

    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes; this limit applies both to the pass-through check and to
     * the re-encoded JPEG.
     */
    private static final int MAX_AVATAR_UPLOAD_BYTES = 8 * 1024 * 1024;

    /**
     * Upper bound for the longest decoded edge; since sampling only halves, the result can end up
     * well below it.
     */
    private static final int MAX_AVATAR_EDGE_PX = 1200;

    /**
     * Returns the value only if it is a String with at least one non-whitespace character; null, a
     * non-String such as 42, "" or "   " all yield fallback.
     */
    static final String asString(Object $this$asString, String fallback) {
        String str = $this$asString instanceof String ? (String) $this$asString : null;
        if (str == null || StringsKt.isBlank(str)) {
            return fallback;
        }
        return str;
    }

    /**
     * Same test as asString, but null replaces the fallback: non-Strings are nulled first, then
     * blank Strings.
     */
    static final String asStringOrNull(Object $this$asStringOrNull) {
        if (!($this$asStringOrNull instanceof String)) {
            $this$asStringOrNull = null;
        }
        if ($this$asStringOrNull != null && StringsKt.isBlank((String) $this$asStringOrNull)) {
            $this$asStringOrNull = null;
        }
        return (String) $this$asStringOrNull;
    }

    /**
     * Decodes in two passes so that large images are never loaded at full size. Example: a
     * 4000x3000 image gives 4000/1 and 4000/2 = 2000, both over 1200, then 4000/4 = 1000 and
     * 3000/4 = 750, so inSampleSize is 4 and the bitmap is about 1000x750.
     */
    private static final Bitmap decodeScaledAvatarBitmap(byte[] bytes) {
        int inSampleSize = 1;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixel memory
        // is allocated.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        // Dimensions of zero or less mean the bytes could not be read as an image; the null makes
        // the caller throw.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        while (bounds.outWidth / inSampleSize > MAX_AVATAR_EDGE_PX || bounds.outHeight / inSampleSize > MAX_AVATAR_EDGE_PX) {
            inSampleSize *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decode);
    }

    /**
     * Originaldatei nutzen, wenn Format unterstützt und ≤ Limit; sonst skaliert als JPEG nachkomprimieren.
     */
    static final PreparedAvatarUpload prepareAvatarUpload(byte[] raw, String mime) {
        // MIME matching is exact, so a type outside these four (including a different case such as
        // image/PNG) takes the re-encode path even when the file is small.
        Set allowed = SetsKt.setOf(new String[]{"image/jpeg", "image/png", "image/gif", "image/webp"});
        if (raw.length <= MAX_AVATAR_UPLOAD_BYTES && allowed.contains(mime)) {
            String ext;
            // Reached only for the four allowed types; image/jpeg falls to the default and gets
            // jpg.
            switch (mime) {
                case "image/png":
                    ext = "png";
                    break;
                case "image/gif":
                    ext = "gif";
                    break;
                case "image/webp":
                    ext = "webp";
                    break;
                default:
                    ext = "jpg";
                    break;
            }
            return new PreparedAvatarUpload(raw, mime, ext);
        }
        // Oversized or unsupported input: shrink to the edge limit, then re-encode.
        Bitmap bmp = decodeScaledAvatarBitmap(raw);
        if (bmp == null) {
            throw new IllegalArgumentException(AppTexte.INSTANCE.s(R.string.profilevm_avatar_process_failed));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Tries quality 90, 82, 74, 66 and 58 in turn, five attempts, and stops at the first that
        // fits. reset() clears the stream before each attempt, so only the last encoding is kept.
        int quality = 90;
        do {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 8;
            if (baos.size() <= MAX_AVATAR_UPLOAD_BYTES) {
                break;
            }
        } while (quality >= 58);
        // Frees the decoded bitmap's pixels once encoding is done; bmp must not be used after
        // this.
        bmp.recycle();
        byte[] out = baos.toByteArray();
        // Still over 8 MiB even at quality 58.
        if (out.length > MAX_AVATAR_UPLOAD_BYTES) {
            throw new IllegalArgumentException(AppTexte.INSTANCE.s(R.string.profilevm_avatar_too_big));
        }
        // The re-encoded result is always JPEG, whatever the input type was.
        return new PreparedAvatarUpload(out, "image/jpeg", "jpg");
    }
}
