/*
 * Builds and caches the one APIService the app shares, aimed at ConstantData.MAIN_ADDRESS. Each
 * request passes through an interceptor that adds TokenStore's token and CSRF values as headers
 * and then stores the response's server time back in TokenStore. Gson parses the bodies, and a
 * main-thread executor delivers the callbacks. getAPIService is synchronized and builds again only
 * when the address differs from the one the cached service used.
 */
package com.rendavia.rbmbsf.net;

import android.os.Handler;
import android.os.Looper;

import com.rendavia.rbmbsf.common.ConstantData;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static APIService mAPIService;
    /**
     * The address the cached service was built with, compared against ConstantData.MAIN_ADDRESS on
     * every call.
     */
    private static String mBaseUrl;

    /**
     * Rebuilt whenever ConstantData.MAIN_ADDRESS has changed since the last build.
     */
    public static synchronized APIService getAPIService() {
        // ConstantData.MAIN_ADDRESS must not be null, since equals is called on it; services
        // handed out earlier keep pointing at the old address.
        if (mAPIService == null || !ConstantData.MAIN_ADDRESS.equals(mBaseUrl)) {
            mBaseUrl = ConstantData.MAIN_ADDRESS;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Read on each request, so a new token takes effect without rebuilding
                            // the client.
                            RefreshTokenData data = TokenStore.getTokenStore().getRefreshTokenData();
                            Request.Builder builder = chain.request().newBuilder();
                            // Headers are set only for non-null values, and header replaces any
                            // header of the same name the request already had.
                            if (data.getToken() != null) {
                                builder.header("token", data.getToken());
                            }
                            if (data.getCsrf_code_value() != null) {
                                builder.header("X-CSRF-Token", data.getCsrf_code_value());
                            }
                            Response response = chain.proceed(builder.build());
                            // Uses the server's Date header so the stored time follows the server
                            // clock, and falls back to the device clock when the header is missing
                            // or cannot be parsed.
                            Date date = response.headers().getDate("Date");
                            TokenStore.getTokenStore().setRequestTime(date != null ? date.getTime() : System.currentTimeMillis());
                            return response;
                        }
                    })
                    .build();
            // Callbacks run on the main thread, as the callers update views in them.
            final Handler handler = new Handler(Looper.getMainLooper());
            // Retrofit needs a base URL whose path ends in '/', and the relative paths of
            // APIService are appended to it.
            mAPIService = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return mAPIService;
    }
}
