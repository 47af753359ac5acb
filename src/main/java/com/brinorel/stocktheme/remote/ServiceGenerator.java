/*
 * Builds Retrofit service proxies whose HTTP client uses EtcLib's certificate-pinned socket
 * factory together with the platform's default X509 trust manager. Each call creates a new
 * OkHttpClient and Retrofit instance against RemoteService.BASE_URL, so nothing is shared between
 * calls.
 */
package com.brinorel.stocktheme.remote;

import com.brinorel.stocktheme.MyApplication;
import com.brinorel.stocktheme.lib.EtcLib;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceGenerator {
    //client 생성용 static method
    public static <S> S createService(Class<S> serviceClass) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // With level NONE the interceptor stays in the chain but logs nothing; raising the level
        // enables request and response logging.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


        //기본 trust manager 조회
        X509TrustManager trustManager = null;

        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // A factory initialised with a null KeyStore uses the system trust store; exactly one
            // X509TrustManager is required because OkHttp's sslSocketFactory overload takes one.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[] { trustManager }, null);
            sslContext.getSocketFactory();
        } catch (Exception e) {
        }



        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor);
        //인증서 pinning 처리
        httpClientBuilder.sslSocketFactory(EtcLib.getPinnedCertSslSocketFactory(MyApplication.getGlobalApplicationContext()), trustManager);

        int networkWaitTime = 70;//넉넉한 타임아웃 세팅
        // Only the read timeout is raised to 70 seconds; connect and write timeouts keep OkHttp's
        // defaults.
        httpClientBuilder.readTimeout(networkWaitTime, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RemoteService.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();

        return retrofit.create(serviceClass);
    }
}
