package com.garnenix.us.maga.api.video;

import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.Body;
import unnamed.Call;
import unnamed.POST;
import unnamed.Path;

public interface VideoRecordApiService {
    /**
     * The annotation gives no path; the target address comes from url.
     */
    @POST
    Call<BaseResponse> report(@Path String url, @Body JSONObject jsonObject);
}
