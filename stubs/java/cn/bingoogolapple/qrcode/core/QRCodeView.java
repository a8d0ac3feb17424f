// Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), written from this app's calls; not the library's code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Camera scanner view: a camera preview (android.hardware.Camera on a SurfaceView) with a scan
 * box overlay. While spotting, preview frames are decoded one at a time on a worker thread; the
 * first decoded text goes to {@link Delegate#onScanQRCodeSuccess} on the main thread and spotting
 * stops until started again. When there is no camera or it cannot be opened,
 * {@link Delegate#onScanQRCodeOpenCameraError} is called instead.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QRCodeView";
    /** Average frame luminance (0-255) below which the scene counts as dark. */
    private static final int DARK_THRESHOLD = 60;
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private Camera camera;
    private int cameraId = -1;
    private int previewWidth;
    private int previewHeight;
    private boolean surfaceReady;
    private boolean previewing;
    private boolean spotting;
    private boolean decoding;
    private Boolean lastDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The scan box is built without the view's XML attributes. Box sizes and colours set in
        // layout XML therefore have no effect in this stub, unlike the library, which styles the
        // box from them.
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.INVISIBLE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes one preview frame (NV21, width x height); null when no code is found. */
    protected abstract String processData(byte[] data, int width, int height);

    /** Decodes the picture file; null when no code is found. */
    protected abstract String processPicture(String picturePath);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Opens the back camera (or the first one) and starts its preview. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        int id = -1;
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            if (id < 0 && count > 0) {
                id = 0;
            }
            if (id >= 0) {
                camera = Camera.open(id);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot open camera " + id, e);
            camera = null;
        }
        if (camera == null) {
            reportCameraError();
            return;
        }
        cameraId = id;
        configureCamera();
        if (surfaceReady) {
            startPreview();
        }
    }

    /** Stops spotting and the preview and releases the camera. */
    public void stopCamera() {
        spotting = false;
        if (camera == null) {
            return;
        }
        try {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot stop the preview", e);
        }
        camera.release();
        camera = null;
        previewing = false;
    }

    /** Starts decoding preview frames (the camera must have been started). */
    public void startSpot() {
        spotting = true;
        requestFrame();
    }

    public void stopSpot() {
        spotting = false;
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
            } catch (RuntimeException ignored) {
                // Camera already released by the system.
            }
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(View.VISIBLE);
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        scanBoxView.setVisibility(View.INVISIBLE);
    }

    public void openFlashlight() {
        setTorch(true);
    }

    public void closeFlashlight() {
        setTorch(false);
    }

    /** Releases the camera and drops the delegate. */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * Decodes the picture file on a worker thread and passes the text (null when no code is
     * found) to {@link Delegate#onScanQRCodeSuccess} on the main thread.
     */
    public void decodeQRCode(final String picturePath) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    text = processPicture(picturePath);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Cannot decode " + picturePath, e);
                    text = null;
                }
                final String result = text;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        });
    }

    private void reportCameraError() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
            }
        });
    }

    private void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot configure the camera", e);
        }
    }

    private void startPreview() {
        try {
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewDisplay(surfaceView.getHolder());
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.startPreview();
            previewing = true;
            requestFrame();
        } catch (Exception e) {
            Log.w(TAG, "Cannot start the preview", e);
            stopCamera();
            reportCameraError();
        }
    }

    /** Rotation that shows the camera image upright on the current display. */
    private int displayOrientation() {
        Display display = getDisplay();
        if (display == null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            display = wm != null ? wm.getDefaultDisplay() : null;
        }
        int rotation = display != null ? display.getRotation() : Surface.ROTATION_0;
        int degrees = rotation == Surface.ROTATION_90 ? 90
                : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void requestFrame() {
        if (camera != null && previewing && spotting && !decoding) {
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (RuntimeException e) {
                Log.w(TAG, "Cannot request a preview frame", e);
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        if (!spotting || frameCamera != camera || data == null) {
            return;
        }
        decoding = true;
        final int width = previewWidth;
        final int height = previewHeight;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final boolean dark = averageLuminance(data, width, height) < DARK_THRESHOLD;
                String text;
                try {
                    text = processData(data, width, height);
                } catch (RuntimeException e) {
                    text = null;
                }
                final String result = text;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        if (camera == null) {
                            return;
                        }
                        if (delegate != null && (lastDark == null || lastDark != dark)) {
                            lastDark = dark;
                            delegate.onCameraAmbientBrightnessChanged(dark);
                        }
                        if (!spotting) {
                            return;
                        }
                        if (result != null && !result.isEmpty()) {
                            spotting = false;
                            if (delegate != null) {
                                delegate.onScanQRCodeSuccess(result);
                            }
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /** Mean of a sample of the frame's Y (luminance) plane. */
    private static int averageLuminance(byte[] data, int width, int height) {
        int pixels = Math.min(width * height, data.length);
        if (pixels <= 0) {
            return 255;
        }
        long sum = 0;
        int count = 0;
        for (int i = 0; i < pixels; i += 16) {
            sum += data[i] & 0xFF;
            count++;
        }
        return (int) (sum / count);
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot switch the flashlight", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null && !previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // Was not running.
            }
            previewing = false;
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // Was not running.
            }
            previewing = false;
        }
    }

    /** Scanner events, delivered on the main thread. */
    public interface Delegate {

        /** Text of the decoded code; null when a picture held no code. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
