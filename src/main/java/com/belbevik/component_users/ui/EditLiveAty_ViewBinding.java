/*
 * Butter Knife binding for EditLiveAty: the constructor looks up each view by id, stores it in the
 * activity's fields, and attaches the title text watcher and two debounced click listeners that
 * call the activity's handlers; unbind detaches them and nulls the fields, and may run only once.
 */
package com.belbevik.component_users.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class EditLiveAty_ViewBinding implements Unbinder {
  private EditLiveAty target;

  private View txtTitleView;

  private TextWatcher txtTitleWatcher;

  private View txtChangePosterView;

  private View btEnsureView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public EditLiveAty_ViewBinding(EditLiveAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditLiveAty_ViewBinding(final EditLiveAty target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing or the view is of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtWords = Utils.findRequiredViewAsType(source, R.id.txt_words, "field 'txtWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'txtTitle' and method 'txtTitle'");
    target.txtTitle = Utils.castView(view, R.id.txt_title, "field 'txtTitle'", EditText.class);
    txtTitleView = view;
    // Only onTextChanged forwards, so txtTitle sees every edit, including its own truncating
    // delete; the watcher is kept in a field so unbind removes the same instance.
    txtTitleWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.txtTitle(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(txtTitleWatcher);
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_change_poster, "method 'txtChangePoster'");
    txtChangePosterView = view;
    // Debouncing drops rapid repeat taps, so the picker or the confirm logic is not started twice
    // by one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtChangePoster();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ensure, "method 'btEnsure'");
    btEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btEnsure();
      }
    });
  }

  @Override
  public void unbind() {
    EditLiveAty target = this.target;
    // target is nulled just after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtWords = null;
    target.txtTitle = null;
    target.imgPoster = null;
    target.layoutContainer = null;

    ((TextView) txtTitleView).removeTextChangedListener(txtTitleWatcher);
    txtTitleWatcher = null;
    txtTitleView = null;

    // Clearing the listeners drops the views' references to the activity.
    txtChangePosterView.setOnClickListener(null);
    txtChangePosterView = null;
    btEnsureView.setOnClickListener(null);
    btEnsureView = null;
  }
}
