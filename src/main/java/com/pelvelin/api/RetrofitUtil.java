/*
 * Lazily builds one Retrofit ApiService and shares it: getInstance creates the holder on its first
 * call under a class lock, and getAPI hands out the service made in the constructor.
 */
package com.pelvelin.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ApiService of the app-config server; its base URL is the setting pelvelin.api.
 */
public class RetrofitUtil {
    private static RetrofitUtil instance;
    private final ApiService api;

    /**
     * Protected so a subclass can pass its own base URL; Retrofit requires that URL to end in a
     * slash, as both defaults do.
     */
    protected RetrofitUtil(String baseUrl) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil(System.getProperty("pelvelin.api", "http://localhost:8080/"));
        }
        return instance;
    }

    public ApiService getAPI() {
        return api;
    }
}
