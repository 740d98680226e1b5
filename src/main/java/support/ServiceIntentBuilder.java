/*
 * Collects query parameters through chained setters, then build reads the stored service address,
 * appends each parameter and puts the result into a WebActivity intent under the url extra.
 * Parameters accumulate across calls in insertion order; a later call with the same key replaces
 * its value but keeps its first position. All four setter names do the same merge.
 */
package support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyteren.jy.activity.WebActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import utils.SpUtils;

/**
 * Intent opening customer service: the service web page whose address the global config stores
 * under SpUtils "serviceUrl", shown in WebActivity, with the given params (device and channel
 * info) added to its query.
 */
public class ServiceIntentBuilder {

    public static final String KEY_SERVICE_URL = "serviceUrl";

    public final Context context;
    /**
     * LinkedHashMap keeps keys in the order first added, which is the order they appear in the
     * query.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    public ServiceIntentBuilder(Context context) {
        this.context = context;
    }

    public ServiceIntentBuilder setParams(Map<String, String> params) {
        // A null map is ignored, so the chain goes on unchanged.
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public ServiceIntentBuilder setExtras(Map<String, String> extras) {
        return setParams(extras);
    }

    public ServiceIntentBuilder withParams(Map<String, String> params) {
        return setParams(params);
    }

    public ServiceIntentBuilder params(Map<String, String> params) {
        return setParams(params);
    }

    public Intent build() {
        // With no stored address the base is empty and only the appended query remains in the url.
        Uri.Builder url = Uri.parse(SpUtils.getString(KEY_SERVICE_URL, "")).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url.build().toString());
        // Starting an activity from a non-activity context such as the application needs a new
        // task, otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
