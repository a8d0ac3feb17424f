/*
 * Looks up each of SubsDetailsNewAty's views by id inside a source view, casts it and stores it in
 * the activity's fields. It also attaches a debouncing click listener to each view that has a
 * handler, and keeps that view in a field here so unbind can later clear the activity's fields and
 * detach those listeners. Construction and unbind are marked for the UI thread, and unbind may run
 * only once per binding.
 */
package com.belbevik.componentsubscibe.subsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.componentsubscibe.R;
import com.belbevik.core.view.CommentTextView;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds SubsDetailsNewAty's header, pager and action views. Several ids share one handler:
 * subs_subscribe and tv_subscribe call addSub, img_back and img_right call toFinish, and
 * img_share and img_left call share.
 */
public class SubsDetailsNewAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SubsDetailsNewAty target;

  /**
   * Views with listeners are held apart from the activity's typed fields, so unbind can still
   * remove each listener after nulling those fields.
   */
  private View politicsReleaseView;

  private View imgBackView;

  private View imgShareView;

  private View imgLeftView;

  private View imgRightView;

  private View tvSubscribeView;

  private View subsAvatarView;

  private View subsSubscribeView;

  @UiThread
  public SubsDetailsNewAty_ViewBinding(SubsDetailsNewAty target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubsDetailsNewAty_ViewBinding(final SubsDetailsNewAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.subsDetailAppbar = Utils.findRequiredViewAsType(source, R.id.subs_detail_appbar, "field 'subsDetailAppbar'", AppBarLayout.class);
    target.subsDetailCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.subs_detail_coordinatorLayout, "field 'subsDetailCoordinatorLayout'", CoordinatorLayout.class);
    target.subsDetailRv = Utils.findRequiredViewAsType(source, R.id.subs_detail_rv, "field 'subsDetailRv'", RelativeLayout.class);
    target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
    target.subsVp = Utils.findRequiredViewAsType(source, R.id.subs_vp, "field 'subsVp'", ViewPager2.class);
    // For clickable views the lookup and the cast are separate steps, because the untyped view is
    // also needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.politics_release, "field 'politicsRelease' and method 'toPoliticsIwill'");
    target.politicsRelease = Utils.castView(view, R.id.politics_release, "field 'politicsRelease'", LinearLayout.class);
    politicsReleaseView = view;
    // The debouncing listener ignores clicks that arrive before its posted reset runs on the main
    // thread, so a quick double tap reaches toPoliticsIwill once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPoliticsIwill();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'toFinish'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'share'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // Each id gets its own listener object even when the handler method is shared, and each is
    // detached separately in unbind.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'share'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'toFinish'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'addSub'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    tvSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSub();
      }
    });
    // Views without a click handler are bound with a single typed lookup and need no field of
    // their own here.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subs_avatar, "field 'subsAvatar' and method 'toOpenType'");
    target.subsAvatar = Utils.castView(view, R.id.subs_avatar, "field 'subsAvatar'", ImageView.class);
    subsAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpenType();
      }
    });
    // CommentTextView is the app's own view class, so the layout must declare these ids with that
    // class or the cast fails.
    target.subsAuthentication = Utils.findRequiredViewAsType(source, R.id.subs_authentication, "field 'subsAuthentication'", CommentTextView.class);
    target.subsIntroduce = Utils.findRequiredViewAsType(source, R.id.subs_introduce, "field 'subsIntroduce'", CommentTextView.class);
    target.subsFance = Utils.findRequiredViewAsType(source, R.id.subs_fance, "field 'subsFance'", TextView.class);
    target.subsAsk = Utils.findRequiredViewAsType(source, R.id.subs_ask, "field 'subsAsk'", TextView.class);
    target.subsLive = Utils.findRequiredViewAsType(source, R.id.subs_live, "field 'subsLive'", TextView.class);
    target.subsAction = Utils.findRequiredViewAsType(source, R.id.subs_action, "field 'subsAction'", TextView.class);
    target.subsEvaluate = Utils.findRequiredViewAsType(source, R.id.subs_evaluate, "field 'subsEvaluate'", TextView.class);
    // Both pagers are cast to ViewPager2; a layout that declares another class under these ids
    // fails here.
    target.bottomRv = Utils.findRequiredViewAsType(source, R.id.bottom_rv, "field 'bottomRv'", ViewPager2.class);
    target.middleRv = Utils.findRequiredViewAsType(source, R.id.middle_rv, "field 'middleRv'", ViewPager2.class);
    target.subsIp = Utils.findRequiredViewAsType(source, R.id.subs_ip, "field 'subsIp'", CommentTextView.class);
    // A second control bound to addSub; its separate listener means each of the two views
    // debounces on its own listener object.
    view = Utils.findRequiredView(source, R.id.subs_subscribe, "field 'subsSubscribe' and method 'addSub'");
    target.subsSubscribe = Utils.castView(view, R.id.subs_subscribe, "field 'subsSubscribe'", TextView.class);
    subsSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSub();
      }
    });
    target.subsName = Utils.findRequiredViewAsType(source, R.id.subs_name, "field 'subsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local, so the field can be cleared before the activity's fields are
    // reset through the local.
    SubsDetailsNewAty target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call fails the check above instead of touching
    // views again.
    this.target = null;

    // Nulling these fields drops the activity's references to its views; any code that reads them
    // after unbind sees null.
    target.subsDetailAppbar = null;
    target.subsDetailCoordinatorLayout = null;
    target.subsDetailRv = null;
    target.subsIndicator = null;
    target.subsVp = null;
    target.politicsRelease = null;
    target.imgBack = null;
    target.imgShare = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvSubscribe = null;
    target.ivAvatar = null;
    target.llTop = null;
    target.tvName = null;
    target.subsAvatar = null;
    target.subsAuthentication = null;
    target.subsIntroduce = null;
    target.subsFance = null;
    target.subsAsk = null;
    target.subsLive = null;
    target.subsAction = null;
    target.subsEvaluate = null;
    target.bottomRv = null;
    target.middleRv = null;
    target.subsIp = null;
    target.subsSubscribe = null;
    target.subsName = null;

    // Each clickable id had its own listener, so each one is cleared.
    politicsReleaseView.setOnClickListener(null);
    // The field is nulled after detaching, so this binding no longer holds the view either.
    politicsReleaseView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    subsAvatarView.setOnClickListener(null);
    subsAvatarView = null;
    subsSubscribeView.setOnClickListener(null);
    subsSubscribeView = null;
  }
}
