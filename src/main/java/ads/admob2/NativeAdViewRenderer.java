/*
 * Fills a native-ad view holder from a NativeAdInfo and registers each filled view with a
 * Scheduler: headline, body and call-to-action text, a newly created MediaView, and the icon when
 * the ad has one. A renderer instance holds a controller and an optional view config, but the
 * static bindAd uses neither. The new MediaView's height is fixed after layout to its width
 * divided by 1.91.
 */
package ads.admob2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.AdViewBinder;
import app.image.AdViewConfig;
import app.image.AdViewHolder;
import app.image.ViewImageHelper;
import app.permission.Scheduler;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lanbelor.ads.utils.AdLogger;

import controller.AdController;

public final class NativeAdViewRenderer {

    public final AdController adSource;

    @Nullable
    public final AdViewConfig viewBinder;

    public AdViewHolder viewHolder = null;
    public AdmobViewBinder admobBinder = null;

    public NativeAdViewRenderer(@NonNull AdViewConfig loader, @NonNull AdController source) {
        viewBinder = loader;
        adSource = source;
    }

    public static void bindAd(@NonNull AdViewHolder ads, NativeAdInfo nativeAd, final Scheduler nativeAdBinder) {
        // A null ad leaves the holder untouched and registers nothing with the scheduler.
        if (nativeAd == null) {
            return;
        }
        nativeAdBinder.bindNativeAd(nativeAd);

        //标题
        TextView tvHeader = ads.titleView;
        ViewImageHelper.setTextSafely(tvHeader, nativeAd.getHeadline());
        nativeAdBinder.bindHeadline(tvHeader);

        //描述
        String body = nativeAd.getBody();
        TextView tvBody = ads.descriptionView;
        ViewImageHelper.setTextSafely(tvBody, body);
        nativeAdBinder.bindBody(tvBody);

        //CallToAction
        String callToAction = nativeAd.getCallToAction();
        ViewImageHelper.setTextSafely(ads.callToActionView, callToAction);

        nativeAdBinder.bindCallToAction(ads.callToActionView);

        // MediaView
        final MediaView mediaView = new MediaView(ads.rootView.getContext());
        // The holder's existing media view is handed to AdViewBinder with the new MediaView, and
        // the holder is then pointed at the new one, so later code sees the MediaView.
        AdViewBinder.bind(ads.mediaView, mediaView);
        ads.mediaView = mediaView;
        //动态调整view高度
        AdLogger.logInfo("AdmobAdvancedRender：updateNativeAdView");

        final View view = mediaView;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float ratio = 1.91f;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int width = view.getWidth();
                AdLogger.logInfo("AdmobAdvancedRender：" + "change media view size width:" + width);
                // Keeps a 1.91:1 aspect ratio. For example, a width of 1080 gives a height of 565
                // after truncation.
                params.height = (int) (width / ratio);
                view.setLayoutParams(params);
                // Before the view has a width, the height comes out as 0, so the listener stays
                // registered until a layout produces a height above 1.
                if (params.height > 1) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        nativeAdBinder.bindMediaView(mediaView);

        // Icon
        if(ads.iconView != null){
            ((ImageView)ads.iconView).setImageResource(0);
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon != null) {
                ((ImageView)ads.iconView).setImageDrawable(icon.getDrawable());
                nativeAdBinder.bindIcon(ads.iconView);
            }
        }

        nativeAdBinder.bindNativeAd(nativeAd);
    }
}
