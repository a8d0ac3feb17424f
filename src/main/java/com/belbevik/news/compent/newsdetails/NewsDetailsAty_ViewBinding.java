/*
 * Wires an article activity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and attaches debounced click listeners that call the
 * activity's player, audio, back and share handlers. unbind reverses this by clearing the fields
 * and the listeners, and it may run only once per binding.
 */
package com.belbevik.news.compent.newsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.news.R;

public class NewsDetailsAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here afterwards is how a second unbind is detected.
   */
  private NewsDetailsAty target;

  /**
   * Clickable views are kept here, even when the activity has no field for them, so unbind can
   * remove their listeners.
   */
  private View btCloseView;

  private View imgListenView;

  private View imgBackView;

  private View imgMoreView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public NewsDetailsAty_ViewBinding(NewsDetailsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailsAty_ViewBinding(final NewsDetailsAty target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", LoadingX5WebView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", CommonDiscusBottomView.class);
    target.layPlayer = Utils.findRequiredViewAsType(source, R.id.lay_player, "field 'layPlayer'", RelativeLayout.class);
    target.vedioPlayer = Utils.findRequiredViewAsType(source, R.id.vedio_player, "field 'vedioPlayer'", SDBasePlayer.class);
    // Looked up as a plain View first because it is used twice: it is cast into the field, then
    // given the click listener. The description string names both for the error raised if the id
    // is missing.
    View view = Utils.findRequiredView(source, R.id.bt_close, "field 'btClose' and method 'closePlayer'");
    target.btClose = Utils.castView(view, R.id.bt_close, "field 'btClose'", ImageView.class);
    btCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePlayer();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_listen, "field 'imgListen' and method 'listenAudio'");
    target.imgListen = Utils.castView(view, R.id.img_listen, "field 'imgListen'", ImageView.class);
    imgListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listenAudio();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_middle_title, "field 'title'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    // The back and more buttons have no field on the activity; they only route clicks.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'toFinish'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'share'");
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailsAty target = this.target;
    // Calling unbind a second time fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.bottomLayout = null;
    target.layPlayer = null;
    target.vedioPlayer = null;
    target.btClose = null;
    target.progressBar = null;
    target.imgListen = null;
    target.title = null;
    target.parent = null;

    // Removing the listeners drops the anonymous classes that reference the activity through
    // target.
    btCloseView.setOnClickListener(null);
    btCloseView = null;
    imgListenView.setOnClickListener(null);
    imgListenView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
  }
}
