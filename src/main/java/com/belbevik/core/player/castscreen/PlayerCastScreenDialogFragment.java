/*
 * Shows a full-screen dialog that lists cast target devices and lets the user pick one. Creating
 * the view binds the widgets and feeds LiveData from an application-scoped ViewModel into refresh.
 * It then calls ClingManager.startClingService and starts a spinner that runs about 14 seconds.
 * Each device that arrives is appended unless one with the same friendly name is already listed.
 * Tapping an entry on a connected, non-4G network stores the device in DeviceManager, notifies the
 * selection listener and dismisses. onDestroy then tells the dismiss listener whether a device was
 * chosen.
 */
package com.belbevik.core.player.castscreen;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.player.castscreen.dlnasevice.entity.ClingDevice;
import com.belbevik.core.player.castscreen.dlnasevice.listener.OnDeviceSelectedListener;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ClingManager;
import com.belbevik.core.player.castscreen.dlnasevice.manager.DeviceManager;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.TitleBar;

import java.util.List;
import java.util.Objects;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏设备选择页面
 */
public class PlayerCastScreenDialogFragment extends DialogFragment {

    /**
     * Used as both the fragment tag and the back stack entry name in newInstance, so
     * findFragmentByTag can find an earlier copy.
     */
    private static final String TAG = "cast_screen_dialog";
    @BindView(R2.id.TitleBar)
    TitleBar mTitleBar;
    @BindView(R2.id.recyler_view)
    RecyclerView rvCastDevice;
    @BindView(R2.id.rl_search)
    RelativeLayout mRVSearch; //正在搜索
    @BindView(R2.id.tv_search)
    TextView mTVCastSearchState;
    @BindView(R2.id.tv_refresh)
    TextView mTVRefresh;
    @BindView(R2.id.iv_search)
    ImageView mIVCastSearch;

    private Unbinder unbinder;
    private CastScreenViewModel mCastScreenViewModel;
    private ClingDeviceAdapter castDeviceAdapter;
    /**
     * Holds the friendly name of the last tapped device; only the item click handler sets it, and
     * it is passed on to the selection listener.
     */
    private String mCurrentDlanServiceName = "";
    private OnDeviceSelectedListener onDeviceSelectedListener;
    private OnDialogDismissListener mOnDialogDismissListener;
    /**
     * Becomes true only after a successful item click, so closing through the back arrow or any
     * other dismiss reports false in onDestroy.
     */
    private boolean isDeviceSelected = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it is
        // called here rather than in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.style_player_cast_screen_dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireNonNull turns a missing dialog into an immediate NullPointerException before the
        // window is resized.
        super.onViewCreated(view, savedInstanceState);
        //对话框全屏显示
        Objects.requireNonNull(getDialog()).getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_dialog_cast_screen, container, false);
        unbinder = ButterKnife.bind(this, view);
        //初始化 TitleBar
        mTitleBar.setMiddleTitle("投屏");
        // dismissAllowingStateLoss does not throw if the activity state has already been saved.
        mTitleBar.findViewById(R.id.img_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // Using the application as the ViewModelStoreOwner keeps one CastScreenViewModel for the
        // whole process, so every reopened dialog shares the same LiveData. The application
        // context must therefore be a BaseApp.
        mCastScreenViewModel = new ViewModelProvider((BaseApp) getActivity().getApplicationContext(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(CastScreenViewModel.class);
        mTVRefresh.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        //设置设备列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvCastDevice.setLayoutManager(layoutManager);
        // The adapter starts empty; rows are only added by refresh.
        castDeviceAdapter = new ClingDeviceAdapter(R.layout.core_cast_screen_devices_items);
        rvCastDevice.setAdapter(castDeviceAdapter);

        //事件的处理
        setItemClickListener();
        //启动UPNP服务
        ClingManager.getInstance().startClingService();
        // The first search starts the spinner without the network checks that the refresh button
        // performs.
        onCastSearching();
        return view;
    }


    /**
     * 开启设备搜索动画，动画结束后关闭搜索UI
     */
    private void onCastSearching() {
        //重新刷新动画
        RotateAnimation rotateAnimation = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // Six repeats give seven passes of 2000 ms, so the spinner runs about 14 seconds before
        // onAnimationEnd hides the searching UI, whether or not any device was found.
        rotateAnimation.setRepeatCount(6);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIVCastSearch.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onCastSearchFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Observing with getViewLifecycleOwner ties the subscription to this view, so this must run
     * after inflation. Because the ViewModel outlives the dialog, a value it already holds is
     * delivered to refresh as soon as observation starts.
     */
    private void setItemClickListener() {

        //列表更新
        mCastScreenViewModel.mSearchedDeviceLiveData.observe(getViewLifecycleOwner(), this::refresh);

        //手动更新设备
        mTVRefresh.setOnClickListener(view -> {
            if (getDialog() == null) {
                return;
            }
            // The 4G case is checked first, so mobile data never starts a search even while
            // connected. Both failure branches stop the spinner and show the same notice.
            if (NetworkUtils.is4G()) {
                mTVRefresh.setText(getResources().getString(R.string.cast_screen_search_4G));
                onCastSearchFinish();
                mTVCastSearchState.setText(getResources().getString(R.string.cast_screen_search_notice));
            } else {
                if (!NetworkUtils.isConnected()) {
                    mTVRefresh.setText(getResources().getString(R.string.cast_screen_search_no_wifi));
                    mTVCastSearchState.setText(getResources().getString(R.string.cast_screen_search_notice));
                    onCastSearchFinish();
                } else {
                    // Only this branch starts a manual search: the searching layout is shown again
                    // and the 14-second animation restarts before searchDevices is called.
                    mRVSearch.setVisibility(View.VISIBLE); //正在搜索的文字
                    onCastSearching();
                    ClingManager.getInstance().searchDevices();
                }
            }
        });

        //设备选择
        castDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            //非WiFi网络时提示
            if (NetworkUtils.is4G() || !NetworkUtils.isConnected()) {
                // Uses the same network rule as the refresh button, so selection is refused with a
                // toast on 4G or with no connection.
                Toast.makeText(getContext(), getResources().getString(R.string.cast_screen_search_notice), Toast.LENGTH_SHORT).show();
                return;
            }

            // position indexes the adapter data, which only holds ClingDevice entries added by
            // refresh.
            ClingDevice device = (ClingDevice) adapter.getData().get(position);
            device.setSelected(true);
            // The chosen device is stored in DeviceManager, so it stays available after this
            // dialog is gone.
            DeviceManager.getInstance().setCurrClingDevice(device);
            mCurrentDlanServiceName = device.getDevice().getDetails().getFriendlyName();
            Toast.makeText(getContext(), "选择了设备 " + mCurrentDlanServiceName, Toast.LENGTH_LONG).show();
            if (onDeviceSelectedListener != null) {
                onDeviceSelectedListener.onDeviceSelected(mCurrentDlanServiceName);
            }
            isDeviceSelected = true;
            // dismiss leads to onDestroy, which reads isDeviceSelected, so the flag must be set
            // before this call.
            dismiss();
        });
    }

    /**
     * 添加搜索到的设备，已存在同名设备时忽略
     *
     * @param device 搜索到的设备
     */
    public void refresh(Device device) {
        // Every delivered device ends the searching state, so the spinner stops at the first
        // result instead of running its full 14 seconds.
        mTVRefresh.setText("可连接的设备");
        onCastSearchFinish();
        rvCastDevice.setVisibility(View.VISIBLE);
        ClingDevice innerDevice = new ClingDevice(device);
        List<ClingDevice> cache = castDeviceAdapter.getData();
        for (ClingDevice clingDevice : cache) {
            // Devices are matched by friendly name only. Concatenating with "" turns a null name
            // into the text null, so the comparison never throws. For example, a second device
            // also named Living Room TV is dropped even if it is a different unit.
            if (("" + clingDevice.getDevice().getDetails().getFriendlyName()).equals("" + innerDevice.getDevice().getDetails().getFriendlyName())) {
                //数据源之前就以及存在的设备
                return;
            }
        }
        // addData appends to the end, so the list keeps arrival order.
        castDeviceAdapter.addData(innerDevice);
    }

    private void onCastSearchFinish() {
        // Called from the animation end, both failing refresh branches and refresh, so it has to
        // work when no animation is running.
        mIVCastSearch.clearAnimation();
        mRVSearch.setVisibility(View.GONE); //'搜索中'文字
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dismiss listener fires on destroy rather than on dismiss, and it receives true only
        // if an item click completed. Unbinding afterwards releases the ButterKnife view
        // references.
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDismiss(isDeviceSelected);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 显示该对话框并返回其对象
     *
     * @return PlayerCastScreenDialogFragment
     */
    public static PlayerCastScreenDialogFragment newInstance(Context context) {
        // The context must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(PlayerCastScreenDialogFragment.TAG);
        if (prev != null) {  //防重检查
            ft.remove(prev);
        }
        // Because the transaction is on the back stack, the Back key pops it and removes the
        // dialog.
        ft.addToBackStack(PlayerCastScreenDialogFragment.TAG);
        PlayerCastScreenDialogFragment castScreenDialogFragment = new PlayerCastScreenDialogFragment();
        // show commits the transaction, so removing any earlier copy and adding the new dialog
        // happen together. Both listeners are only read on click and destroy, so setting them on
        // the returned object afterwards still takes effect.
        castScreenDialogFragment.show(ft, PlayerCastScreenDialogFragment.TAG);
        return castScreenDialogFragment;
    }


    /**
     * ++++++++++++++接口回调++++++++++++++++
     */

    public void setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
        onDeviceSelectedListener = listener;
    }

    /**
     * 设置对话框消失回调逻辑
     *
     * @param onDialogDismissListener 监听事件
     */
    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        mOnDialogDismissListener = onDialogDismissListener;
    }

    /**
     * 对话框消失的回调接口
     */
    public interface OnDialogDismissListener {
        /**
         * 对话框消失回调
         *
         * @param isDeviceSelected 是否选择了设备
         */
        void onDismiss(boolean isDeviceSelected);
    }

}
