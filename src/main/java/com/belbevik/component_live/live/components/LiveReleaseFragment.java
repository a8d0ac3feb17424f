/*
 * Shows a paged list of posts for the live ID in mLiveID, with rows that can be edited, deleted
 * after a confirmation, or have their audio played. Pull-to-refresh, load-more and reload all call
 * LiveReleaseViewModel.requestLiveReleaseContent with the shared page counter. A single content
 * observer then uses that counter to decide between replacing and appending rows. When mLiveSon
 * holds two or more sub-streams, a horizontal header list stores the user's choice in
 * selectedSonBean, and the mLiveAnotherData observer hands that choice to LiveViewModel. The
 * release button is shown or hidden from the current user and isReporter.
 */
package com.belbevik.component_live.live.components;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.LiveDetailEditDialog;
import com.belbevik.component_live.LiveJump;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveViewModel;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.LiveAudioPlayer;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.VerticalScrollRecycle;
import com.belbevik.core.vm.AppUserViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LiveReleaseFragment extends BaseFragment {
    /**
     * Live ID sent with every content, edit, release and money-result request made here.
     */
    String mLiveID;

    @BindView(R2.id.live_release_refresh)
    SmartRefreshLayout mLiveReleaseRefresh;

    @BindView(R2.id.live_release_recycle)
    RecyclerView mBTRecycle;

    @BindView(R2.id.bt_release)
    ImageView mBTRelease;

    /**
     * Sub-stream list: the header is built only when it holds at least two entries, and on page 1
     * any entry at all keeps the success layout even when no posts arrive.
     */
    ArrayList<LiveBean.SonBean> mLiveSon;

    private LiveViewModel mLiveViewModel;
    private LiveReleaseViewModel mLiveReleaseViewModel;
    private LiveReleaseRefreshVM mLiveReleaseRefreshViewModel;
    private UserEntity mUserEntity;

    LoadService mLoadService;
    private LiveReleaseAdapter mLiveReleaseAdapter;
    private LiveReleaseBean mLiveEditItem;
    /**
     * One-based page of the latest content request; load-more increments it first, and the
     * observer rolls it back when that page comes back null.
     */
    private int page = 1;
    /**
     * Adapter position waiting for the server to confirm a delete; NO_POSITION (-1) means nothing
     * is pending, so delete results are then ignored.
     */
    private int mDeleteLiveDetailItem = RecyclerView.NO_POSITION;

    //是否是采编
    boolean isReporter = false;

    /**
     * Set to the lead entry when the sub-stream adapter is built and to the tapped entry on each
     * switch; read by the mLiveAnotherData observer.
     */
    LiveBean.SonBean selectedSonBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_release;
    }

    @Override
    protected void initView() {
        // LoadSir wraps the refresh layout; reload retries the current page rather than resetting
        // it to 1.
        mLoadService = LoadSir.getDefault().register(mLiveReleaseRefresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID,page);
            }
        });

        mLiveReleaseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; a null result makes the content observer
                // decrement it again.
                page++;
                mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID,page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the content observer replace the list with setList instead
                // of appending.
                page = 1;
                mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID,page);
            }
        });

        mBTRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveReleaseAdapter = new LiveReleaseAdapter();
        mBTRecycle.setAdapter(mLiveReleaseAdapter);

        mLiveReleaseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Child clicks are dispatched by view id: edit opens the edit box, delete asks for
                // confirmation, the volume view plays audio.
                if(view.getId() == R.id.live_release_edit){
                    showEditBox(adapter,position);
                }else if(view.getId() == R.id.live_release_delete){
                    LiveReleaseBean item = (LiveReleaseBean) adapter.getItem(position);

                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitle("确定要删除吗?");
                    dialog.show();
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            mLiveReleaseViewModel.delLiveDetail(item.getId());
                            // The position is stored after the request is sent; the result comes
                            // back through postValue, which delivers on the main thread after this
                            // handler returns, so the delete observer finds it set.
                            mDeleteLiveDetailItem = position;
                        }

                        @Override
                        public void onNegativeClick() {
                        }

                        @Override
                        public void onDialogDismiss() {
                        }
                    });
                }else if(view.getId() == R.id.live_release_media_volume){
                    LiveReleaseBean item = (LiveReleaseBean) adapter.getItem(position);
                    // get(0) needs the gallery to hold at least one entry; its URL and duration
                    // drive playback.
                    LiveReleaseBean.GalleryBean galleryBean = item.getGallery().get(0);

                    // The TextView's first relative compound drawable is cast to AnimationDrawable
                    // so the shared player can animate it during playback; onPause stops the
                    // player.
                    LiveAudioPlayer.instance().startPlay(galleryBean.getUrl(), (TextView) view, (AnimationDrawable) ((TextView)view).getCompoundDrawablesRelative()[0],galleryBean.getDuration());
                }

            }
        });

        mLiveReleaseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                Object item = baseQuickAdapter.getItem(i);
                // Only red-packet rows react to whole-row clicks, and only for a logged-in user;
                // otherwise isLogin routes to login.
                if(item instanceof LiveMoneyBean){
                    if(isLogin()){
                        LiveMoneyBean moneyBean = (LiveMoneyBean) item;
                        LiveJump.toMoneyResult(getContext(),moneyBean,mLiveID);
                    }
                }
            }
        });

        mBTRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                LiveReleaseDialog.newInstance(getContext(),mLiveID);
            }
        });

        //检查是否有子号
        if(mLiveSon != null && mLiveSon.size() > 0){
            //是否显示子号
            if(getContext() == null){
                return;
            }
            // Returning here, or above, also skips the release-button visibility step at the end
            // of initView.
            if(mLiveSon.size() == 1){
                //如果只有一条数据.那么不显示
                return;
            }
            VerticalScrollRecycle verticalScrollRecycle = new VerticalScrollRecycle(getContext());
            //背景色
            TypedValue backgroundColor = new TypedValue();
            // A theme attribute may point to a resource (non-zero resourceId, used as a drawable
            // background) or hold a raw colour in data.
            getActivity().getTheme().resolveAttribute(R.attr.common_recycle_view_bg_color, backgroundColor, true);
            if (backgroundColor.resourceId != 0) {
                //drawable
                verticalScrollRecycle.setBackgroundResource(backgroundColor.resourceId);
            } else {
                //color
                verticalScrollRecycle.setBackgroundColor(backgroundColor.data);
            }
            verticalScrollRecycle.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
            verticalScrollRecycle.setPadding(SizeUtils.dp2px(13),SizeUtils.dp2px(8),0,SizeUtils.dp2px(16));
            verticalScrollRecycle.setAdapter(new LiveReleaseSonsAdapter(R.layout.live_adapter_live_release_sons,mLiveSon));
            // The sub-stream strip scrolls above the posts as the adapter's header view.
            mLiveReleaseAdapter.setHeaderView(verticalScrollRecycle);
        }

        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if(userEntity != null) {
            // Hidden when the user is locked or is not a reporter; with no user signed in the
            // visibility is left as laid out.
            mBTRelease.setVisibility((userEntity.isIslock() || !isReporter) ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isLogin(){
        // Caches the current user; null routes to login tagged with LIVE_FROM and reports false.
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if(mUserEntity == null){
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            return false;
        }
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        LiveAudioPlayer.instance().stopPlay();
    }

    @Override
    protected void initViewModel() {
        AppUserViewModel appScopeVm = getAppScopeVm(AppUserViewModel.class);

        // App-scoped flag: true triggers autoRefresh, which goes through onRefresh with page reset
        // to 1; the null check covers a view that is already gone.
        LiveReleaseRefreshVM liveReleaseVm = getAppScopeVm(LiveReleaseRefreshVM.class);
        liveReleaseVm.mLiveReleaseRefreshData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean) {
                    if(mLiveReleaseRefresh != null) mLiveReleaseRefresh.autoRefresh();
                }
            }
        });

        appScopeVm.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                // Unlike initView, this check ignores the lock flag.
                if(userEntity == null || !isReporter){
                    mBTRelease.setVisibility(View.GONE);
                }else{
                    mBTRelease.setVisibility(View.VISIBLE);
                }
            }
        });

        mLiveReleaseViewModel = getFragmentScopeVm(LiveReleaseViewModel.class);
        mLiveViewModel = getAtyScopeVm(LiveViewModel.class);

        // Applies the stored selection when the new LiveBean still lists a son with the same id,
        // e.g. selected id 7 and sons 3,7 calls changeSonBean, sons 3,5 does nothing; a null
        // LiveBean with a selection also applies it.
        mLiveViewModel.mLiveAnotherData.observe(this, liveBean -> {
            if(liveBean != null && selectedSonBean != null){
                if(ObjectUtils.isNotEmpty(liveBean.getSon())){
                    for (LiveBean.SonBean sonBean : liveBean.getSon()) {
                        if(sonBean.getId() == selectedSonBean.getId()){
                            mLiveViewModel.changeSonBean(selectedSonBean);
                            break;
                        }
                    }
                }
            }else{
                if(selectedSonBean != null){
                    mLiveViewModel.changeSonBean(selectedSonBean);
                }
            }
        });


        // Bound to the view lifecycle, unlike the other observers, because it touches views and
        // mLoadService.
        mLiveReleaseViewModel.mLiveReleaseContentData.observe(getViewLifecycleOwner(), list -> {
            // On page 1 the empty state appears only when there are no sub-streams and the list is
            // null or empty; with two sub-streams and no posts the success layout stays so the
            // header is visible.
            if(page == 1){
                if(mLiveSon != null && mLiveSon.size() > 0){
                    mLoadService.showSuccess();
                }else{
                    if(list != null && list.size() > 0){
                        mLoadService.showSuccess();
                    }else{
                        mLoadService.showCallback(EmptyCallback.class);
                    }
                }

                mLiveReleaseRefresh.finishRefresh();
                // A null result (error or missing array) keeps the rows already shown.
                if(list != null) mLiveReleaseAdapter.setList(list);
            }else{
                mLiveReleaseRefresh.finishLoadMore();
                // A null load-more result rolls page back, e.g. a failed page 3 leaves page at 2,
                // so the next load-more asks for 3 again; an empty list appends nothing and keeps
                // the page.
                if(list != null) mLiveReleaseAdapter.addData(list); else page--;
            }
        });

        mLiveReleaseViewModel.mLiveReleaseDelData.observe(this, s -> {
            // Removes only the stored position, then resets it so a repeated delete event removes
            // nothing.
            if(mDeleteLiveDetailItem >= 0){
                mLiveReleaseAdapter.removeAt(mDeleteLiveDetailItem);
                mDeleteLiveDetailItem = RecyclerView.NO_POSITION;
            }

        });

        mLiveReleaseViewModel.mLiveReleaseEditData.observe(this, s -> {

        });

    }

    @Override
    protected void loadInitData() {
        // First request uses the current page, 1 unless a load has already changed it.
        mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID,page);
    }

    private void updateLiveSonState(LiveBean.SonBean sonBean){
        mLiveViewModel.changeSonBean(sonBean);
    }

    /**
     * Opens an edit dialog prefilled with the row's body; on send, null or empty text becomes "",
     * the row is updated locally first, and the request carries the unchanged gallery as JSON.
     */
    private void showEditBox(BaseQuickAdapter adapter, int position){
        mLiveEditItem = (LiveReleaseBean) adapter.getItem(position);
        LiveDetailEditDialog liveDetailEditDialog = new LiveDetailEditDialog(getContext(),mLiveEditItem.getBody());
        liveDetailEditDialog.show();
        liveDetailEditDialog.setOnSendListener(text -> {
            text = TextUtils.isEmpty(text) ? "" : text;
            mLiveEditItem.setBody(text);
            adapter.setData(position,mLiveEditItem);

            mLiveReleaseViewModel.editDetail(mLiveID,mLiveEditItem.getId(), JSONUtils.toJson(mLiveEditItem.getGallery()),text);
            liveDetailEditDialog.dismiss();
        });
    }

    /**
     * Horizontal strip of sub-streams, of which exactly one row at a time shows the live-status
     * GIF.
     */
    private class LiveReleaseSonsAdapter extends BaseQuickAdapter<LiveBean.SonBean, BaseViewHolder> {

        /**
         * Position of the highlighted entry; stays 0 when no entry has islead equal to 1.
         */
        private int mLastPlayPos = 0;
        private final int mScreenWidth;

        public LiveReleaseSonsAdapter(int layoutResId, @Nullable List<LiveBean.SonBean> data) {
            super(layoutResId, data);

            mScreenWidth = ScreenUtils.getScreenWidth();

            // The first entry with islead equal to 1 becomes both the highlighted row and
            // selectedSonBean.
            for (LiveBean.SonBean sonBean : data) {
                if(sonBean.getIslead() == 1){
                    mLastPlayPos = data.indexOf(sonBean);
                    selectedSonBean = sonBean;
                    break;
                }
            }

            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                    // Tapping the already highlighted row does nothing; otherwise the choice is
                    // stored for the mLiveAnotherData observer and the live is requested again.
                    if(mLastPlayPos != i){
                        selectedSonBean = getItem(i);
                        mLiveViewModel.requestLive2(mLiveID,"1","");
                        mLastPlayPos = i;
                        // Rebinds every row so the status GIF moves from the old row to the new
                        // one.
                        notifyItemRangeChanged(0,getItemCount());
                    }
                }
            });
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, LiveBean.SonBean sonBean) {
            ViewGroup.LayoutParams params = baseViewHolder.getView(R.id.live_sons_img).getLayoutParams();
            // Image is two fifths of the screen wide and one fifth high, a 2:1 box, e.g. 432×216
            // px on a 1080 px screen.
            params.width = mScreenWidth * 2 / 5;
            params.height = mScreenWidth / 5;

            baseViewHolder.setGone(R.id.iv_live_sons_status,!(mLastPlayPos == getItemPosition(sonBean)));
            Glide.with(getContext()).asGif().load(R.drawable.ic_live_state).into((ImageView) baseViewHolder.getView(R.id.iv_live_sons_status));

            baseViewHolder.getView(R.id.live_sons_img).setLayoutParams(params);
            baseViewHolder.setText(R.id.live_sons_des,sonBean.getTitle());
            Glide.with(getContext()).load(sonBean.getPoster())
                    .error(R.drawable.img_loading_460x308)
                    .transform(new CenterCrop(),new RoundedCorners(15))
                    .into((ImageView) baseViewHolder.getView(R.id.live_sons_img));
        }
    }

}
