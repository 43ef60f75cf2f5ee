/*
 * Builds one process-wide Retrofit instance on an OkHttp client that logs full request and
 * response bodies, adds a Basic Authorization header to every request and uses 60-second read and
 * connect timeouts. getRetrofit creates it lazily under a class lock. Inside that lock, initClient
 * builds the client and must call createSslSocketFactory first, because that call fills the
 * trustManagers array the builder reads. The shared Gson reads and writes dates with a
 * day-month-year, hour-minute-second pattern.
 */
package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Serializable;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient implements Serializable {

    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    private static Gson gson = new GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm:ss").create();

    private RetrofitClient() {
        if(retrofit != null){
            throw new RuntimeException("Let use getInstance() instead of constructor ");
        }
    }

    /**
     * Only the first call's context and baseURL take effect; later calls get the cached instance
     * even when they pass a different base URL.
     */
    public static Retrofit getRetrofit(Context context, String baseURL) {

        if(retrofit == null) {
            synchronized (RetrofitClient.class) {
                if(retrofit == null) {
                    initClient(context);

                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseURL)
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build();
                }
            }
        }

        return retrofit;
    }

    static void initClient(Context context) {
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        try {
            SSLSocketFactory sslSocketFactory = createSslSocketFactory(context);
            // OkHttp takes the X509TrustManager behind the socket factory, so the first entry of
            // the array that createSslSocketFactory just stored is passed with it.
            okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request.Builder requestBuilder = chain.request().newBuilder();
                            // The token is read on every request, not once, so a new value in
                            // SessionState applies to later requests without rebuilding the
                            // client.
                            String authToken = SessionState.authToken;
                            // basic credentials use the token as both user name and password
                            requestBuilder.addHeader("Authorization", Credentials.basic(authToken, authToken));
                            return chain.proceed(requestBuilder.build());
                        }
                    })
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by createSslSocketFactory and read by initClient; it holds the default trust
     * managers from the most recent factory.
     */
    private static TrustManager[] trustManagers;
    public static SSLSocketFactory createSslSocketFactory(Context context) throws KeyManagementException, NoSuchAlgorithmException {

        // use the platform's default trust store
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            trustManagerFactory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            // Wraps the key-store failure so that callers handle only the two declared exception
            // types.
            throw new KeyManagementException(e);
        }
        trustManagers = trustManagerFactory.getTrustManagers();

        SSLContext sslContext = SSLContext.getInstance("SSL");
        // No key managers are given, so the client presents no certificate of its own; the trust
        // managers alone decide which server certificates are accepted.
        sslContext.init(null, trustManagers, new SecureRandom());

        return sslContext.getSocketFactory();
    }
}
