/*
 * Builds a view binding for a list item that holds a member list. A layout resource is inflated,
 * and bind then resolves six required children: a constraint Group, two icons, a RecyclerView and
 * two text views. The binding only holds references, and the first missing child stops
 * construction with a NullPointerException naming its resource.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTransferConnectedMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group memberGroup;

  @NonNull
  public final ImageView firstIconImage;

  @NonNull
  public final ImageView secondIconImage;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Called by bind only after all six children have been found, so each stored reference is
   * non-null as annotated.
   */
  public ItemTransferConnectedMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group memberGroup, @NonNull ImageView firstIconImage,
      @NonNull ImageView secondIconImage, @NonNull RecyclerView memberList,
      @NonNull TextView nameText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.memberGroup = memberGroup;
    this.firstIconImage = firstIconImage;
    this.secondIconImage = secondIconImage;
    this.memberList = memberList;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferConnectedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferConnectedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs; attaching, when asked for, happens through addView with the same parent, which must
    // then be non-null.
    View root = inflater.inflate(2131558496, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferConnectedMemberBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view is missing; id holds its resource ID.
    int id;
    missingId: {
      id = 2131362132;
      // A constraint Group is looked up like any other child; if it is missing, bind fails even
      // when every visible view is present.
      Group memberGroup = ViewBindings.findChildViewById(rootView, id);
      if (memberGroup == null) {
        break missingId;
      }

      id = 2131362180;
      ImageView firstIconImage = ViewBindings.findChildViewById(rootView, id);
      if (firstIconImage == null) {
        break missingId;
      }

      id = 2131362185;
      ImageView secondIconImage = ViewBindings.findChildViewById(rootView, id);
      if (secondIconImage == null) {
        break missingId;
      }

      id = 2131362364;
      // The RecyclerView is returned with no adapter or layout manager set here; whoever uses the
      // binding has to set both.
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = 2131362550;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362552;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the inflated root is some other
      // view type.
      return new ItemTransferConnectedMemberBinding((ConstraintLayout) rootView, memberGroup,
          firstIconImage, secondIconImage, memberList, nameText, subtitleText);
    }
    // The message carries the resource name of the id that failed, so the first absent view in
    // lookup order is what gets reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
