// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls; not the library's code.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Headless fragment that runs one pick: starts the system picker / camera app, receives its
 * result, converts it off the main thread and delivers it on the main thread, then removes
 * itself.
 */
public class PictureRequestFragment extends Fragment {

    private static final String TAG = "PictureSelector";
    private static final int RC_PICK = 0x51;
    private static final int RC_CAMERA_PERMISSION = 0x52;
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PictureSelectionModel model;
    private Uri cameraOutput;
    private boolean askedPermission;
    private boolean launched;

    public PictureRequestFragment() {
    }

    static void start(FragmentManager fm, PictureSelectionModel model) {
        PictureRequestFragment fragment = new PictureRequestFragment();
        fragment.model = model;
        fm.beginTransaction()
                .add(fragment, TAG + ":" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (model == null) {
            // Recreated by the system after the request was lost: nothing to deliver to.
            removeSelf();
        } else if (!launched) {
            launched = true;
            launch();
        }
    }

    private void launch() {
        Intent intent = model.camera ? cameraIntent(requireContext()) : galleryIntent();
        try {
            startActivityForResult(intent, RC_PICK);
        } catch (SecurityException e) {
            // The app declares CAMERA, so the camera intent needs the permission granted.
            discardCameraOutput();
            if (!askedPermission) {
                askedPermission = true;
                requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_CAMERA_PERMISSION);
            } else {
                finishWith(null);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app handles " + intent.getAction(), e);
            discardCameraOutput();
            finishWith(null);
        }
    }

    /**
     * Unlike PictureSelector, which opens its own in-app gallery screen, this stub asks the system
     * document picker through ACTION_GET_CONTENT; that picker can only be told to allow several
     * picks (EXTRA_ALLOW_MULTIPLE), not held to a count.
     */
    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        int mode = model.chooseMode;
        int max = model.maxSelectNum;
        if (mode == PictureMimeType.ofVideo()) {
            intent.setType("video/*");
        } else if (mode == PictureMimeType.ofAudio()) {
            intent.setType("audio/*");
        } else if (mode == PictureMimeType.ofImage()) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            max = Math.max(max, model.maxVideoSelectNum);
        }
        if (max > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    private Intent cameraIntent(Context context) {
        int mode = model.chooseMode;
        if (mode == PictureMimeType.ofVideo()) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (model.recordVideoSecond > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, model.recordVideoSecond);
            }
            return intent;
        }
        if (mode == PictureMimeType.ofAudio()) {
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraOutput = newImageUri(context);
        if (cameraOutput != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /** A new MediaStore image for the camera to write into, or null (then only a thumbnail). */
    private static Uri newImageUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Log.w(TAG, "Cannot create a MediaStore image", e);
            return null;
        }
    }

    private void discardCameraOutput() {
        if (cameraOutput != null && getContext() != null) {
            try {
                requireContext().getContentResolver().delete(cameraOutput, null, null);
            } catch (Exception ignored) {
                // Already gone.
            }
        }
        cameraOutput = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != RC_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launch();
        } else {
            finishWith(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != RC_PICK || model == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            discardCameraOutput();
            finishWith(null);
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;
        if (model.camera && cameraOutput != null) {
            uris.add(cameraOutput);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // Camera app without an output Uri: only the small preview bitmap came back.
                thumbnail = (Bitmap) data.getExtras().get("data");
            }
        }
        final Bitmap preview = thumbnail;
        final Context appContext = requireContext().getApplicationContext();
        final PictureSelectionModel request = model;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<LocalMedia> result;
                try {
                    if (preview != null) {
                        Uri saved = saveBitmap(appContext, preview);
                        if (saved != null) {
                            uris.add(saved);
                        }
                    }
                    result = MediaLoader.load(appContext, uris, request);
                } catch (Exception e) {
                    Log.w(TAG, "Cannot read the picked media", e);
                    result = new ArrayList<>();
                }
                final ArrayList<LocalMedia> list = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(list);
                    }
                });
            }
        });
    }

    private static Uri saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(MediaLoader.cacheBase(context), "picture_selector");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
            return Uri.fromFile(out);
        } catch (Exception e) {
            Log.w(TAG, "Cannot save the camera picture", e);
            return null;
        }
    }

    /** Delivers the result (null or empty = cancelled) and removes this fragment. */
    private void finishWith(ArrayList<LocalMedia> list) {
        PictureSelectionModel request = model;
        model = null;
        removeSelf();
        if (request == null) {
            return;
        }
        Activity activity = request.selector.getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        boolean picked = list != null && !list.isEmpty();
        if (request.listener != null) {
            if (picked) {
                request.listener.onResult(list);
            } else {
                request.listener.onCancel();
            }
            return;
        }
        int resultCode = picked ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        Intent data = null;
        if (picked) {
            data = new Intent();
            data.putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, list);
        }
        Fragment host = request.selector.getFragment();
        if (host != null) {
            if (host.isAdded()) {
                host.onActivityResult(request.requestCode, resultCode, data);
            }
            return;
        }
        // In PictureSelector a forResult(int) pick starts the library's own activity with
        // startActivityForResult, so Android calls the caller's onActivityResult itself; this stub
        // calls that protected method by reflection instead.
        try {
            // Activity.onActivityResult is protected; it is the way forResult(int) callers read.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, request.requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            // The app's own onActivityResult failed: let that surface as it would.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Cannot deliver the picker result", e);
        }
    }

    private void removeSelf() {
        if (isAdded() && !isRemoving()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
