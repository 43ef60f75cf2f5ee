/*
 * Each getInstance call builds a new ApiClient around a Retrofit instance from RetrofitClient,
 * using the base URL that FormatUtils gives for that context.
 */
package app.api;

import android.content.Context;

import app.support.FormatUtils;
import retrofit2.Retrofit;

/**
 * The app's connection to its server.
 */
public class ApiClient {
    private final Retrofit retrofit;

    private ApiClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static ApiClient getInstance(Context context) {
        return new ApiClient(RetrofitClient.getRetrofit(context, FormatUtils.getBaseUrl(context)));
    }
}
