/*
 * Listener for finished image lists with a total, and for percent progress.
 */
package app.api;

import com.cyteren.jy.bean.OSSImageBean;

import java.util.List;

public interface ImageListCallback {

    void onImagesReady(List<OSSImageBean> imagePathList, int totalCount);

    void onProgress(int percent);
}
