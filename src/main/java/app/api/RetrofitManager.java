/*
 * Keeps one ApiService and rebuilds it when the server address changes. setBaseUrl normalizes and
 * stores an address. currentBaseUrl falls back from the static field to prefs on a cold start.
 * getApiService compares that address with the one its service was built for before reusing the
 * service. The OkHttp client built there routes every request through TokenInterceptor, which
 * fills in the stored token.
 */
package app.api;

import android.text.TextUtils;

import com.cyteren.jy.exception.ForestException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.api2.ApiService;
import app.util.UrlConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.SpUtils;

/**
 * Builds the Retrofit {@link ApiService} against the server address in {@link UrlConfig#baseUrl}
 * (kept in prefs "baseUrl" once switched). Every request carries the login token in the header
 * {@code token}.
 */
public class RetrofitManager {

    public static final String TOKEN_HEADER = "token";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static RetrofitManager instance;

    private ApiService apiService;
    /**
     * Holds the address apiService was built against. A mismatch in getApiService forces a
     * rebuild, so the service never outlives a server switch.
     */
    private String builtFor;

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Points UrlConfig.baseUrl (the server address, no trailing slash) at a new server. A text
     * without a scheme gets "http://". The value is kept in prefs so the next start uses it too.
     */
    public static synchronized void setBaseUrl(String url) {
        String normalized = normalize(url);
        UrlConfig.baseUrl = normalized;
        SpUtils.putString("baseUrl", normalized);
    }

    public static String currentBaseUrl() {
        String url = UrlConfig.baseUrl;
        if (TextUtils.isEmpty(url)) {
            // Prefs are read only while the field is empty, for instance after a process restart.
            // An empty prefs value leaves the field untouched, so the next call tries prefs again.
            url = normalize(SpUtils.getString("baseUrl", ""));
            if (!TextUtils.isEmpty(url)) {
                UrlConfig.baseUrl = url;
            }
        }
        return url == null ? "" : url;
    }

    public static String normalize(String url) {
        if (url == null) {
            return "";
        }
        String value = url.trim();
        if (value.isEmpty()) {
            return "";
        }
        if (!value.startsWith("http://") && !value.startsWith("https://")) {
            value = "http://" + value;
        }
        // This loops so that several trailing slashes are all removed. getApiService adds exactly
        // one back.
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public synchronized ApiService getApiService() {
        String url = currentBaseUrl();
        if (TextUtils.isEmpty(url)) {
            // An empty address fails fast with a ForestException instead of letting Retrofit be
            // built against "/" alone.
            throw new ForestException(ForestException.NETWORK_ERROR, "未设置服务器地址");
        }
        if (apiService == null || !url.equals(builtFor)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            builtFor = url;
        }
        return apiService;
    }

    /**
     * Adds the stored login token unless the request names one itself (the face check after
     * login sends the new token before it is stored).
     */
    public static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.header(TOKEN_HEADER) == null) {
                String token = SpUtils.getString("token", "");
                // With no stored token the request goes out without the header at all, never with
                // an empty one.
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder().header(TOKEN_HEADER, token).build();
                }
            }
            return chain.proceed(request);
        }
    }
}
