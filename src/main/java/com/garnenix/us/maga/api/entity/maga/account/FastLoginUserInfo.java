package com.garnenix.us.maga.api.entity.maga.account;

import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct;
import com.garnenix.us.maga.api.entity.maga.member.Tiara;
import com.google.gson.annotations.SerializedName;


public class FastLoginUserInfo {

    /**
     * Parsing follows the SerializedName keys, not the field names; for example, "smid" fills gameId
     * and "assets" fills tiara.
     */
    @SerializedName("id")
    public long mid;

    @SerializedName("type")
    public int type;

    @SerializedName("smid")
    public String gameId;

    @SerializedName("gsmid")
    public String guestGameId;

    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public long avatar;

    @SerializedName("avatar_urls")
    public ImgUrlStruct avatarUrl;

    @SerializedName("assets")
    public Tiara tiara;

    @SerializedName("token")
    public String token;

    @SerializedName("pwd")
    public String pwd;
}
