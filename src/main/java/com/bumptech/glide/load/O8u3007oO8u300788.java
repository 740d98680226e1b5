/*
 * Asks a list of image header parsers, one at a time, for an image's type or its orientation, and
 * stops at the first definite answer. Each public entry method turns its source (an InputStream, a
 * ByteBuffer or a ParcelFileDescriptorRewinder) into a callback. One of the two loop methods then
 * calls that callback with each parser in list order. A parser reports no answer with UNKNOWN or
 * -1. Stream sources are marked once and reset after every parser, while descriptor sources are
 * rewound around every parser, so each parser reads from the start.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

public final class O8u3007oO8u300788 {

    /**
     * A functional interface to have the {@link ImageHeaderParser} file type handler iterator logic
     * in a single place and have parsing logic in the classes which call it.
     */
    public interface u3007O {
        /**
         * Returns the type that this one parser finds, or UNKNOWN so that the loop in 〇O moves on
         * to the next parser.
         */
        ImageHeaderParser.ImageType O8〇oO8〇88(ImageHeaderParser parser) throws IOException;
    }

    /**
     * A functional interface to have the {@link ImageHeaderParser} orientation handler iterator
     * logic in a single place and have parsing logic in the classes which call it.
     */
    public interface Oo0 {
        /**
         * Returns the orientation that this one parser finds, or -1 so that the loop in 〇O8 moves
         * on to the next parser.
         */
        int O8〇oO8〇88(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Orientation for a stream source: a null stream gives -1 without calling any parser, and any
     * buffer the wrapper needs is borrowed from byteArrayPool.
     */
    public static int O8〇oO8〇88(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // Parsers rely on mark and reset, so a stream that can't mark is wrapped in a pooled
        // buffered stream that can.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Marks the start so each parser can reset the stream before the next one reads it.
        is.mark(5242880);
        // A final copy is needed because the anonymous callback captures it, and is itself is
        // reassigned above.
        final InputStream markedStream = is;
        return 〇O8(parsers, new Oo0() {
            @Override
            public int O8〇oO8〇88(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    // The reset runs whether the parser returned or threw, so the next parser
                    // starts at the mark; per the InputStream contract, reset may throw if a
                    // parser read past the 5242880-byte mark limit.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * The first result other than -1 wins and later parsers are never called; for example, results
     * -1 then 6 return 6 without asking a third parser. An empty list returns -1, and an
     * IOException from any parser ends the loop.
     */
    public static int 〇O8(@NonNull List<ImageHeaderParser> parsers, Oo0 callback) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = callback.O8〇oO8〇88(parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType 〇o0〇o0(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Marks the start so each parser can reset the stream before the next one reads it.
        is.mark(5242880);
        final InputStream markedStream = is;
        return 〇O(parsers, new u3007O() {
            @Override
            public ImageHeaderParser.ImageType O8〇oO8〇88(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType 〇oO(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return 〇O(parsers, new u3007O() {
            @Override
            public ImageHeaderParser.ImageType O8〇oO8〇88(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(buffer);
            }
        });
    }

    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType Oo0(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return 〇O(parsers, new u3007O() {
            @Override
            public ImageHeaderParser.ImageType O8〇oO8〇88(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                ImageHeaderParser.ImageType imageType;
                try {
                    // rewindAndGet runs before the stream is opened, so the parser never starts
                    // mid-file.
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    imageType = imageHeaderParser.getType(inputStream);
                } catch (Throwable th) {
                    // inputStream is still null here when opening the stream itself failed, so
                    // there is nothing to close.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused2) {
                        }
                    }
                    // The descriptor is rewound even on failure, then the original error is
                    // rethrown and ends the loop.
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                try {
                    // A failure to close is ignored because the type has already been read.
                    inputStream.close();
                } catch (IOException unused) {
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                return imageType;
            }
        });
    }

    @RequiresApi(21)
    public static int 〇Ooo(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return 〇O8(parsers, new Oo0() {
            @Override
            public int O8〇oO8〇88(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                int orientation;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = imageHeaderParser.getOrientation(inputStream, byteArrayPool);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused2) {
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType 〇O(@NonNull List<ImageHeaderParser> parsers, u3007O callback) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parse = callback.O8〇oO8〇88(parsers.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
