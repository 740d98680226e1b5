/*
 * Interface that turns one or more string arguments into Glide load data and exposes an
 * IntListener through getFetcher.
 */
package app.loader;

import androidx.annotation.NonNull;

import app.shell.IntListener;

import com.bumptech.glide.load.model.ModelLoader.LoadData;

/**
 * 根据字符串参数加载数据的接口
 */
public interface StringModelLoader {
    /**
     * 根据给定的字符串返回加载数据
     *
     * @param model     字符串参数
     */
    LoadData load(@NonNull String... model);

    IntListener getFetcher();
}
