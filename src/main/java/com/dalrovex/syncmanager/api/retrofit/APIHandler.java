/*
 * Builds one process-wide Retrofit instance and hands out implementations of Retrofit service
 * interfaces from it. getApiInterface creates the shared adapter on first use through
 * getRestAdapter, which sets up Gson and attaches the OkHttp client from getClient. Later calls
 * reuse that adapter, so the base URL and client settings are fixed at first use.
 */
package com.dalrovex.syncmanager.api.retrofit;

import com.dalrovex.utilities.network_utility.BaseUrlUtility;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIHandler<T> {
    /**
     * Shared by all APIHandler instances whatever their type argument; null until the first
     * getApiInterface call.
     */
    private static Retrofit restAdapter = null;

    private static OkHttpClient getClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // NONE level logs nothing for any call.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okHttpBuilder.addInterceptor(loggingInterceptor);
        // Connect, read and write are each allowed up to 180 seconds before the call fails.
        okHttpBuilder.connectTimeout(180, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(180, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(180, TimeUnit.SECONDS);

        return okHttpBuilder.build();
    }

    private static Retrofit getRestAdapter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only fields marked with Gson's Expose annotation are read or written; the strategy below
        // also drops any field declared on RealmObject itself.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.setExclusionStrategies(
                new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        Class<?> declaringClass = f.getDeclaringClass();
                        return declaringClass.equals(RealmObject.class);
                    }
                }
        );
        Gson gson = gsonBuilder.create();
        if (restAdapter == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(BaseUrlUtility.getBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.client(getClient());
            restAdapter = builder.build();
        }
        return restAdapter;
    }

    public T getApiInterface(Class<T> interfaceName){
        T api = null;
        try {
            if (restAdapter == null) {
                restAdapter = getRestAdapter();
            }
            // Any exception while building the adapter or creating the interface is printed and
            // null is returned, so callers must check the result.
            api = restAdapter.create(interfaceName);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return api;
    }
}
