/*
 * View binding for the TV vendor-detail fragment layout. inflate builds the layout, adds it to the
 * parent when asked, and hands it to bind. bind looks up the one required RecyclerView and wraps
 * it together with the root FrameLayout.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DidomiFragmentTvVendorDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView vendorDetailList;

  private DidomiFragmentTvVendorDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView vendorDetailList) {
    this.rootView = rootView;
    this.vendorDetailList = vendorDetailList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DidomiFragmentTvVendorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the inflated layout rather
    // than the parent, so bind receives the right root. The explicit addView below then attaches
    // it when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_vendor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DidomiFragmentTvVendorDetailBinding bind(@NonNull View rootView) {
    int id = R.id.list_ctv_vendor_detail;
    RecyclerView vendorDetailList = ViewBindings.findChildViewById(rootView, id);
    if (vendorDetailList != null) {
      // The cast expects the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new DidomiFragmentTvVendorDetailBinding((FrameLayout) rootView, vendorDetailList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When the list id is absent from the layout, binding ends here with an exception that names
    // the missing resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
