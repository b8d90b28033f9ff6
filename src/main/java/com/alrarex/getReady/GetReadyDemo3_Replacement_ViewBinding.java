/*
 * Puts the TextView with id textView2 into GetReadyDemo3_Replacement.textView2, and sets that
 * field to null on unbind.
 */
package com.alrarex.getReady;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class GetReadyDemo3_Replacement_ViewBinding implements Unbinder {
  private GetReadyDemo3_Replacement target;

  public GetReadyDemo3_Replacement_ViewBinding(GetReadyDemo3_Replacement target, View source) {
    this.target = target;

    // Throws if the view has no textView2 or it is of another type.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
  }

  @Override
  public void unbind() {
    GetReadyDemo3_Replacement target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView2 = null;
  }
}
