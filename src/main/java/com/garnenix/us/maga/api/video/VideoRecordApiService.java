/*
 * Retrofit service that POSTs a JSONObject body to a caller-supplied URL, expecting a
 * BaseResponse.
 */
package com.garnenix.us.maga.api.video;

import org.json.JSONObject;

import unnamed.BaseResponse;
import retrofit2.http.Body;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VideoRecordApiService {
    @POST
    Call<BaseResponse> report(@Url String url, @Body JSONObject jsonObject);
}
