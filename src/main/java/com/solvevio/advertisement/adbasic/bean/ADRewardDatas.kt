package com.solvevio.advertisement.adbasic.bean

import androidx.annotation.Keep

import unnamed.JsonField

@Keep
data class ADRewardDatas(
    @JsonField("list")
    val adConfigs: List<ADRewardData>,
    @JsonField("extra")
    val extra: String
)
