package app.hotspot;

import app.image.AdViewConfig;

import com.lanbelor.ads.impl.R;

/**
 * Layout configs the house ads share: the flow native ad uses the house flow ad layout with all
 * its assets.
 */
public final class AdLayouts {
    public static final AdViewConfig flowNativeConfig;

    static {
        // optionsId stays 0 and clickViewIds stays empty, so the whole view takes clicks.
        AdViewConfig.Builder builder = new AdViewConfig.Builder(R.layout._default_flow_banner_ad_layout_250);
        builder.titleId = R.id.mFlowBannerTitleTv;
        builder.descId = R.id.mFlowBannerDescTv;
        builder.mainImageId = R.id.mFlowBannerMainIv;
        builder.iconId = R.id.mFlowBannerIconIv;
        builder.ctaId = R.id.mFlowBannerCtaTv;
        flowNativeConfig = new AdViewConfig(builder);
    }
}
