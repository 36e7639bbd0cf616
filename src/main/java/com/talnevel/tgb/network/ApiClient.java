package com.talnevel.tgb.network;

import com.talnevel.tgb.constant.ApiConfig;
import com.talnevel.tgb.network.domain.DomainManager;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HTTP client of the app: Retrofit (RxJava 2 call adapter, Gson) over OkHttp, serving
 * {@link TgbApiService} at ApiConfig.getApiUrl(). Callers use {@code ApiClient.INSTANCE.getApiService()}.
 * The service is rebuilt whenever the API URL changed (the splash screen switches domains). It owns
 * the app's DomainManager, made before the first request so that the domain setting applies to it.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    /**
     * The path of the code's own API URL ("/wfbs-api/"). The splash screen sets the API URL to
     * scheme://domain with no path; the client keeps this path then, so every relative endpoint
     * still resolves under it.
     */
    public static final String API_PATH = HttpUrl.get(ApiConfig.getApiUrl()).encodedPath();

    /** Used while ApiConfig's timeout is unset (0 would mean no timeout at all). */
    private static final int DEFAULT_TIMEOUT_SECONDS = 15;

    private String apiUrl;
    private TgbApiService apiService;
    private DomainManager domainManager;

    private ApiClient() {
    }

    public synchronized DomainManager getDomainManager() {
        if (domainManager == null) {
            domainManager = new DomainManager();
        }
        return domainManager;
    }

    public synchronized TgbApiService getApiService() {
        getDomainManager();
        if (apiService == null || !ApiConfig.getApiUrl().equals(apiUrl)) {
            apiUrl = ApiConfig.getApiUrl();
            int timeout = ApiConfig.getTimeoutSeconds() > 0 ? ApiConfig.getTimeoutSeconds() : DEFAULT_TIMEOUT_SECONDS;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrlOf(apiUrl))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(TgbApiService.class);
        }
        return apiService;
    }

    /** Retrofit needs a base URL ending in "/"; a URL without a path gets the API path. */
    static String baseUrlOf(String apiUrl) {
        HttpUrl url = HttpUrl.get(apiUrl);
        String path = url.encodedPath();
        if ("/".equals(path)) {
            path = API_PATH;
        } else if (!path.endsWith("/")) {
            path = path + "/";
        }
        return url.newBuilder().encodedPath(path).build().toString();
    }
}
