/*
 * A Switch subclass whose only constructor, the one layout inflation calls, passes context and
 * attributes unchanged to Switch.
 */
package io.didomi.sdk.view.ctv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the TV consent screen, inflated from didomi_holder_tv_purpose_bulk.
 */
public class DidomiTVSwitch extends Switch {
  public DidomiTVSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
