/*
 * Robolectric tests of two generated view bindings. Each binding is inflated detached, then
 * attached to a FrameLayout, and its fields must carry the layout's view IDs. Calling bind on a
 * tree lacking a required ID must throw NullPointerException. The message names the missing
 * resource in full, under the application package org.cocos2dx.javascript.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.didomi.sdk.view.ctv.DidomiTVSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * This is Robolectric's application context, and the inflater built from it is shared by both
     * tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void vendorDetailInflatesAndBinds() {
        DidomiFragmentTvVendorDetailBinding binding = DidomiFragmentTvVendorDetailBinding.inflate(inflater, null, false);
        assertEquals(R.id.list_ctv_vendor_detail, binding.vendorDetailList.getId());
        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true, the root becomes the parent's first child. Binding that root
        // again finds the same list view instance.
        binding = DidomiFragmentTvVendorDetailBinding.inflate(inflater, parent, true);
        assertSame(binding.getRoot(), parent.getChildAt(0));
        assertSame(binding.vendorDetailList, DidomiFragmentTvVendorDetailBinding.bind(binding.getRoot()).vendorDetailList);

        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> DidomiFragmentTvVendorDetailBinding.bind(new FrameLayout(context)));
        assertEquals("Missing required view with ID: org.cocos2dx.javascript:id/list_ctv_vendor_detail",
                missing.getMessage());
    }

    @Test
    public void purposeBulkInflatesAndBinds() {
        DidomiHolderTvPurposeBulkBinding binding = DidomiHolderTvPurposeBulkBinding.inflate(inflater, null, false);
        assertEquals(R.id.switch_ctv_purpose_bulk, binding.switchBulk.getId());
        assertEquals(R.id.text_ctv_purpose_bulk_status, binding.statusText.getId());
        assertEquals(R.id.text_ctv_purpose_bulk_title, binding.titleText.getId());
        FrameLayout parent = new FrameLayout(context);
        binding = DidomiHolderTvPurposeBulkBinding.inflate(inflater, parent, true);
        assertSame(binding.getRoot(), parent.getChildAt(0));

        // This hand-built tree holds only the switch and the title, so the status text is the one
        // required view bind cannot find. The message must name exactly that ID.
        ConstraintLayout partial = new ConstraintLayout(context);
        // Null attributes go through DidomiTVSwitch's single constructor, the same one inflation
        // uses.
        DidomiTVSwitch onOff = new DidomiTVSwitch(context, null);
        onOff.setId(R.id.switch_ctv_purpose_bulk);
        partial.addView(onOff);
        TextView title = new TextView(context);
        title.setId(R.id.text_ctv_purpose_bulk_title);
        partial.addView(title);
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> DidomiHolderTvPurposeBulkBinding.bind(partial));
        assertEquals("Missing required view with ID: org.cocos2dx.javascript:id/text_ctv_purpose_bulk_status",
                missing.getMessage());
    }
}
