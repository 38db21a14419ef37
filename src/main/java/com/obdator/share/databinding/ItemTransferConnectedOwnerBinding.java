/*
 * Builds a view binding for a list item that holds an owner list, with the same shape as the
 * member item binding. inflate loads the layout and passes its root to bind. bind resolves a
 * Group, two icons, a RecyclerView and two text views, in that order. A missing child stops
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

public final class ItemTransferConnectedOwnerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group ownerGroup;

  @NonNull
  public final ImageView firstIconImage;

  @NonNull
  public final ImageView secondIconImage;

  @NonNull
  public final RecyclerView ownerList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Only bind calls this after every lookup succeeds, so the annotated non-null fields hold for
   * bindings built that way.
   */
  public ItemTransferConnectedOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group ownerGroup, @NonNull ImageView firstIconImage,
      @NonNull ImageView secondIconImage, @NonNull RecyclerView ownerList,
      @NonNull TextView nameText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.ownerGroup = ownerGroup;
    this.firstIconImage = firstIconImage;
    this.secondIconImage = secondIconImage;
    this.ownerList = ownerList;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferConnectedOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferConnectedOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false only so the root gets the parent's layout
    // params; the returned view stays the layout root that bind expects.
    View root = inflater.inflate(2131558497, parent, false);
    // Attaching goes through addView, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferConnectedOwnerBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view is missing; id holds its resource ID.
    int id;
    missingId: {
      // Lookups proceed in declaration order, and each assigns id first, so a failure leaves id
      // pointing at the view that was not found.
      id = 2131362129;
      Group ownerGroup = ViewBindings.findChildViewById(rootView, id);
      if (ownerGroup == null) {
        break missingId;
      }

      id = 2131362176;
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
      // The list is bound without an adapter or layout manager; the code that uses the binding
      // must provide both before items appear.
      RecyclerView ownerList = ViewBindings.findChildViewById(rootView, id);
      if (ownerList == null) {
        break missingId;
      }

      id = 2131362543;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362544;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ItemTransferConnectedOwnerBinding((ConstraintLayout) rootView, ownerGroup,
          firstIconImage, secondIconImage, ownerList, nameText, subtitleText);
    }
    // Resolving the name can itself throw Resources.NotFoundException if the id does not belong to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
