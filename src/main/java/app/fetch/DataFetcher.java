package app.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.DataSource;

/**
 * 获取数据的接口，结果通过回调返回。
 */
public interface DataFetcher<T> {

    /**
     * 返回数据所用的实际类型
     */
    @NonNull
    Class<T> getDataClass();

    /**
     * 获取数据
     *
     * @param priority 当前请求的优先级
     * @param callback 获取到数据或获取失败时调用的回调
     */
    void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

    /**
     * 清理或回收资源
     */
    void cleanup();

    /**
     * 取消请求
     */
    void cancel();

    /**
     * 返回数据的来源
     */
    @NonNull
    DataSource getDataSource();


    /**
     * 获取数据的回调
     *
     * @param <T> 加载的数据的类型
     */
    interface DataCallback<T> {
        /**
         * 数据准备好时调用
         *
         * @param data 加载到的数据，或null
         */
        void onDataReady(@Nullable T data);

        /**
         * 加载数据失败时调用
         *
         * @param e 加载数据失败的错误
         */
        void onLoadFailed(@NonNull Exception e);
    }
}
