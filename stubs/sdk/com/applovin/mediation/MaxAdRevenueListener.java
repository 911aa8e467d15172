// Stand-in for com.applovin.mediation.MaxAdRevenueListener (AppLovin MAX SDK, an ad service that
// is not rebuilt here). The stand-in's ads pay no revenue, so it is never called.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
