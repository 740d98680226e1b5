package app.fetch;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * 包装数据并可再次获取该数据的接口。
 *
 * @param <T> 数据的类型
 */
public interface DataResource<T> {
    /**
     * 返回包装的数据.
     */
    @NonNull
    T get() throws IOException;

    /**
     * 回收资源.
     */
    void recycle();

    /**
     * 创建 {@link DataResource} 的工厂.
     *
     * @param <T> 数据的类型.
     */
    interface ResourceFactory<T> {
        /**
         * 返回该工厂处理的数据类型
         */
        @NonNull
        Class<T> getResourceClass();

        /**
         * 使用 {@link DataResource} 包装数据
         *
         * @param data 要包装的数据
         */
        @NonNull
        DataResource<T> wrap(@NonNull T data);
    }
}
