/*
 * Holds the content of a loaded native ad (text, image URLs, links, and impression and report
 * flags) on top of an ad controller. It declares the hooks a concrete network must supply to build
 * the view and register clicks. The request is taken from the inherited adConfig, and toString
 * returns a debug dump of the content fields.
 */
package ad.nativead;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.image.AdViewHolder;
import adcore.AdControllers;
import contract.AdSourceContract;
import controller.AdController;
import config.AdRequest2;

public abstract class NativeAdSource extends AdControllers implements AdSourceContract {
    @NonNull
    public final AdRequest2 params;

    @Nullable
    public String title;

    // 广告内容
    @Nullable
    public String description;

    @Nullable
    public String callToAction;

    @Nullable
    public String iconImageUrl;
    @Nullable
    public String mainImageUrl;
    @Nullable
    public String adChoiceUrl;
    @Nullable
    public String jumpLink;
    public boolean impressed;
    @Nullable
    public String referrer;
    public long expireMillis;
    public boolean reported;

    public NativeAdSource(@NonNull final AdController controller) {
        super(controller);
        // Construction throws ClassCastException if the controller's config is not an AdRequest2.
        this.params = (AdRequest2) adConfig;
        this.impressed = false;
        // Defaults to 60000 ms, one minute, until it is set otherwise.
        this.expireMillis = 60000L;
        this.reported = false;
    }

    @NonNull
    public final String buildDescription() {
        // Appends the content fields after the inherited toString, separated by a "|" line; null
        // fields print as "null".
        return super.toString() +
                "\n|\n" +
                "Source{" +
                "mTitle='" + title + '\'' +
                ", mDescription='" + description + '\'' +
                ", mCallToAction='" + callToAction + '\'' +
                ", mAdChoiceUrl='" + adChoiceUrl + '\'' +
                ", mMainImageUrl='" + mainImageUrl + '\'' +
                ", mIconImageUrl='" + iconImageUrl + '\'' +
                ", mJumpLink='" + jumpLink + '\'' +
                ", mReferrer='" + referrer + '\'' +
                '}';
    }

    @NonNull
    @Override
    public final String toString() {
        return buildDescription();
    }

    @Nullable
    public abstract View createAdView();

    /**
     * 注册视图，整个视图组将可以点击接收事件。
     */
    public abstract void registerView(@Nullable final View adView);

    /**
     * 注册视图，并指定子视图（可点击的区域）接收事件。
     */
    public abstract void registerViewWithClickables(@Nullable final View adView, @Nullable final List<View> clickViews);

    /**
     * 绑定上下文中应用的点击跟踪器上下文
     *
     * @return 广告扩展视图容器
     */
    public abstract AdViewHolder bindClickTracker(@Nullable final View adView);
}
