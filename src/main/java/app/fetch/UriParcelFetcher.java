/*
 * Glide local-URI fetcher that opens a content Uri read-only through the ContentResolver and
 * yields its ParcelFileDescriptor, which close() shuts when the base LocalUriFetcher cleans up.
 */
package app.fetch;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;
import com.bumptech.glide.load.data.LocalUriFetcher;

/**
 * 通过 ContentResolver 从 Uri 获取 {@link android.os.ParcelFileDescriptor} 的加载器
 */
public class UriParcelFetcher extends LocalUriFetcher<ParcelFileDescriptor> {

    public UriParcelFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        // A null result from openAssetFileDescriptor becomes a FileNotFoundException, so the base
        // class reports a load failure instead of passing null on; only the descriptor is
        // returned, without the start offset or length.
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }

        return assetFileDescriptor.getParcelFileDescriptor();
    }

    @Override
    public void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

}
