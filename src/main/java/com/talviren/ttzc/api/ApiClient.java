package com.talviren.ttzc.api;

import com.talviren.ttzc.service.XianShangApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the search service once. XianShangApi names its URL in full, so the base URL is only
 * Retrofit's required default.
 */
public class ApiClient {
    private static XianShangApi service;

    public static synchronized XianShangApi getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl("http://mapp.tiankong.com/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(XianShangApi.class);
        }
        return service;
    }
}
