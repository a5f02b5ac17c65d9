/*
 * Lazily built singleton holding one Retrofit with an OkHttp client, Gson conversion and RxJava2
 * call adapters; getService makes typed API interfaces from it. The address is fixed when the
 * instance is first built, so a later change to the system property has no effect.
 */
package network;

import com.cechat.face.R;
import com.mirage.platform.base.BaseApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services against the backend's address: the system property api.base.url,
 * else the string resource api_base_url. Each request carries the stored login token.
 */
public class ServiceLocator {
    /**
     * Volatile, so the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile ServiceLocator instance;
    private final Retrofit retrofit;

    private ServiceLocator() {
        String baseUrl = System.getProperty("api.base.url");
        if (baseUrl == null) {
            baseUrl = BaseApplication.getInstance().getString(R.string.api_base_url);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Fetched on every request, not once when the client is built.
                    String token = api.ApiService.getToken();
                    Request request = chain.request();
                    // Without a token, the request goes out unchanged with no token header.
                    if (token != null) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public <T> T getService(Class<T> cls) {
        // Retrofit creates a new proxy on each call, so callers can keep and reuse the result.
        return retrofit.create(cls);
    }
}
