package com.prisanex.wau.bean;

import com.callanex.ads.AdInfo;

/**
 * Base for items that may carry an ad. adInfo stays null until setAdInfo is called.
 */
public class AdHolderBean {
    public AdInfo adInfo;

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    //check if ad has been set adInfo or not
    public boolean hasAdInfo() {
        return adInfo != null;
    }

    //"adInfo" is not null, AND adInfo reports itself as loaded
    public boolean isAdLoaded() {
        return adInfo != null && adInfo.isLoaded();
    }
}
