/*
 * Wraps the inflated tab-files layout and holds its root ConstraintLayout, a Group, a LoadingView
 * and a LoadMoreRecyclerView. Both inflate overloads end in bind, which finds each child by ID.
 * bind returns a binding only if every child is found, so callers can use all fields without null
 * checks.
 */
package com.obdator.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdator.libbase.views.LoadMoreRecyclerView;
import com.obdator.share.widget.LoadingView;

public final class TransferFragmentTabFilesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Group group;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LoadMoreRecyclerView fileList;

  public TransferFragmentTabFilesBinding(@NonNull ConstraintLayout root, @NonNull Group group,
      @NonNull LoadingView loadingView, @NonNull LoadMoreRecyclerView fileList) {
    this.root = root;
    this.group = group;
    this.loadingView = loadingView;
    this.fileList = fileList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static TransferFragmentTabFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentTabFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. The view is added by
    // hand afterwards, which means attachToParent true requires a non-null parent or addView
    // throws.
    View root = inflater.inflate(2131558605, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentTabFilesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. Because id always holds the last ID
    // tried, the exception names the first missing view, checked in the order group, loadingView,
    // fileList.
    missingId: {
      id = 2131362040;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131362218;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131362364;
      LoadMoreRecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // when every child was found.
      return new TransferFragmentTabFilesBinding((ConstraintLayout) rootView, group, loadingView,
          fileList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
