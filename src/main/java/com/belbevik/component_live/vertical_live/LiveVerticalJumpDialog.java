/*
 * Shows a frameless dialog pinned to the bottom of the screen. It holds a routed fragment that
 * displays a url, under a title bar with a close icon. Callers use the static newInstance with an
 * AppCompatActivity context. It drops any dialog already shown under the same tag, packs the url
 * and title into the arguments and shows a new dialog in a back-stack transaction. onCreate reads
 * those arguments back, and onCreateView builds the title bar and closes the dialog when the user
 * data becomes null. onViewCreated then sizes the window and adds the routed fragment into the
 * container.
 */
package com.belbevik.component_live.vertical_live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;

import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

/*竖直直播跳转dialog*/
public class LiveVerticalJumpDialog extends DialogFragment {

    /**
     * Used both to find a previous dialog in newInstance and as the name of the back-stack entry.
     */
    private static final String SD_LIVE_VERTICAL_JUMP = "sd_live_vertical_jump";
    /**
     * The argument keys are written in newInstance and read in onCreate, so the two must stay the
     * same.
     */
    private static final String SD_LIVE_VERTICAL_JUMP_URL = "sd_live_vertical_jump_url";
    private static final String SD_LIVE_VERTICAL_JUMP_TITLE = "sd_live_vertical_jump_title";
    /**
     * Stays null when there are no arguments or the key is missing.
     */
    @Nullable
    private String mUrl;
    /**
     * A null or empty title leaves the title bar's own middle title in place.
     */
    @Nullable
    private String mTitle;
    private AppUserViewModel appUserViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, neither field is set and setStyle is skipped, so the default dialog
        // style applies.
        if (getArguments() != null) {
            mUrl = getArguments().getString(SD_LIVE_VERTICAL_JUMP_URL);
            mTitle = getArguments().getString(SD_LIVE_VERTICAL_JUMP_TITLE);
            // setStyle has to run before the dialog is created, which is why it sits in onCreate
            // and not in the view callbacks.
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_shopVertical);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireNonNull throws if this fragment is shown without a dialog.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (null != window && getContext() != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window is the screen height minus 50dp, so a 50dp strip stays visible above it.
            // At a density of 3 on a 2340px screen, that is 2340 - 150 = 2190px.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - AutoSizeUtils.dp2px(getContext(), 50));
            // Bottom gravity puts the 50dp gap at the top rather than the bottom.
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        // The route result is cast to Fragment. A null url reaches the route as the text "null"
        // because of the + "" concatenation.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/main/openurl")
                .withString("param", mUrl + "")
                .withBoolean("ifHashParentTitle", true)
                .withBoolean("ifShowOriginalTitle", true)
                .navigation();
        // On restore, the child fragment manager brings back the fragment added before, so adding
        // it again would put two in the container. In that case the fragment built above is simply
        // not used.
        if (savedInstanceState == null)
            getChildFragmentManager().beginTransaction().add(R.id.live_vertical_jump_url_conainer, fragment).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_vertical_jump, container, false);
        TitleBar titleBar = view.findViewById(R.id.titleBar);
        if (!TextUtils.isEmpty(mTitle))
            titleBar.setMiddleTitle(mTitle);
        titleBar.setRightIcon(R.drawable.ic_close);
        titleBar.setRightClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        // The view model comes from BaseVMProvider and is observed just below.
        appUserViewModel = BaseVMProvider.getAppVM(AppUserViewModel.class);
        // The observer is tied to the fragment's lifecycle, not the view's. If the live data
        // already holds a null set earlier, the dialog closes as soon as it becomes active.
        appUserViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity entity) {
                if (entity == null) {
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns nothing and shows the dialog at once. The context must be an AppCompatActivity, or
     * the cast throws ClassCastException.
     */
    public static void newInstance(Context mContext, String title, String url) {
        FragmentManager supportFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        FragmentTransaction supportFragmentManagerBeginTransaction =
                supportFragmentManager.beginTransaction();

        Fragment fragment = supportFragmentManager.findFragmentByTag(SD_LIVE_VERTICAL_JUMP);
        if (fragment != null) {
            // The old dialog is removed in the same transaction that shows the new one, so at most
            // one stays under this tag.
            supportFragmentManagerBeginTransaction.remove(fragment);
        }
        // Because the show runs in a back-stack transaction, dismissing the dialog or pressing
        // back pops this entry.
        supportFragmentManagerBeginTransaction.addToBackStack(SD_LIVE_VERTICAL_JUMP);
        LiveVerticalJumpDialog liveVerticalJumpDialog = new LiveVerticalJumpDialog();
        Bundle bundle = new Bundle();
        bundle.putString(SD_LIVE_VERTICAL_JUMP_URL, url);
        bundle.putString(SD_LIVE_VERTICAL_JUMP_TITLE, title);
        liveVerticalJumpDialog.setArguments(bundle);
        liveVerticalJumpDialog.show(supportFragmentManagerBeginTransaction, SD_LIVE_VERTICAL_JUMP);
    }
}
