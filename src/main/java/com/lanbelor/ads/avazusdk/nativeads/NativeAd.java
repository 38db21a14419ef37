/*
 * Public native ad that hands loading and state to a NativeAdController and binds the loaded
 * NativeAdData into an app view. The app calls loadAd, waits for the listener's success, inflates
 * a view with createAdView, fills it with renderAdView, and makes parts of it clickable with
 * registerViewForInteraction. Rendering caches the looked-up child views for each root view in the
 * controller's registry. Each method first checks that destroy has not dropped the controller.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adbase.BaseAd;
import landavik.click.LandavikLogger;
import com.lanbelor.ads.avazusdk.base.AdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;

@Keep
@SuppressWarnings("unused")
public class NativeAd extends BaseAd {

    /**
     * Set in the constructor and nulled by destroy.
     */
    private NativeAdController mNativeAdController;

    public NativeAd(Context context, String appId, String placementId, NativeAdViewBinder viewBinder) {
        super(context, appId, placementId);
        mNativeAdController = new NativeAdController(context, this, viewBinder);
    }

    /**
     * 根据配置好的信息获取 Native 广告视图。
     * <p>
     * 必须在请求成功 {@link AdListener#onAdLoadSuccess} 返回后再获取视图。
     *
     * @param container view group to hold the generated ad view
     * @return the inflated ad view.
     */
    @NonNull
    public final View createAdView(@Nullable ViewGroup container) {
        NativeAdController controller = mNativeAdController;
        // Inflated with attachToRoot false, so the container only supplies layout parameters and
        // the caller must add the view itself.
        return controller == null ? null
                : LayoutInflater.from(controller.context).inflate(controller.viewCache.binder.layoutId, container, false);
    }

    /**
     * 渲染广告数据到视图上
     *
     * @param view 视图对象
     */
    public final void renderAdView(View view) {
        NativeAdController controller = mNativeAdController;
        if (controller != null) {
            NativeAdViewRegistry registry = controller.viewCache;
            WeakHashMap<View, NativeAdViewHolder> viewHolders = registry.viewHolders;
            // The registry holds its views weakly, so a cached holder lasts only as long as its
            // view is referenced elsewhere.
            NativeAdViewHolder holder = viewHolders.get(view);
            NativeAdViewBinder binder = registry.binder;
            // 首次渲染该视图时查找并缓存各子视图
            if (holder == null) {
                holder = new NativeAdViewHolder();
                holder.rootView = view;
                try {
                    holder.titleView = (TextView) view.findViewById(binder.titleId);
                    holder.bodyView = (TextView) view.findViewById(binder.textId);
                    holder.callToActionView = (TextView) view.findViewById(binder.callToActionId);
                    holder.mainImageView = (ImageView) view.findViewById(binder.mainImageId);
                    holder.iconView = (ImageView) view.findViewById(binder.iconImageId);
                    holder.logoView = (ImageView) view.findViewById(binder.privacyInformationIconImageId);
                } catch (ClassCastException e) {
                    LandavikLogger.logger.log(Level.WARNING, "Could not cast from id in NativeAdViewBinder to expected View type", e);
                    // A bad cast gives the view the shared EMPTY holder, which is cached as well,
                    // so the lookup is not retried on later renders.
                    holder = NativeAdViewHolder.EMPTY;
                }
                viewHolders.put(view, holder);
            }
            NativeAdData data = controller.data;
            ViewBinderUtil.setText(holder.titleView, data.title);
            ViewBinderUtil.setText(holder.bodyView, data.text);
            ViewBinderUtil.setText(holder.callToActionView, data.callToAction);
            ViewBinderUtil.setImage(holder.mainImageView, data.mainImageUrl);
            ViewBinderUtil.setImage(holder.iconView, data.iconImageUrl);
            // 隐藏隐私信息图标
            ImageView privacyIcon = holder.logoView;
            // The image and click listener are cleared too, so a reused view keeps nothing from an
            // earlier render.
            if (privacyIcon != null) {
                privacyIcon.setImageDrawable(null);
                privacyIcon.setOnClickListener(null);
                privacyIcon.setVisibility(View.GONE);
            }
            ImageView mainImage = holder.mainImageView;
            if (mainImage != null) {
                mainImage.getViewTreeObserver().addOnGlobalLayoutListener(new ImageAspectRatioListener(mainImage));
            }
            // 绑定额外字段
            View mainView = holder.rootView;
            Map<String, Integer> extras = binder.extras;
            // Copied, so the loop below reads a snapshot of the ad's extra values.
            HashMap<String, Object> extraValues = new HashMap<>(data.extras);
            if (mainView == null) {
                LandavikLogger.logger.log(Level.WARNING, "Attempted to bind extras on a null main view.", (Throwable) null);
            } else {
                // Each binder extra maps a key to a child view id. Example: with "rating" bound to
                // a TextView id and a data value of "4.5", the TextView shows 4.5. A non-String
                // value leaves the view empty, and a missing view or one of another type is only
                // logged.
                for (String key : extras.keySet()) {
                    View extraView = mainView.findViewById(extras.get(key).intValue());
                    Object value = extraValues.get(key);
                    if (extraView instanceof ImageView) {
                        ImageView imageView = (ImageView) extraView;
                        // Cleared first, so an absent or non-String value leaves no stale image.
                        imageView.setImageDrawable(null);
                        Object imageValue = extraValues.get(key);
                        if (imageValue != null && imageValue instanceof String) {
                            ViewBinderUtil.setImage(imageView, (String) imageValue);
                        }
                        continue;
                    }
                    if (extraView instanceof TextView) {
                        TextView textView = (TextView) extraView;
                        textView.setText(null);
                        if (value instanceof String) {
                            ViewBinderUtil.setText(textView, (String) value);
                        }
                        continue;
                    }
                    LandavikLogger.logConfig("View bound to " + key + " should be an instance of TextView or ImageView.");
                }
            }
            View shownView = holder.rootView;
            if (shownView != null) {
                // Made visible last, after every field is bound.
                shownView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void setAdListener(AdListener listener) {
        if (mNativeAdController != null)
            mNativeAdController.adListener = listener;
    }

    @Override
    public final void loadAd() {
        // Starts a load only from idle; the controller ignores a second call made while loading or
        // after success.
        if (mNativeAdController != null)
            mNativeAdController.attemptStateTransition(1);
    }

    public NativeAdData getNativeAdData() {
        // The controller keeps one NativeAdData and fills it in place, so this returns the same
        // object before and after loading.
        return mNativeAdController == null ? null : mNativeAdController.data;
    }

    /**
     * 注册可点击的视图；未提供可点击视图时只注册 call to action(CTA)。
     *
     * @param containView  integrated view in the app UI.
     * @param clickableViews UI-element views for the SDK to make clickable
     */
    public final void registerViewForInteraction(@NonNull View containView,
                                                 @NonNull List<View> clickableViews) {
        NativeAdController controller = mNativeAdController;
        if (controller != null) {
            // A null or empty list falls back to the call-to-action view, and null entries are
            // skipped; calling again replaces the listeners.
            if (clickableViews != null && clickableViews.size() > 0) {
                for (View clickableView : clickableViews) {
                    if (clickableView == null) {
                        continue;
                    }
                    clickableView.setOnClickListener(new AdViewClickListener(controller));
                }
            } else if (containView != null) {
                // Looked up inside containView by the binder's call-to-action id; nothing is
                // registered if that view is absent.
                View callToActionView = containView.findViewById(controller.viewBinder.getCallToActionId());
                if (callToActionView != null) {
                    callToActionView.setOnClickListener(new CallToActionClickListener(controller));
                }
            }
        }
    }

    @Override
    public final void destroy() {
        // The controller is moved to its destroyed state (3), so a request already in flight
        // reports no success, and then dropped. Every later public call becomes a no-op, or
        // returns null.
        if (mNativeAdController != null) {
            mNativeAdController.attemptStateTransition(3);
            mNativeAdController = null;
        }
    }

}
