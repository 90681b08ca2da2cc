package com.pelvelin.api;

/**
 * ApiService of the horoscope server; its base URL is the setting pelvelin.cons.
 */
public class RetrofitUtil_Api extends RetrofitUtil {
    private static RetrofitUtil_Api instance;

    private RetrofitUtil_Api(String baseUrl) {
        super(baseUrl);
    }

    public static synchronized RetrofitUtil_Api getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil_Api(System.getProperty("pelvelin.cons", "http://localhost:8080/"));
        }
        return instance;
    }
}
