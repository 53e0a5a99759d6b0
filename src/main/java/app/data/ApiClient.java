/*
 * Holds one shared OkHttp client and a lazily built Retrofit instance. The static block configures
 * the client before getRetrofit can read it.
 */
package app.data;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    public static final String API_BASE_URL = "http://radio-api.example/api/";
    public static Retrofit retrofit = null;
    /**
     * Built once in the static block, with the JSON interceptor and 30-second read, connect and
     * write timeouts.
     */
    public static OkHttpClient httpClient;
    static {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        AcceptJsonInterceptor interceptor = new AcceptJsonInterceptor();
        builder.addInterceptor(interceptor);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        httpClient = builder.build();

    }
    public static Retrofit getRetrofit() {
        // The first call builds the instance with Gson conversion on the shared client; every
        // later call returns that same object.
        if (ApiClient.retrofit  == null) {

            ApiClient.retrofit = new Retrofit.Builder().baseUrl(API_BASE_URL).client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(new Gson())).build();

        }
        return retrofit;
    }
}
