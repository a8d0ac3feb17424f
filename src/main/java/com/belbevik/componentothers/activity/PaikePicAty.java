/*
 * Shows a picture or video passed in by the caller next to an editable description, and returns
 * the edited text as the activity result. onCreate reads the TYPE, PATH and DES extras before
 * initView runs. initView uses TYPE to choose either the Glide image or the lifecycle-bound
 * player, and wires the buttons. A global layout listener recolors the text box while the soft
 * keyboard is open, and the back key first lets the player leave full screen.
 */
package com.belbevik.componentothers.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.belbevik.componentothers.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;

/**
 * 发布派ke图片
 */
public class PaikePicAty extends BaseAty implements View.OnClickListener {
    //层
    private ScrollView scrollView;
    //按钮
    private EditText textContent;
    private TextView textCancle;
    private TextView textRelease;

    private ImageView image;

    private SDBasePlayer sdBasePlayer;
    //参数
    private String type = "";
    private String path = "";
    private String des = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paike_pic_aty);
        final Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing key, which replaces the empty defaults;
            // the later TextUtils.isEmpty and "video".equals checks both accept null.
            type = intent.getStringExtra( "TYPE" );
            path = intent.getStringExtra( "PATH" );
            des = intent.getStringExtra( "DES" );
        }
        initView();
    }

    private void initView() {
        scrollView = findViewById( R.id.paike_pic_scrollview );
        textContent = findViewById( R.id.paike_pic_edit );
        if (!TextUtils.isEmpty(des)) {
            textContent.setText( des );
        }
        textCancle = findViewById( R.id.paike_dialog_cancle );
        textRelease = findViewById( R.id.paike_dialog_release );
        textCancle.setOnClickListener( this );
        textRelease.setOnClickListener( this );
        image = findViewById( R.id.paike_pic_imageView );
        sdBasePlayer = findViewById( R.id.paike_pic_player );
        // Only the exact lowercase "video" selects the player; null, empty or any other TYPE loads
        // PATH as an image instead.
        if ("video".equals(type)) {
            image.setVisibility( View.GONE );
            sdBasePlayer.setVisibility( View.VISIBLE);
            final SuperPlayerModel superPlayerModel = new SuperPlayerModel();
            superPlayerModel.url = path;
            superPlayerModel.isVRVideo = false;
            // The player is registered as a lifecycle observer before playback starts, so it
            // receives this activity's lifecycle events.
            getLifecycle().addObserver( sdBasePlayer );
            sdBasePlayer.playWithModel( superPlayerModel );
        } else {
            Glide.with( this ).load( path ).into( image );
            image.setVisibility( View.VISIBLE);
            sdBasePlayer.setVisibility( View.GONE);
        }

        Rect r = new Rect();
        //获取屏幕的可用高度（手机屏幕高度-状态栏高度）
        getWindow().getDecorView().getWindowVisibleDisplayFrame( r );
        //取出差值
        int visibleHeight = r.bottom - r.top;
        // The cast requires the image's parent to be a LinearLayout, otherwise a
        // ClassCastException is thrown here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        params.height = visibleHeight;
        //监听布局变化，根据可视区域底部与根布局高度的差值判断软键盘是否弹出
        textContent.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前窗口可视区域的大小
                getWindow().getDecorView().getWindowVisibleDisplayFrame( r );
                //根布局高度减去可视区域底部，差值大于500视为键盘弹出
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                // Example: a root 2400 px tall whose visible frame ends at 1500 gives 900, above
                // 500, so the translucent color is used; a frame ending at 2270 gives 130 and the
                // box turns black.
                if (heightDiff > 500) {
                    //说明键盘弹出
                    textContent.setBackgroundColor( ContextCompat.getColor( PaikePicAty.this, R.color.alpha_black ) );
                } else {
                    //说明键盘隐藏
                    textContent.setBackgroundColor( ContextCompat.getColor( PaikePicAty.this, R.color.black ) );
                }
            }
        } );
    }

    @Override
    public void onBackPressed() {
        // When the player reports it handled the key, returning keeps the activity open; otherwise
        // normal back handling finishes it.
        if (sdBasePlayer.backFromFullToNormal()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Cancel finishes without setResult, so the caller gets RESULT_CANCELED and no DES extra.
        if (id == R.id.paike_dialog_cancle) {
            //取消发布
            finish();
        } else if (id == R.id.paike_dialog_release) {
            //发布
            final String description = textContent.getText().toString();
            final Intent intent = new Intent();
            // DES carries the box's current text, possibly empty, under the same key the incoming
            // description used.
            intent.putExtra( "DES", description );
            setResult( RESULT_OK, intent );
            finish();
        }
    }

}
