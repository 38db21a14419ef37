/*
 * Binds a ConstraintLayout root to a button, a Group, a nested binding and a subtitle text view.
 * inflate builds the tree from a layout resource and passes it to bind, which searches for its
 * child IDs in order and throws a NullPointerException naming the first one absent. One found
 * child is wrapped in its own binding through LayoutAdStartAnimBinding.bind before the constructor
 * stores it.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.adapters.google.R;

public final class ActivitySplashBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final Group group;

    /**
     * Holds a binding built over the found child view, not the child view itself.
     */
    @NonNull
    public final LayoutAdStartAnimBinding adStartAnim;

    @NonNull
    public final TextView subtitle;

    public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
            @NonNull Group group, @NonNull LayoutAdStartAnimBinding adStartAnim,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.button = button;
        this.group = group;
        this.adStartAnim = adStartAnim;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards; when attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(2131558440, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id before searching, so a break leaves id on the missing view and the
        // exception below names that view.
        missingId: {
            id = 2131361930;
            // The assignment casts the result to the declared type, so a child with this ID but of
            // another class throws ClassCastException rather than breaking out.
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131362125;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            // The ID comes from a constant in the imported R class instead of a literal, but is
            // searched under rootView like the rest.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362196;
            View adStartAnim = ViewBindings.findChildViewById(rootView, id);
            if (adStartAnim == null) {
                break missingId;
            }
            // Wrapping happens only after the null check, so LayoutAdStartAnimBinding.bind never
            // receives null from here.
            LayoutAdStartAnimBinding binding_adStartAnim = LayoutAdStartAnimBinding.bind(adStartAnim);

            id = 2131362529;
            TextView subscribe = ViewBindings.findChildViewById(rootView, id);
            if (subscribe == null) {
                break missingId;
            }

            id = 2131362549;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131362572;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after every lookup passes; a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new ActivitySplashBinding((ConstraintLayout) rootView, button, group,
                    binding_adStartAnim, subtitle);
        }
        // getResourceName turns the failing id into a package:type/name string for the message,
        // and throws Resources.NotFoundException if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
