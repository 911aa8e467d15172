/*
 * Gson model for the list of settings items read from the JSON key "setting_items". Each entry
 * holds display text, icon URLs, a scheme to open, and flags for login, red dot, enabled state and
 * arrow. @Keep stops code shrinking from renaming or removing these reflected fields.
 */
package com.garnenix.us.maga.ui.widget.item.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import java.util.List;


@Keep
public class MeTabSettingItemData {

    @Keep
    public class ItemData {
        @SerializedName("img_url")
        public String iconUrl;

        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;

        @SerializedName("scheme")
        public String scheme;

        @SerializedName("scheme_need_login")
        public boolean skipNeedLogin;

        @SerializedName("right_icon_url")
        public String rightIconUrl;

        @SerializedName("red_point")
        public boolean showRedDot;

        @SerializedName("name")
        public String name;

        @SerializedName("enable")
        public boolean enable;

        @SerializedName("show_right_arrow")
        public boolean showArrow;
    }

    @SerializedName("setting_items")
    public List<ItemData> data;
}
