/*
 * Connects FamilyRegisterAty's annotated fields and click method to views by id. The constructor
 * fills familyTb and familyRv, and it wraps family_iv's click in a debouncing listener that calls
 * onViewClicked. unbind clears those references and the listener. It may run only once.
 */
package com.belbevik.component_volunteer.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;
import com.belbevik.core.view.TitleBar;

public class FamilyRegisterAty_ViewBinding implements Unbinder {
  private FamilyRegisterAty target;

  private View familyIvView;

  public FamilyRegisterAty_ViewBinding(FamilyRegisterAty target) {
    // With no explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyRegisterAty_ViewBinding(final FamilyRegisterAty target, View source) {
    this.target = target;

    target.familyTb = Utils.findRequiredViewAsType(source, R.id.family_tb, "field 'familyTb'", TitleBar.class);
    target.familyRv = Utils.findRequiredViewAsType(source, R.id.family_rv, "field 'familyRv'", RecyclerView.class);
    View view;
    // Kept in a field so unbind can remove the click listener from this same view.
    view = Utils.findRequiredView(source, R.id.family_iv, "method 'onViewClicked'");
    familyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyRegisterAty target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyTb = null;
    target.familyRv = null;

    familyIvView.setOnClickListener(null);
    familyIvView = null;
  }
}
