/*
 * Binds ZxingAty's views from a source view, the window decor view by default, and wires the album
 * and flash buttons to imgAlbum and imgFlash through debounced click listeners. The two View
 * fields keep the clicked views so unbind can detach their listeners. unbind clears the target's
 * view fields and both listeners and works only once.
 */
package com.belbevik.core.zxing;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.belbevik.core.R;
import com.belbevik.core.view.TitleBar;

public class ZxingAty_ViewBinding implements Unbinder {
  private ZxingAty target;

  private View view11eb;

  private View view11f3;

  @UiThread
  public ZxingAty_ViewBinding(ZxingAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxingAty_ViewBinding(final ZxingAty target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing from the layout or has the wrong type; the quoted field name
    // appears in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.qrcode_view, "field 'qrcodeView'", ZXingView.class);
    // img_album is both the imgAlbum field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.img_album, "field 'imgAlbum' and method 'imgAlbum'");
    target.imgAlbum = Utils.castView(view, R.id.img_album, "field 'imgAlbum'", ImageView.class);
    view11eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_flash, "method 'imgFlash'");
    view11f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgFlash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZxingAty target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.qrcodeView = null;
    target.imgAlbum = null;

    view11eb.setOnClickListener(null);
    view11eb = null;
    view11f3.setOnClickListener(null);
    view11f3 = null;
  }
}
