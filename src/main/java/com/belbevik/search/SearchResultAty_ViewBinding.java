/*
 * Binds the views of a SearchResultAty to its fields and routes taps on the back view to
 * target.goBack(), then undoes all of it in unbind(). Either constructor looks up four required
 * views by id and casts each to its field type, so a missing or wrong-typed view fails at bind
 * time. unbind() may run only once per binding, because a second call throws.
 */
package com.belbevik.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_search.R;
import com.belbevik.core.js.LoadingX5WebView;

public class SearchResultAty_ViewBinding implements Unbinder {
  private SearchResultAty target;

  private View searchBack;

  public SearchResultAty_ViewBinding(SearchResultAty target) {
    // With no root view given, the views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultAty_ViewBinding(final SearchResultAty target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.serach_close, "field 'searchClose'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.serach_tv, "field 'searchTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", LoadingX5WebView.class);
    view = Utils.findRequiredView(source, R.id.search_back, "method 'goBack'");
    // The back view is kept in a field only so unbind() can detach its click listener.
    searchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultAty target = this.target;
    // The target is cleared before the fields so a second unbind() hits this check instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchClose = null;
    target.searchTv = null;
    target.webView = null;

    searchBack.setOnClickListener(null);
    searchBack = null;
  }
}
