/*
 * Shows one coupon ticket passed in the launching intent as a serialized CardTicketEntity under
 * "item": its title, validity dates and a QR code image. init wraps imgCode in a LoadSir
 * LoadService, subscribes to the view model's qrcodeLiveData, then asks UsersViewModel for the
 * code using the ticket id and the coupon category. A null file switches the image area to
 * ErrorCallback, and a file is loaded into imgCode with Glide.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.io.File;

public class TicketDetailAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.img_code)
    ImageView imgCode;
    @BindView(R2.id.txt_title)
    TextView txtTitle;
    @BindView(R2.id.txt_time)
    TextView txtTime;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_ticket_detail;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();

        // imgCode is registered with LoadSir so the error state can replace the image area; the
        // reload listener does nothing.
        loadService = LoadSir.getDefault().register(imgCode, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });

        cardTicket = (CardTicketEntity) getIntent().getSerializableExtra("item");
        usersViewModel = getAtyScopeVm(UsersViewModel.class);

        titleBar.setMiddleTitle(R.string.coupon_str);
        usersViewModel.qrcodeLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                if (file == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                    // Disk and memory caches are both bypassed, so each load decodes the current
                    // file rather than a cached copy.
                    Glide.with(TicketDetailAty.this).load(file)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(imgCode);
                }
            }
        });

        // Without a coupon the title, time and QR request are all skipped, so no code is
        // requested.
        if (cardTicket.getCoupon() != null) {
            txtTitle.setText(cardTicket.getCoupon().getTitle());
            // The validity text fills the coupon_effective_date format with the start date and
            // then the end date.
            txtTime.setText(getString(R.string.coupon_effective_date, cardTicket.getCoupon().getStartdate(), cardTicket.getCoupon().getEnddate()));
            usersViewModel.getTicketQrcode(cardTicket.getId(), cardTicket.getCoupon().getCateid());
        }
    }

    private CardTicketEntity cardTicket;

    private UsersViewModel usersViewModel;
    private LoadService loadService;
}
