/*
 * Builds the app's networking objects once, in the static initializer. It first makes a single
 * OkHttp client with basic logging, 60-second read and connect timeouts, and retry on connection
 * failure. It then builds a Retrofit instance using that client, Gson conversion and the wallpaper
 * base URL, and finally creates the ApiServices proxy from it.
 */
package com.tools.control.center.simplecontrol.ios26.service;

import com.tools.control.center.simplecontrol.ios26.BuildConfig;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitInstance {

    public static final OkHttpClient client;

    public static final Lazy<Retrofit> retrofit$delegate;
    public static final Lazy<ApiServices> api$delegate;
    /** The API as Kotlin callers read it (RetrofitInstance.api): taken when the class loads, so both lazies are built then. */
    public static final ApiServices api;

    static {


        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs the request line and the response code, size and time, without headers or
        // bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder clientBuilder =
                new OkHttpClient.Builder()
                        .addInterceptor(httpLoggingInterceptor)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true);

        client = clientBuilder.build();

        retrofit$delegate = LazyKt.lazy(() -> {
            // Retrofit rejects a base URL whose path does not end in a slash, and relative paths
            // such as wallpapers.json resolve against it.
            Retrofit instance = new Retrofit.Builder().baseUrl(BuildConfig.WALLPAPER_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();
            return instance;
        });

        api$delegate = LazyKt.lazy(() -> {
            return  retrofit$delegate.getValue().create(ApiServices.class);
        });
        api = api$delegate.getValue();


    }

}
