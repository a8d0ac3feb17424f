// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls; not the library's code.
package com.luck.picture.lib;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one pick. The stand-in has no in-app gallery: it starts the system picker
 * (ACTION_GET_CONTENT) or the system camera / recorder app from a headless fragment, turns the
 * returned Uris into {@link LocalMedia} and delivers them to the listener or, for
 * {@link #forResult(int)}, to the caller's onActivityResult.
 *
 * Applied options: maxSelectNum / maxVideoSelectNum (extra picks are dropped), videoMaxSecond
 * (longer videos are dropped), recordVideoSecond (camera duration limit), isCompress /
 * compressQuality / minimumCompressSize (images are re-encoded as JPEG). Options that style or
 * arrange the library's own screens (theme, preview, orientation, WeChat style, in-gallery camera
 * tile, custom camera) have no counterpart in the system picker and are only stored.
 */
public class PictureSelectionModel {

    final PictureSelector selector;
    final int chooseMode;
    final boolean camera;

    int themeId;
    ImageEngine imageEngine;
    int maxSelectNum = 9;
    int maxVideoSelectNum = 1;
    int videoMaxSecond;
    int recordVideoSecond;
    boolean compress;
    int compressQuality = 80;
    int minimumCompressSizeKb = 100;
    boolean cameraInGallery;
    boolean useCustomCamera;
    boolean previewImage = true;
    boolean previewVideo = true;
    boolean weChatStyle;
    int requestedOrientation = -1;

    OnResultCallbackListener<LocalMedia> listener;
    int requestCode = -1;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.themeId = themeStyleId;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Video limit when images and videos are offered together (ofAll). */
    public PictureSelectionModel maxVideoSelectNum(int maxVideoSelectNum) {
        this.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    /** Picked videos longer than this many seconds are dropped (0 = no limit). */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        this.videoMaxSecond = seconds;
        return this;
    }

    /** Duration limit handed to the camera app when recording video. */
    public PictureSelectionModel recordVideoSecond(int seconds) {
        this.recordVideoSecond = seconds;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** JPEG quality (0-100) of compressed images. */
    public PictureSelectionModel compressQuality(int quality) {
        this.compressQuality = quality;
        return this;
    }

    /** Images smaller than this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSizeKb = kb;
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        this.cameraInGallery = enable;
        return this;
    }

    public PictureSelectionModel isUseCustomCamera(boolean enable) {
        this.useCustomCamera = enable;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean enable) {
        this.previewImage = enable;
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean enable) {
        this.previewVideo = enable;
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean enable) {
        this.weChatStyle = enable;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        this.requestedOrientation = orientation;
        return this;
    }

    /** Starts the pick; the result reaches the listener on the main thread. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        this.listener = listener;
        this.requestCode = -1;
        start();
    }

    /**
     * Starts the pick; the result reaches onActivityResult(requestCode, ...) of the fragment or
     * activity given to PictureSelector.create, to be read with
     * {@link PictureSelector#obtainMultipleResult}.
     */
    public void forResult(int requestCode) {
        this.listener = null;
        this.requestCode = requestCode;
        start();
    }

    /** Shows the given media full screen, zoomable, starting at {@code position}. */
    public void openExternalPreview(int position, List<LocalMedia> list) {
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing() || list == null || list.isEmpty()) {
            return;
        }
        new PicturePreviewDialog(activity, new ArrayList<>(list), imageEngine).show(position);
    }

    private void start() {
        Fragment host = selector.getFragment();
        Activity activity = selector.getActivity();
        FragmentManager fm;
        if (host != null) {
            if (!host.isAdded()) {
                return;
            }
            fm = host.getChildFragmentManager();
        } else if (activity instanceof FragmentActivity) {
            fm = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new IllegalStateException("PictureSelector needs a FragmentActivity or a Fragment");
        }
        PictureRequestFragment.start(fm, this);
    }
}
