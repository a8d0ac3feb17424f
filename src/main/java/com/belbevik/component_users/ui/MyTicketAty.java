/*
 * Shows the details of one coupon ticket. init makes the status bar transparent, reads "ticketId"
 * from the intent, finds the views, then asks UsersViewModel for the detail; when data arrives,
 * the observer fills in the title, expiry, code, link and note. onWindowFocusChanged sizes the
 * header area and places the body below it on every focus change. Clicks copy the code to the
 * clipboard, open the shown link, or close the screen.
 */
package com.belbevik.component_users.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;

public class MyTicketAty extends BaseAty implements View.OnClickListener {
    /**
     * Taken from the activity scope in initData; its LiveData drives every text update on this
     * screen.
     */
    private UsersViewModel usersViewModel;

    private RelativeLayout ticketLayout,headLayout;
    private ScrollView scrollView;

    private TextView textTitle,textTime,textCode,textToUrl,textHtml,textBtn,textTiShi,textTiShi1;
    private ImageView imageBack;
    private static final String TIME="有效期：";
    private static final String TI_SHI="温馨提示：";
    /**
     * Read once in init from the "ticketId" extra and passed to the view model as is, so it is
     * null if the starting intent left it out.
     */
    private String ticketId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_ticket_aty;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The ticket area is a quarter of the app screen height, truncated to int; a 2000 px
        // screen gives 500 px.
        int screenHeight = (int) (ScreenUtils.getAppScreenHeight()*0.25); // 屏幕高度的四分之一
        RelativeLayout.LayoutParams ticketParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight); // 设置布局参数
        ticketLayout.setLayoutParams(ticketParams);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // rect.top is where the visible frame starts, below the status bar. Because the bar is
        // transparent and content is not fitted to system windows, the header is pushed down by
        // this amount so it does not sit under the bar.
        int titlePadding = rect.top;
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topParams.setMargins(0, titlePadding, 0, 0); // 设置上边距
        headLayout.setLayoutParams(topParams);

        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The body starts 80 raw pixels above the ticket area's bottom edge, so the two overlap;
        // with a 500 px area, the top margin is 420 px.
        bodyParams.setMargins(0, screenHeight-80, 0, 0); // 设置上边距
        scrollView.setLayoutParams(bodyParams);
    }

    @Override
    protected void init() {
        super.init();
        // Drawing content behind a transparent status bar is what makes the manual top margin in
        // onWindowFocusChanged necessary.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();
        ticketId = getIntent().getStringExtra("ticketId");
        initView();
        // initView must run first, because the observer and the click handlers use the views it
        // finds.
        initData();
    }

    private void initView(){
        ticketLayout=findViewById(R.id.my_ticket_layout);
        headLayout=findViewById(R.id.my_ticket_title_layout);
        scrollView=findViewById(R.id.my_ticket_title_body);
        textTitle=findViewById(R.id.my_ticket_title);
        textTime=findViewById(R.id.my_ticket_time);
        textCode=findViewById(R.id.my_ticket_title_code);
        textBtn=findViewById(R.id.my_ticket_title_btn);
        textTiShi1=findViewById(R.id.my_ticket_title_text3);
        textHtml=findViewById(R.id.my_ticket_title_html);
        textToUrl=findViewById(R.id.my_ticket_title_tourl);
        textTiShi=findViewById(R.id.my_ticket_title_tishi);
        imageBack=findViewById(R.id.my_ticket_back);
        textBtn.setOnClickListener(this);
        textToUrl.setOnClickListener(this);
        imageBack.setOnClickListener(this);

    }

    private void initData(){
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        // A null bean leaves every view as it was; otherwise all fields come from the same bean.
        usersViewModel.myTicketDetailData.observe(this, bean->{
            if (bean!=null){
                textTitle.setText(bean.getCoupon().getTitle());
                textTime.setText(TIME+bean.getCoupon().getEnddate());// 有效期：
                textCode.setText(bean.getCouponCode());// 券码
                setUrlVisibility(bean.getCoupon().getDetailurl());// 跳转url
                setTiShiVisibility(bean.getCoupon().getIntro()); // 温馨提示：
            }
        });
        // The observer is registered before the request, so the result reaches it.
        usersViewModel.getTicketDetail(ticketId);
    }

    private void setUrlVisibility( String url){
        // The link text, its label and the open button show or hide together; with no URL all
        // three are GONE, so no empty link is offered.
        if (!TextUtils.isEmpty(url)){
            textHtml.setVisibility(View.VISIBLE);
            textTiShi1.setVisibility(View.VISIBLE);
            textToUrl.setVisibility(View.VISIBLE);
            textHtml.setText(url);
        }else {
            textHtml.setVisibility(View.GONE);
            textTiShi1.setVisibility(View.GONE);
            textToUrl.setVisibility(View.GONE);
        }
    }

    private void setTiShiVisibility(String intro){
        if (!TextUtils.isEmpty(intro)){
            textTiShi.setVisibility(View.VISIBLE);
            String text = TI_SHI + intro;
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            // TI_SHI is five characters long, so the range 0 to 5 colours exactly the prefix and
            // the rest takes the lighter colour; an intro of "abc" gives 0 to 5 dark and 5 to 8
            // light. If the prefix changes length, these bounds must change too.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.black_555)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.black_999)), 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTiShi.setText(spannableString);
        }else {
            textTiShi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.my_ticket_title_btn) {
            // Copies the code as it is currently displayed, not a stored value.
            String code = textCode.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("ticket_code", code);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showShort("已复制到剪贴板");
        } else if (viewId == R.id.my_ticket_title_tourl) {
            // The URL is read back from textHtml, which setUrlVisibility filled; the empty check
            // skips the jump when no link was set.
            String url = textHtml.getText().toString();
            if (!TextUtils.isEmpty(url)) {
                AtyIntent.to("url", url);
            }
        } else if (viewId == R.id.my_ticket_back) {
            finish();
        }
    }
}
