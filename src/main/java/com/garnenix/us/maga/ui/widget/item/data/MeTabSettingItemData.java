package com.garnenix.us.maga.ui.widget.item.data;

import androidx.annotation.Keep;

import java.util.List;

import unnamed.JsonField;

@Keep
public class MeTabSettingItemData {

    @Keep
    public class ItemData {
        @JsonField("img_url")
        public String iconUrl;

        @JsonField("title")
        public String title;

        @JsonField("desc")
        public String desc;

        @JsonField("scheme")
        public String scheme;

        /**
         * Bound to the key scheme_need_login even though the field name differs. Renaming the
         * field is harmless, but renaming the key breaks parsing.
         */
        @JsonField("scheme_need_login")
        public boolean skipNeedLogin;

        @JsonField("right_icon_url")
        public String rightIconUrl;

        @JsonField("red_point")
        public boolean showRedDot;

        @JsonField("name")
        public String name;

        @JsonField("enable")
        public boolean enable;

        @JsonField("show_right_arrow")
        public boolean showArrow;
    }

    @JsonField("setting_items")
    public List<ItemData> data;
}
