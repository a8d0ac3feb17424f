/*
 * Shows a bottom dialog with two horizontal rows of ShareEntity items: a platform row (ids 1–4,
 * 11, 18) and an operation row (ids 6, 12–17, 20–23). The caller configures it through setters
 * before it is shown. onCreateView then builds both adapters from sharePlatforms and operations
 * and appends optional items based on the flags and strings those setters stored. Platform taps
 * share through MobViewModel, or ask CommonBaseViewModel for a card image that arrives on
 * cardFileData. Operation taps copy a link, toggle a favorite, open report or font dialogs, or
 * pass the item to the caller's listener. A non-empty share result starts a score request, and the
 * score response closes the dialog and sends a forward stat.
 */
package com.belbevik.core.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseDialogFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.core.vm.NightModelViewModel;
import com.belbevik.core.vm.TextViewModel;
import com.belbevik.eventreport.news.NotifyStatUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Setters are meant to be called between construction and showing, because onCreateView reads the
 * flags, strings and lists once to build the rows.
 */
public class ShareDialog extends BaseDialogFragment {

    private static final String TAG = "ShareDialog";
    private RecyclerView platformRecyclerView;
    private RecyclerView operationRecyclerView;
    private TextView txt_cancel;
    private RelativeLayout layout_poster;
    private ImageView img_poster;
    private View lineView;
    private boolean isAddToHome;
    private boolean isShowQRCode;
    private boolean isShowDelete;
    private boolean isShowBlackList;
    private boolean isShowUninterested;
    /**
     * Becomes true once the card item (id 11) is tapped; from then on QQ sharing and the download
     * item work from cardBitmap instead of the link or downloadUrl.
     */
    private boolean isCardShare;
    private boolean isCollected;
    /**
     * Both lists are filled with defaults by setDefaultData in the constructor; setSharePlatforms
     * and setOperations replace them, and selectPlatforms and selectOperations filter them in
     * place.
     */
    private ArrayList<ShareEntity> sharePlatforms;
    private ArrayList<ShareEntity> operations;
    /**
     * Read without a null check by pointTransmit, the share-result observer, the card observer and
     * setNotifyData, so it must be set before any share item is tapped; only the copy-link branch
     * tests it for null.
     */
    private ShareParam shareParam;
    /**
     * When non-empty, the copy-link item puts this text on the clipboard instead of shareParam's
     * URL.
     */
    private String copyLink;
    private ShareAdapter shareAdapter;
    private ShareAdapter operateAdapter;

    private MobViewModel mobViewModel;
    private CommonBaseViewModel commonViewModel;
    private ShareViewModel shareViewModel;

    private TextViewModel textViewModel;
    private NightModelViewModel nightModelViewModel;

    /**
     * The favorite item (id 14) is added only when title is non-empty, and tapping it does nothing
     * but show a toast unless itemId is non-empty; type and opentype go to the favorite requests.
     */
    private String title, type, opentype,itemId;
    /**
     * A non-empty shareCardId puts the card item at the front of the platform row and names the
     * saved PNG; shareCardType chooses which card request is sent; downloadUrl is used only
     * outside card mode.
     */
    private String shareCardId, shareCardType, downloadUrl;
    /**
     * A non-empty reportId adds the report item (id 12) and lets it open the report input
     * directly.
     */
    private String reportTitle, reportType, reportId;
    /**
     * Only copied into the analytics event that pointTransmit builds.
     */
    private String catename, copyfrom, author;
    private OnItemSelectListener onItemSelectListener;
    private OnShareItemClickListener onShareItemClickListener;
    private OnShareListener onShareListener;
    private boolean isShowFont, isShowDownload, isShowNightModel;

    /**
     * Card image delivered by cardFileData; it is written to the Downloads directory for QQ
     * sharing or the download item, and recycled after a download save or an empty share result.
     */
    private Bitmap cardBitmap;
    /**
     * Shown while a card request runs and dismissed as soon as cardFileData delivers, whether or
     * not a bitmap came back.
     */
    private EpProgressDialog progressDialog;
    /**
     * Default MMKV store; the night and day items write their mode to it under the key
     * night-model.
     */
    private MMKV mmkv;


    /**
     * Screen size captured in onCreateView; onStart sizes the dialog window to this width.
     */
    private int width;
    private int height;

    /**
     * Defaults are built here, so setters called after construction and before showing can replace
     * or filter them.
     */
    public ShareDialog() {
        setDefaultData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for the no-title
        // style and fragment_dialog theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tests the FLAG_FULLSCREEN bit of the host activity's window; only a fullscreen host has
        // its dialog passed to disposeWindow.
        if ((getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            disposeWindow(getDialog());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; onStart sets the window size and gravity afterwards.
        View view = inflater.inflate(R.layout.core_dialog_share, null, false);
        // View models and their observers must exist before the click handlers below can call
        // them.
        initViewModel();
        mmkv = MMKV.defaultMMKV();
        width = ScreenUtils.getScreenWidth();
        height = ScreenUtils.getScreenHeight();
        platformRecyclerView = view.findViewById(R.id.platform_recyclerView);
        operationRecyclerView = view.findViewById(R.id.operate_recyclerView);
        lineView = view.findViewById(R.id.line);
        txt_cancel = view.findViewById(R.id.txt_cancel);
        layout_poster = view.findViewById(R.id.layout_poster);
        img_poster = view.findViewById(R.id.img_poster);
        // Both rows scroll horizontally, each with its own layout manager.
        LinearLayoutManager platformLayoutManager = new LinearLayoutManager(getActivity());
        platformLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        platformRecyclerView.setLayoutManager(platformLayoutManager);
        LinearLayoutManager operationLayoutManager = new LinearLayoutManager(getActivity());
        operationLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        operationRecyclerView.setLayoutManager(operationLayoutManager);

        shareAdapter = new ShareAdapter();
        operateAdapter = new ShareAdapter();

        platformRecyclerView.setAdapter(shareAdapter);
        operationRecyclerView.setAdapter(operateAdapter);

        // The adapters are given the configured lists, and the optional items below are appended
        // after them in a fixed order.
        shareAdapter.setNewInstance(sharePlatforms);
        operateAdapter.setNewInstance(operations);

        // Inserted at index 0 so the card item comes before the configured platforms.
        if (!TextUtils.isEmpty(shareCardId)) {
            shareAdapter.addData(0, new ShareEntity(11, "卡片分享", R.drawable.ic_card_share));
        }
        // Added here only when requested; otherwise tapping the card item appends the download
        // item later.
        if (isShowDownload) {
            shareAdapter.addData(new ShareEntity(18, "下载", R.drawable.ic_download));
        }
        // The favorite item's starting icon follows isCollected as it stands when the view is
        // built.
        if (!TextUtils.isEmpty(title)) {
            operateAdapter.addData(new ShareEntity(14, "收藏", isCollected ? R.drawable.ic_collected : R.drawable.ic_collect));
        }
        if (isShowFont) {
            operateAdapter.addData(new ShareEntity(15, "调整字号", R.drawable.ic_word_size));
        }

        if (isAddToHome) {
            operateAdapter.addData(new ShareEntity(6, "添加到桌面", R.drawable.ic_share_shortcut));
        }

        if (isShowQRCode) {
            operateAdapter.addData(new ShareEntity(20, "二维码", R.drawable.ic_word_size));
        }
        if (!TextUtils.isEmpty(reportId)) {
            operateAdapter.addData(new ShareEntity(12, "举报", R.drawable.ic_report));
        }
        if (isShowDelete) {
            operateAdapter.addData(new ShareEntity(21, "删除", R.drawable.icon_delect));
        }
        if (isShowBlackList) {
            operateAdapter.addData(new ShareEntity(22, "屏蔽用户", R.drawable.icon_blacklist));
        }
        if (isShowUninterested) {
            operateAdapter.addData(new ShareEntity(23, "不看该条", R.drawable.icon_uninterested));
        }

        // Tapping the backdrop around the poster closes the dialog.
        layout_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Swallow clicks on the poster so they don't reach the dismissing background
        img_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Platform row: ids 1, 2 and 4 log an event and share directly; 3 may save the card image
        // first; 11 switches into card mode; 18 saves or downloads.
        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                ShareEntity platform = (ShareEntity) baseQuickAdapter.getItem(i);
                int id = platform.getId();
                switch (id) {
                    case 1:
                        // pointTransmit reads shareParam, so it must already be set.
                        pointTransmit("微信");
                        mobViewModel.share(getActivity(), id, shareParam);
                        break;
                    case 2:
                        pointTransmit("朋友圈");
                        mobViewModel.share(getActivity(), id, shareParam);
                        break;
                    case 3:
                        pointTransmit("QQ");
                        // In card mode QQ shares the card as a file. The bitmap is written as PNG
                        // to the public Downloads directory as shareCardId plus .png, its path is
                        // put into shareParam, and then share is called. If no bitmap has arrived
                        // yet, nothing is shared.
                        if (isCardShare) {
                            // The write runs inside havePermission, so it happens only after the
                            // permission helper grants access; dismissing the permission prompt
                            // does nothing here.
                            MyPermissionDialogUtils.checkPermission(getActivity(), 1, "用于生成的卡片保存到本地", new MyPermissionDialogUtils.CheckPermissionInterface() {
                                @Override
                                public void havePermission() {
                                    if (cardBitmap != null) {
                                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + shareCardId + ".png");
                                        try {
                                            FileOutputStream fos = new FileOutputStream(file);
                                            cardBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                            shareParam.setFilePath(file.getAbsolutePath());
                                            fos.close();
                                        } catch (IOException e) {
                                            // An IOException is only printed; share is still
                                            // called with whatever file path shareParam holds.
                                            e.printStackTrace();
                                        }
                                        mobViewModel.share(getActivity(), id, shareParam);
                                    }
                                }

                                @Override
                                public void dialogDismiss() {

                                }
                            });
                        } else {
                            mobViewModel.share(getActivity(), id, shareParam);
                        }
                        break;
                    case 4:
                        pointTransmit("微博");
                        mobViewModel.share(getActivity(), id, shareParam);
                        break;
                    // Switches the dialog into card mode. The card item is removed, a download
                    // item is appended unless one already exists, and the divider and operation
                    // row are hidden. MobViewModel is told that shares are cards. The progress
                    // dialog stays up until cardFileData delivers.
                    case 11:
                        pointTransmit("卡片分享");
                        shareAdapter.remove(platform);
                        if (!isShowDownload) {
                            shareAdapter.addData(new ShareEntity(18, "下载", R.drawable.ic_download));
                        }
                        lineView.setVisibility(View.GONE);
                        operationRecyclerView.setVisibility(View.GONE);
                        isCardShare = true;
                        mobViewModel.setCardShare(true);
                        progressDialog = EpProgressDialog.createDialog(getActivity());
                        progressDialog.show();
                        // Checks run in order: exactly "live"; then any type containing "tv" or
                        // "radio"; then any containing "govAsk"; anything else is an article. For
                        // example, "radio_live" is not "live" but contains "radio", so it goes to
                        // getTvShare. shareCardType must be non-null here.
                        if ("live".equals(shareCardType)) {
                            commonViewModel.getLiveShare(shareCardId);
                        } else if (shareCardType.contains("tv") || shareCardType.contains("radio")) {
                            commonViewModel.getTvShare(shareCardId, shareCardType);
                        } else if (shareCardType.contains("govAsk")) {
                            commonViewModel.getPoliticsShare(shareCardId);
                        } else {
                            commonViewModel.getArticleShare(shareCardId);
                        }
                        break;
                    case 18:
                        // Card share saves the generated card image; otherwise downloads downloadUrl
                        MyPermissionDialogUtils.checkPermission(getActivity(), 1, "用于生成的卡片保存到本地", new MyPermissionDialogUtils.CheckPermissionInterface() {
                            @Override
                            public void havePermission() {
                                // In card mode a file already saved under the same card id is
                                // reported and left as it is. Otherwise the bitmap is written and
                                // then recycled, so this bitmap cannot be saved or shared again
                                // afterwards.
                                if (isCardShare) {
                                    if (cardBitmap != null) {
                                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + shareCardId + ".png");
                                        if (file.exists()) {
                                            ToastUtils.showShort("文件保存到" + file.getAbsolutePath());
                                        } else {
                                            try {
                                                FileOutputStream fos = new FileOutputStream(file);
                                                cardBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                                fos.close();
                                                if (!cardBitmap.isRecycled()) {
                                                    cardBitmap.recycle();
                                                }
                                                ToastUtils.showShort("文件保存到" + file.getAbsolutePath());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                ToastUtils.showShort("文件保存失败");
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort("文件不存在!");
                                    }
                                    // Every card-mode save attempt closes the dialog; outside card
                                    // mode the dialog stays open while the download confirmation
                                    // is shown.
                                    dismiss();
                                } else {
                                    // A non-empty downloadUrl leads to the confirmation dialog; an
                                    // empty one shows a toast and closes.
                                    if (!TextUtils.isEmpty(downloadUrl)) {
                                        downloadFile();
                                    } else {
                                        ToastUtils.showShort("下载链接为空");
                                        dismiss();
                                    }
                                }
                            }

                            @Override
                            public void dialogDismiss() {

                            }
                        });
                        break;
                }
            }
        });
        // Operation row: 12 reports, 15 opens the font-size dialog, 13 copies a link, 14 toggles
        // the favorite, 16 and 17 set night or day mode, and 6, 20, 21, 22 and 23 go to the
        // caller's listener.
        operateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

                ShareEntity platform = (ShareEntity) baseQuickAdapter.getItem(i);
                int id = platform.getId();
                switch (id) {
                    case 12:
                        // Report and favorite need a signed-in user; otherwise PointUtil opens
                        // login with SHARE_FROM and this dialog stays open.
                        if (AppUtils.isNotLogin()) {
                            PointUtil.toLogin(PointConstant.SHARE_FROM);
                            return;
                        }
                        // onCreateView adds item 12 only when reportId is non-empty, so this
                        // branch is reached only for a report item the caller supplied through
                        // setOperations.
                        if (TextUtils.isEmpty(reportId)) {
                            if (onShareItemClickListener != null) {
                                onShareItemClickListener.onItemClick(platform);
                            } else {
                                ToastUtils.showShort("请传举报参数或自定义");
                            }
                        } else {
                            // The input fragment is shown first and then given its title, hint and
                            // report parameters; this dialog closes right after.
                            InputTextFragment inputTextFragment = new InputTextFragment();
                            inputTextFragment.show(getParentFragmentManager(), "input");
                            inputTextFragment.setTitle("举报");
                            inputTextFragment.setContentHint("请说明举报原因");
                            inputTextFragment.setReportParam(reportTitle, reportType, reportId);
                            dismiss();
                        }
                        break;
                    case 15:
                        // The font dialog is shown on the parent fragment manager before this
                        // dialog closes, so it outlives it.
                        SeekbarDialog dialog = new SeekbarDialog();
                        dialog.show(getParentFragmentManager(), "size");
                        dismiss();
                        break;
                    case 13:
                        // The clipboard gets copyLink when it is non-empty, otherwise shareParam's
                        // URL. With neither, the item goes to the caller's listener. The dialog
                        // closes in every case.
                        if (TextUtils.isEmpty(copyLink)) {
                            if (shareParam != null) {
                                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("url", shareParam.getUrl());
                                cm.setPrimaryClip(clipData);
                                ToastUtils.showShort("已复制到剪贴板");
                            } else {
                                if (onShareItemClickListener != null) {
                                    onShareItemClickListener.onItemClick(platform);
                                }
                            }
                        } else {
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("url", copyLink);
                            cm.setPrimaryClip(clipData);
                            ToastUtils.showShort("已复制到剪贴板");
                        }
                        dismiss();
                        break;
                    case 14:
                        if (AppUtils.isNotLogin()) {
                            PointUtil.toLogin(PointConstant.SHARE_FROM);
                            return;
                        }
                        // isCollected chooses between removing and adding; the result arrives on
                        // unfavoritesData or favoritesData, whose observers swap the icon and flip
                        // the flag.
                        if (TextUtils.isEmpty(itemId)) {
                            ToastUtils.showShort("需要传title,type,id参数");
                        } else {
                            if (isCollected) {
                                commonViewModel.customCancleFavorites(type, itemId);
                            } else {
                                // The add request takes title, opentype, itemId and type in that
                                // order, while the remove request above needs only type and
                                // itemId.
                                commonViewModel.customFavorites(title,opentype, itemId, type);
                            }
                        }
                        break;
                    // These ids have no built-in action; without onShareItemClickListener the tap
                    // does nothing, and the dialog stays open either way.
                    case 6:
                    case 20:
                    case 23:
                    case 22:
                    case 21:
                        if (onShareItemClickListener != null) {
                            onShareItemClickListener.onItemClick(platform);
                        }
                        break;
                    // Ids 16 and 17 are not added by this class and come only from a caller's
                    // list. Each one stores its mode in MMKV, posts it to the app-wide
                    // NightModelViewModel, and renames the tapped item to the opposite mode.
                    case 16:
                        mmkv.encode("night-model", 1);
                        nightModelViewModel.nightModelData.postValue(1);
                        platform.setName("日间模式");
                        baseQuickAdapter.notifyItemChanged(i);
                        break;
                    case 17:
                        mmkv.encode("night-model", 2);
                        nightModelViewModel.nightModelData.postValue(2);
                        platform.setName("夜间模式");
                        baseQuickAdapter.notifyItemChanged(i);
                        break;
                }

            }
        });
        // Cancel only closes the dialog; no share or event is sent.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Builds the forward event from shareParam's title, article id, type and publish time, plus
     * the values from setPointParams. transmitType is the label of the platform that was tapped.
     */
    private void pointTransmit(String transmitType) {
        PointBean pointBean = new PointBean();
        pointBean.setTitle(shareParam.getTitle());
        pointBean.setArticleid(shareParam.getArticleId());
        pointBean.setType(shareParam.getType());
        pointBean.setCatename(catename);
        pointBean.setPublish_at(shareParam.getPublishTime());
        pointBean.setCopyfrom(copyfrom);
        pointBean.setAuthor(author);
        pointBean.setForward_type(transmitType);
        PointUtil.onEvent(PointConstant.CONTENT_TRANSMIT_TYPE, pointBean);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * Asks for confirmation before downloading, with a different title when the device is on
     * mobile data. Confirming opens DownloadFragment with downloadUrl and closes both dialogs.
     * Cancelling leaves this dialog open.
     */
    private void downloadFile() {
        CommonDialog commonDialog = new CommonDialog(getContext());
        if (NetworkUtils.isMobileData()) {
            commonDialog.setTitle("正在使用流量，是否下载?");
        } else {
            commonDialog.setTitle("是否下载?");
        }
        commonDialog.setNegtive("取消")
                .setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        DownloadFragment downloadFragment = new DownloadFragment();
                        downloadFragment.show(getParentFragmentManager(), "download");
                        downloadFragment.setDownloadUrl(downloadUrl);
                        commonDialog.dismiss();
                        dismiss();
                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
        commonDialog.show();
    }

    /**
     * MobViewModel and CommonBaseViewModel are scoped to this fragment. ShareViewModel and
     * TextViewModel are scoped to the activity, so other screens in it share them.
     * NightModelViewModel comes from BaseVMProvider.getAppVM.
     */
    private void initViewModel() {
        mobViewModel = new ViewModelProvider(this).get(MobViewModel.class);
        // An empty platform name recycles the card bitmap and closes the dialog at
        // once. A non-empty one starts the score request, and the shareScoreData observer closes
        // the dialog.
        mobViewModel.shareLiveData.observe(this, s -> {
            if (cardBitmap != null && TextUtils.isEmpty(s)) {
                cardBitmap.recycle();
            }
            // The listener hears every result, empty or not, before the dialog decides whether to
            // close.
            if (onShareListener != null) {
                onShareListener.share(s);
            }
            if(!TextUtils.isEmpty(s)){
                // The platform name is lowercased before it is sent with the article id and type;
                // for example, a result of "QQ" would be sent as "qq".
                commonViewModel.countShareScore(shareParam.getArticleId(), shareParam.getType(),s.toLowerCase());
            }else {
                dismiss();
            }
        });
        // The activity scope lets another screen push item updates into this dialog; the observer
        // follows the view lifecycle, so it stops when the view is destroyed.
        shareViewModel = new ViewModelProvider(getActivity()).get(ShareViewModel.class);
        shareViewModel.collectLiveData.observe(getViewLifecycleOwner(), new Observer<ShareEntity>() {
            @Override
            public void onChanged(ShareEntity shareEntity) {
                // Redraws the first operation with the same id; only id 14 also has its icon set
                // from isSelectedIcon.
                for (int i = 0; i < operateAdapter.getData().size(); i++) {
                    if (shareEntity.getId() == operateAdapter.getData().get(i).getId()) {
                        if (shareEntity.getId() == 14) {
                            operateAdapter.getData().get(i).setIcon(shareEntity.isSelectedIcon() ? R.drawable.ic_collected : R.drawable.ic_collect);
                        }
                        operateAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });

        commonViewModel = new ViewModelProvider(this).get(CommonBaseViewModel.class);
        textViewModel = new ViewModelProvider(getActivity()).get(TextViewModel.class);
        nightModelViewModel = BaseVMProvider.getAppVM(NightModelViewModel.class);

        // On a successful add, the flag is set and the toast shown even if the row has no item 14.
        // The icon swap and the onItemSelectListener call happen only when the item is found.
        commonViewModel.favoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                isCollected = true;
                ToastUtils.showShort("收藏成功");
                for (int i = 0; i < operateAdapter.getData().size(); i++) {
                    if (operateAdapter.getData().get(i).getId() == 14) {
                        operateAdapter.getData().get(i).setIcon(R.drawable.ic_collected);
                        operateAdapter.notifyItemChanged(i);
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(operateAdapter.getData().get(i), isCollected);
                        }
                        break;
                    }
                }
            }
        });
        // Mirror of the add observer: clears the flag, restores the plain icon, and notifies
        // onItemSelectListener with the new state.
        commonViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort("取消收藏");
                isCollected = false;
                for (int i = 0; i < operateAdapter.getData().size(); i++) {
                    if (operateAdapter.getData().get(i).getId() == 14) {
                        operateAdapter.getData().get(i).setIcon(R.drawable.ic_collect);
                        operateAdapter.notifyItemChanged(i);
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(operateAdapter.getData().get(i), isCollected);
                        }
                        break;
                    }
                }
            }
        });
        // The progress dialog closes either way. A bitmap becomes cardBitmap, is shown on the
        // poster and is set as shareParam's image data. A null result closes the dialog.
        commonViewModel.cardFileData.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (bitmap != null) {
                    cardBitmap = bitmap;
                    img_poster.setVisibility(View.VISIBLE);
                    shareParam.setImageData(cardBitmap);
                    Glide.with(getActivity()).load(bitmap).into(img_poster);
                } else {
                    dismiss();
                }
            }
        });
        // Reached only after a non-empty share result, and it closes the dialog for any response.
        // filterInt reads the path score.score with 0 as default, so a toast appears only when the
        // value is above 0.
        commonViewModel.shareScoreData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject!=null){
                    int score = JSONUtils.filterInt(jsonObject.toString(),"score.score",0);
                    if (score>0){
                        ToastUtils.showShort("恭喜您获得"+score+"个积分");
                    }
                }

                dismiss();
                //打点
                setNotifyData();

            }
        });
    }


    /**
     * Sends the forward stat only when shareParam's type is exactly "article"; userId is added
     * only when a user entity is available.
     */
    private void setNotifyData() {
        if (!"article".equals(shareParam.getType())) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", shareParam.getArticleId());
        params.put("articleType", shareParam.getType());
        params.put("title", shareParam.getTitle());
        params.put("publishTime", shareParam.getPublishTime());
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            params.put("userId", String.valueOf(userEntity.getId()));
        }
        NotifyStatUtils.NotifyStat("forward", params);
    }

    /**
     * Fills only lists that are still null. Each ShareSupports key with a non-empty value adds its
     * items, and wechat adds two (ids 1 and 2). For example, "wechat=1&weibo=1" yields ids 1, 2
     * and 4, in the order the returned key set gives.
     */
    private void setDefaultData() {
        if (sharePlatforms == null) {
            sharePlatforms = new ArrayList<>();
            // ShareSupports meta-data is a query string of enabled platforms
            Uri uri = Uri.parse(ApiConstance.API_CORE+"?"+AppUtils.getMetaString("ShareSupports"));
            Set<String> set =uri.getQueryParameterNames();
            for (String key:set) {
                Log.i("share","share: "+key+"==="+uri.getQueryParameter(key));
                // A key with an empty value, such as "qq=", adds nothing, and keys other than
                // wechat, qq and weibo are ignored.
                if(!TextUtils.isEmpty(uri.getQueryParameter(key))){
                    switch (key){
                        case "wechat":
                            sharePlatforms.add(new ShareEntity(1, "微信", R.drawable.ic_weixin));
                            sharePlatforms.add(new ShareEntity(2, "朋友圈", R.drawable.ic_wechat_monment));
                            break;
                        case "qq":
                            sharePlatforms.add(new ShareEntity(3, "QQ", R.drawable.ic_share_qq));
                            break;
                        case "weibo":
                            sharePlatforms.add(new ShareEntity(4, "微博", R.drawable.ic_share_weibo));
                            break;
                    }
                }
            }
        }
        if (operations == null) {
            operations = new ArrayList<>();
            // Copy link (id 13) is the only default operation; the others come from flags, strings
            // or a caller's list.
            operations.add(new ShareEntity(13, "复制链接", R.drawable.ic_article_link));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is non-null by onStart, so the window can be styled here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Pins the dialog to the bottom with the screen width captured in onCreateView. setLayout
        // then sets the height to MATCH_PARENT, replacing the WRAP_CONTENT placed in the
        // attributes just before.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = width;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置分享的平台
     *
     * @param platforms
     */
    public void setSharePlatforms(ArrayList<ShareEntity> platforms) {
        // The list is handed to the platform adapter when the view is built, so it must be set
        // before the dialog is shown.
        this.sharePlatforms = platforms;
    }

    /**
     * 设置分享操作
     *
     * @param operations
     */
    public void setOperations(ArrayList<ShareEntity> operations) {
        // Replacing the defaults drops copy link (id 13) unless the new list contains it.
        this.operations = operations;
    }

    /**
     * Keeps only platforms whose id appears in ids, in the order of the current list rather than
     * of ids; for example, a list of 1, 2, 3, 4 with ids 4, 1 leaves 1, 4. A repeated id adds the
     * same platform twice. With no ids the list is left unchanged; otherwise it is cleared and
     * refilled in place.
     */
    public void selectPlatforms(int... ids) {
        if (ids != null && ids.length > 0) {
            ArrayList<ShareEntity> shareEntityArrayList = new ArrayList<>();
            if (!ListUtil.isNullOrEmpty(sharePlatforms)) {
                for (ShareEntity platform : sharePlatforms) {
                    for (int id : ids) {
                        if (platform.getId() == id) {
                            shareEntityArrayList.add(platform);
                        }
                    }
                }
            }
            sharePlatforms.clear();
            sharePlatforms.addAll(shareEntityArrayList);
        }
    }

    /**
     * Same filtering for operations. The default list holds only id 13, so asking for other ids
     * there empties it unless setOperations supplied them.
     */
    public void selectOperations(int... ids) {
        if (ids != null && ids.length > 0) {
            ArrayList<ShareEntity> shareEntityArrayList = new ArrayList<>();
            if (!ListUtil.isNullOrEmpty(operations)) {
                for (ShareEntity platform : operations) {
                    for (int id : ids) {
                        if (platform.getId() == id) {
                            shareEntityArrayList.add(platform);
                        }
                    }
                }
            }
            operations.clear();
            operations.addAll(shareEntityArrayList);
        }
    }

    /**
     * 设置分享参数
     *
     * @param shareParam
     */
    public void setShareParam(ShareParam shareParam) {
        // Required before any platform is tapped and before a share result or card arrives.
        this.shareParam = shareParam;
    }

    /**
     * 设置分享参数
     *
     * @param shareParam
     */
    public void setShareParam(ShareParam shareParam, OnShareListener onShareListener) {
        // The listener receives the platform name of each share result, including an empty one.
        this.shareParam = shareParam;
        this.onShareListener = onShareListener;
    }

    public void setCopyLink(String link) {
        // Takes priority over shareParam's URL when the copy-link item is tapped.
        this.copyLink = link;
    }


    /**
     * Goes straight to commonViewModel, which exists only after onCreateView has run.
     */
    public void report(String reportType, String itemType, String itemId, String content) {
        commonViewModel.report(reportType, itemType, itemId, content);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setFavoritesParams(String title, String type, String itemId) {
        // The three-argument form passes type as opentype too.
        setFavoritesParams(title, type,type, itemId);
    }
    public void setFavoritesParams(String title, String type, String opentype,String itemId) {
        this.title = title;
        this.type = type;
        this.opentype = opentype;
        this.itemId = itemId;
    }

    public void setPointParams(String catename, String copyfrom, String author) {
        this.catename = catename;
        this.copyfrom = copyfrom;
        this.author = author;
    }

    public void setCollected(boolean isCollected) {
        // Also updates item 14's icon in operations when one exists there; the item that
        // onCreateView adds reads isCollected when it is created.
        this.isCollected = isCollected;
        for (int i = 0; i < operations.size(); i++) {
            if (operations.get(i).getId() == 14) {
                operations.get(i).setIcon(this.isCollected ? R.drawable.ic_collected : R.drawable.ic_collect);
                break;
            }
        }
    }

    public void setReportParam(String title, String type, String id) {
        this.reportTitle = title;
        this.reportType = type;
        // A non-empty id adds the report item and sends these values to the report input.
        this.reportId = id;
    }

    public void setShareCardId(String id, String shareCardType) {
        // A non-empty id adds the card item; the type chooses the request when that item is
        // tapped.
        this.shareCardId = id;
        this.shareCardType = shareCardType;
        Log.i(TAG, "setShareCardId: " + shareCardId + "=====" + shareCardType);
    }

    public void setShowDownload(boolean showDownload, String url) {
        // The url is used only outside card mode; an empty one makes the download item show a
        // toast and close.
        isShowDownload = showDownload;
        this.downloadUrl = url;
    }

    public void setShowFont(boolean showFont) {
        this.isShowFont = showFont;
    }

    public void setShowNightModel(boolean showNightModel) {
        this.isShowNightModel = showNightModel;
    }

    public void setAddToHome(boolean addToHome) {
        // This flag and the next four each append one operation item in onCreateView, and taps on
        // those items go to onShareItemClickListener.
        isAddToHome = addToHome;
    }

    public void setShowQRCode(boolean showQRCode) {
        isShowQRCode = showQRCode;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public void setShowBlackList(boolean showBlackList) {
        isShowBlackList = showBlackList;
    }

    public void setShowUninterested(boolean showUninterested) {
        isShowUninterested = showUninterested;
    }

    /**
     * Called after each successful favorite add or removal, with item 14 and the new state.
     */
    public interface OnItemSelectListener {
        void onItemSelect(ShareEntity entity, boolean isCollected);
    }

    /**
     * Receives ids 6 and 20–23, copy link when neither copyLink nor shareParam is set, and report
     * when reportId is empty.
     */
    public interface OnShareItemClickListener {
        void onItemClick(ShareEntity entity);
    }

    /**
     * Called with the platform name from each MobViewModel share result.
     */
    public interface OnShareListener {
        void share(String platformName);
    }
}
