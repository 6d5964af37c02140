package com.dalrovex.syncmanager.api.retrofit;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Retrofit interface behind ApiManager. Every path arrives whole (with its query string, or a
 * server "next" link) and is resolved against the base URL, so each method takes it as @Url.
 */
public interface ApiService {

    @GET
    Call<JsonObject> get(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Call<JsonObject> post(@Url String url, @HeaderMap Map<String, String> headers, @Body Object body);

    @PUT
    Call<JsonObject> put(@Url String url, @HeaderMap Map<String, String> headers, @Body Object body);

    @Multipart
    @PUT
    Call<JsonObject> putFile(@Url String url, @HeaderMap Map<String, String> headers,
                             @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part file);

    @DELETE
    Call<JsonObject> delete(@Url String url, @HeaderMap Map<String, String> headers);
}
