/*
 * Butter Knife binding for FeedbackAty: the constructor finds the title bar, content field and
 * both images by id, and attaches debounced click listeners for add, delete and submit; unbind
 * detaches the listeners and nulls the fields, once only.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class FeedbackAty_ViewBinding implements Unbinder {
  private FeedbackAty target;

  private View imgAddView;

  private View imgDeleteView;

  private View txtRightView;

  public FeedbackAty_ViewBinding(FeedbackAty target) {
    // Roots the lookup at the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackAty_ViewBinding(final FeedbackAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", EditText.class);
    // img_add is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'imgAdd'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'imgDelete'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgDelete();
      }
    });
    // txt_right is looked up only to attach the submit handler; the activity keeps no field for
    // it.
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'txtRight'");
    txtRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRight();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackAty target = this.target;
    // A second unbind throws here, because target is nulled right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtContent = null;
    target.imgAdd = null;
    target.imgDelete = null;

    // Listeners are removed before the view references are dropped.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    txtRightView.setOnClickListener(null);
    txtRightView = null;
  }
}
