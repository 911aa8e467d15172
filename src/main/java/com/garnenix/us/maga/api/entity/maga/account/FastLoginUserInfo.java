package com.garnenix.us.maga.api.entity.maga.account;

import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct;
import com.garnenix.us.maga.api.entity.maga.member.Tiara;

import unnamed.JsonField;

public class FastLoginUserInfo {

    /**
     * Parsing follows the JsonField keys, not the field names; for example, "smid" fills gameId
     * and "assets" fills tiara.
     */
    @JsonField("id")
    public long mid;

    @JsonField("type")
    public int type;

    @JsonField("smid")
    public String gameId;

    @JsonField("gsmid")
    public String guestGameId;

    @JsonField("name")
    public String name;

    @JsonField("avatar")
    public long avatar;

    @JsonField("avatar_urls")
    public ImgUrlStruct avatarUrl;

    @JsonField("assets")
    public Tiara tiara;

    @JsonField("token")
    public String token;

    @JsonField("pwd")
    public String pwd;
}
