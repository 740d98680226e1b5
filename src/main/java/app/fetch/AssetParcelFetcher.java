/*
 * Glide asset fetcher that opens a file from the AssetManager and returns its
 * ParcelFileDescriptor; the base AssetPathFetcher calls loadResource to open it and close to
 * release it.
 */
package app.fetch;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import com.bumptech.glide.load.data.AssetPathFetcher;

/**
 * 打开资产目录中的资产并获取其 ParcelFileDescriptor 的加载器
 */
public class AssetParcelFetcher extends AssetPathFetcher<ParcelFileDescriptor> {

    public AssetParcelFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public ParcelFileDescriptor loadResource(AssetManager assetManager, String assetPath)
            throws IOException {
        // openFd fails with an IOException for compressed assets; only the descriptor is kept, not
        // the asset's start offset or length.
        return assetManager.openFd(assetPath).getParcelFileDescriptor();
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
