package com.telrotro.app;

import android.content.Context;

import com.telrotro.app.nfc.FlowListener;
import com.telrotro.app.nfc.NfcFlowStatus;
import com.telrotro.app.nfc.NfcTagStatus;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public final class AppUtils {
    /**
     * Throws IllegalArgumentException with errorMessage when expression is false, and returns
     * normally otherwise.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Returns reference unchanged, so the check can sit inline in an assignment or call.
     */
    public static <T> T requireNonNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for non-negative results. For example, 3dp
     * at density 1.5 is 4.5, plus 0.5 is 5.0, giving 5px. Negative results truncate toward zero
     * instead.
     */
    public static int dpToPx(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // Reports a payment result; bit 2 of mask drops the flow, and the data is always passed as null.
    public static void invokeWithDefaults(FlowListener listener,
                                          NfcFlowStatus status,
                                          String flow,
                                          JSONObject nsCashData,
                                          int mask,
                                          Object marker) {
        // Only the bit with value 2 is tested, so mask 3 drops flow and mask 1 keeps it.
        // nsCashData and marker are never read.
        if ((mask & 2) != 0) {
            flow = null;
        }

        listener.onNfcPaymentResult(status, flow, null);
    }

    // Reports a tag result; bit 2 of mask drops the tag data.
    public static void invokeTagResultWithDefaults(FlowListener listener,
                                                   NfcTagStatus tagStatus,
                                                   String tagData,
                                                   Object tagExtra,
                                                   int mask,
                                                   Object marker) {
        // Same mask test as invokeWithDefaults. tagExtra and marker are never read.
        if ((mask & 2) != 0) {
            tagData = null;
        }

        listener.onNfcTagResult(tagStatus, tagData, null);
    }

    /** Reports a payment result without a message. */
    public static void invokeWithDefaults(FlowListener listener, NfcFlowStatus status) {
        invokeWithDefaults(listener, status, null, null, 2, null);
    }

    /** Reports a payment result with a message. */
    public static void invokeWithDefaults(FlowListener listener, NfcFlowStatus status, String message) {
        invokeWithDefaults(listener, status, message, null, 0, null);
    }

    /** Reports a tag result without a message. */
    public static void invokeWithDefaultsY0(FlowListener listener, NfcTagStatus tagStatus) {
        invokeTagResultWithDefaults(listener, tagStatus, null, null, 2, null);
    }

    /** Reports a tag result with a message. */
    public static void invokeWithDefaultsY0(FlowListener listener, NfcTagStatus tagStatus, String message) {
        invokeTagResultWithDefaults(listener, tagStatus, message, null, 0, null);
    }

    /** Reports a tag result with a message. */
    public static void invokeTagStatusWithDefaults(FlowListener listener, NfcTagStatus tagStatus, String message) {
        invokeTagResultWithDefaults(listener, tagStatus, message, null, 0, null);
    }

    /**
     * Returns the orientation of the image from {@code is}, or -1 if no orientation could be
     * determined.
     *
     * @param parsers   The parsers used to read the orientation information.
     * @param is        An {@link InputStream} to parse the orientation from.
     * @param byteArrayPool Pool of bytes arrays to use with {@link InputStream} when handling the source
     *                      image.
     */
    public static int getOrientation(
            List<ImageHeaderParser> parsers,
            InputStream is,
            ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }
        // The wrapper adds mark and reset support, since every parser must start reading from the
        // same position.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Up to 5 MiB (5,242,880 bytes) may be read before reset. A parser that reads past that
        // can make reset fail with an IOException.
        is.mark(5 * 1024 * 1024);

        int size = parsers.size();
        // Parsers are tried in list order and the first result other than -1 wins, so list order
        // sets priority. An empty list returns -1.
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // This sits in finally so the stream is rewound after a parser throws and after
                // one succeeds, leaving it at the mark for the caller.
                is.reset();
            }
        }
        return -1;
    }

    /**
     * Returns the type of the image from {@code is}, or {@code UNKNOWN} if no type could be
     * determined.
     *
     * @param parsers   The parsers used to read the image type.
     * @param is        An {@link InputStream} to parse the type from.
     * @param byteArrayPool Pool of bytes arrays to use with {@link InputStream} when handling the source
     *                      image.
     */
    public static ImageHeaderParser.ImageType getImageType(
            List<ImageHeaderParser> parsers,
            InputStream is,
            ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Same wrapping, mark limit, reset and ordering rules as getOrientation, with UNKNOWN in
        // place of -1.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5 * 1024 * 1024);

        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType imageType = parser.getType(is);
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return imageType;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
