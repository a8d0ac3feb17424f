/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife, then calls initView
 * before initViewModel, so views are set up before observers are wired. loadInitData runs once,
 * 280 ms after the first onResume. The ViewModel helpers mirror the activity base and add a
 * fragment-scoped provider. The host activity cached in onAttach backs the activity and
 * application scopes.
 */
package com.belbevik.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.R;
import com.belbevik.core.util.SDTypeFaces;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set by the first delayed run and never reset, so later resumes of this instance skip
     * loadInitData.
     */
    protected boolean mAnimationLoaded;

    /**
     * Cached in onAttach; the cast throws ClassCastException if the host is not an
     * AppCompatActivity.
     */
    protected AppCompatActivity mActivity;

    private ViewModelProvider mFragmentProvider; //Fragment级别ViewModel
    private ViewModelProvider mActivityProvider; //Activity级别ViewModel
    private ViewModelProvider mApplicationProvider; // Application级别ViewModel

    /**
     * One static handler, created with the looper of the thread that first loads this class and
     * shared by all instances.
     */
    private static final Handler HANDLER = new Handler();
    private ScaleAnimation mScaleAnimation;
    public final UnPeekLiveData<Integer> stateChangeData = new UnPeekLiveData<>();

    protected ImmersionBar immersionBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens before initView so bound fields are ready there.
        View rootView = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, rootView);
        int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        initView();
        initViewModel();
        return rootView;
    }

    /**
     * 初始化状态栏为透明背景、浅色字体
     */
    protected void initStatusBar() {
        // Transparent status bar with light icons, fitted to the system windows.
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .statusBarColor(R.color.transparent);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化view的各种事件操作
     */
    protected abstract void initView();

    /**
     * 初始化请求参数和请求的关系
     */
    protected abstract void initViewModel();


    /**
     * 初始化界面要用到的数据
     */
    protected void loadInitData() {
    }

    @LayoutRes
    protected abstract int getContentViewId();


    @Override
    public void onResume() {
        super.onResume();
        //延迟加载初始数据，只加载一次
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mAnimationLoaded) {
                    mAnimationLoaded = true;
                    loadInitData();
                }
            }
        }, 280L);
    }


    //-----------------------------跨页面通信相关-----------------------//

    /**
     * 获取ViewModel，生命周期是Fragment
     * 不介意跨Fragment可以用如下方式获取ViewModel
     * 最好不要用如下方式用作跨Fragment通信，应该获取Activity级别ViewModel
     * 如果用作跨Fragment通信需要对共享的ViewModel调用一次onCleared方法
     * 比如在某个Fragment中调用myViewModel.onCleared()
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    protected <T extends ViewModel> T getFragmentScopeVm(@NonNull Class<T> modelClass) {
        // Backed by this fragment's own ViewModelStore, so its ViewModels are cleared with the
        // fragment.
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(modelClass);
    }

    /**
     * 获取ViewModel，生命周期是Activity
     * 比如Fragment获取Activity作用域的ViewModel可以进行跨Fragment之间的数据传递
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    protected <T extends ViewModel> T getAtyScopeVm(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            // Uses the host cached in onAttach, so this must run after attach.
            mActivityProvider = new ViewModelProvider(mActivity);
        }
        return mActivityProvider.get(modelClass);
    }

    /**
     * 获取ViewModel，生命周期是Application
     * 可以进行MainActivity与任一Activity间进行数据事件通信
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    protected <T extends ViewModel> T getAppScopeVm(@NonNull Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // Same BaseApp store owner and the same factory type as BaseAty.getAppScopeVm, so
            // activities and fragments get one shared instance per class.
            mApplicationProvider = new ViewModelProvider((BaseApp) mActivity.getApplicationContext(), getApplicationFactory(mActivity));
        }
        return mApplicationProvider.get(modelClass);
    }


    //期望ViewModel生命周期是Application时，先创建Application级别的工厂，进一步构造ViewModelProvider，从而创建ViewModel
    private ViewModelProvider.Factory getApplicationFactory(Activity activity) {
        // Checks that this fragment is attached before looking up the application; either one
        // missing throws IllegalStateException.
        checkActivity(this);
        Application application = checkApplication(activity);

        return ViewModelProvider.AndroidViewModelFactory.getInstance(application);
    }


    //获取application
    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    //检查当前Fragment是否已依附activity
    private void checkActivity(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    public void setTitleTypeface(TextView textView) {
        SDTypeFaces.setTitleTypeface(textView);
    }

    /**
     * 按钮点击效果
     *
     * @param view
     */
    public void buttonClickAnim(View view) {
        // One animation shared by all calls, scaling the view to 110% about its centre over 150
        // ms.
        if (mScaleAnimation == null) {
            mScaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        mScaleAnimation.setDuration(150);
        view.startAnimation(mScaleAnimation);
    }
}
