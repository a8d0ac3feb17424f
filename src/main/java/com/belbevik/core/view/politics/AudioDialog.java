/*
 * Records an MP3 voice clip in a dialog pinned to the bottom half of the screen and passes the
 * clip's path and length to a SendAudioMessage callback. A countdown limits each clip to
 * recordTime seconds. The round control button alternates between startVoice and finishVoice, and
 * isStartRecorder is the shared flag that onClick and onStop read before calling finishVoice.
 * startVoice opens the recorder and starts the countdown; after construction, finishVoice is the
 * only method that updates audioPath and duration. The release text sends whatever those two
 * fields hold at that moment, so without a recording it passes the constructor path and a zero
 * duration.
 */
package com.belbevik.core.view.politics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.belbevik.core.R;
import com.belbevik.core.util.CacheUtils;

import java.io.File;

public class AudioDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView textCancle;
    private TextView textRelease;
    private TextView textEds;
    private Chronometer mChronometer;
    private ImageButton imageAudio;
    private Group group;

    private MediaPlayer mediaPlayer;
    private MP3Recorder mRecorder;
    private AnimationDrawable mMediaAudioAnimDrawable;
    private long lastSpeakTime;
    private String voiceName;
    private String audioPath = "";
    /**
     * Recorded length in milliseconds, filled in by finishVoice; it stays 0 until a recording
     * finishes.
     */
    private long duration;
    /**
     * Recording limit in seconds; it places the countdown base in the future and is added back
     * when the length is worked out.
     */
    private int recordTime;

    /**
     * True only between a successful start and finishVoice; onClick and onStop check it so
     * finishVoice only runs while a recording is going.
     */
    private volatile boolean isStartRecorder = false;
    private SendAudioMessage sendAudioMessage;

    public AudioDialog(Context context, String audioPath, SendAudioMessage sendAudioMessage, int recordTime) {
        super(context);
        mContext = context;
        this.audioPath = audioPath;
        this.sendAudioMessage = sendAudioMessage;
        this.recordTime = recordTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.politics_iwill_audio);
        // A tap outside closes the dialog, and onStop then ends any recording still running.
        setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    public void show() {
        super.show();
        // Window settings are applied after super.show(): a white background, full screen width,
        // half the screen height, anchored to the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        params.gravity = Gravity.BOTTOM;
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        params.width = width;
        params.height = height / 2;
        getWindow().setAttributes(params);
    }

    private void initView() {
        textCancle = findViewById(R.id.politics_audio_cancle);
        textRelease = findViewById(R.id.politics_audio_release);
        textEds = findViewById(R.id.live_release_media_time_des);
        mChronometer = findViewById(R.id.live_release_media_time);
        group = findViewById(R.id.live_release_media_audio);
        imageAudio = findViewById(R.id.live_release_media_time_control);
        textCancle.setOnClickListener(this);
        textRelease.setOnClickListener(this);
        imageAudio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.politics_audio_cancle) {
            dismiss();
        } else if (id == R.id.politics_audio_release) {
            // A running recording is finished first so audioPath and duration describe it before
            // they are sent; the callback still fires for a clip under a second, since finishVoice
            // only shows a warning.
            if (isStartRecorder) {
                finishVoice();
            }
            sendAudioMessage.audioMessage(audioPath, duration);
            dismiss();
        } else if (id == R.id.live_release_media_time_control) {
            // The control button toggles: a tap while recording stops it, otherwise a new
            // recording starts and replaces audioPath and duration when it ends.
            if (isStartRecorder) {
                finishVoice();
            } else {
                startVoice();
            }
        }
    }

    /**
     * Closing the dialog by cancel, back or a tap outside also stops a recording in progress.
     */
    @Override
    protected void onStop() {
        if (isStartRecorder) {
            finishVoice();
        }
        super.onStop();
    }

    private void showHint() {
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("当前已有录音，是否覆盖现在已有的录音？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startVoice();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        }).show();
    }

    private void startVoice() {
        imageAudio.setSelected(true);
        textEds.setText("点击停止录音");
        isStartRecorder = true;

        // Countdown: the base lies recordTime seconds in the future
        mChronometer.setBase(SystemClock.elapsedRealtime() + recordTime * 1000);
        mChronometer.setFormat("%s");
        mChronometer.start();
        // Setting the text right after start shows the full limit, e.g. 1:30 for 90 seconds,
        // before the first tick rewrites it.
        mChronometer.setText(getRecordTime());
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Drop the leading minus sign of the countdown text
                mChronometer.setText(mChronometer.getText().toString().substring(1));
                long baseTime = mChronometer.getBase();
                // Once elapsed time reaches the base the countdown is at zero: with recordTime 60
                // this happens 60 s after start, and the recording ends by itself.
                if (SystemClock.elapsedRealtime() - baseTime >= 0) {
                    finishVoice();
                    Toast.makeText(mContext, "录音完成，请点击确定", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Named by the current wall-clock millis, so each recording goes to a new file in the
        // voice directory.
        voiceName = System.currentTimeMillis() + ".mp3";
        File mFile = new File(CacheUtils.getVoiceDir(mContext), voiceName);
        // The recorder is only created and started if the file exists or could be created.
        if (FileUtils.createOrExistsFile(mFile)) {
            mRecorder = new MP3Recorder(mFile);
            try {
                mRecorder.start();
                lastSpeakTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing is recording, so the screen goes back to its idle state.
                textEds.setText("点击开始录音");
                imageAudio.setSelected(false);
                isStartRecorder = false;
                mChronometer.stop();
            }
        }
    }

    /**
     * Puts the UI back to idle, stops the recorder and the countdown, then stores the clip's path
     * and length for the release button.
     */
    private void finishVoice() {
        textEds.setText("点击开始录音");
        imageAudio.setSelected(false);
        isStartRecorder = false;
        mRecorder.stop();
        mChronometer.stop();
        // The base lies recordTime seconds after the start, so this gives the recorded
        // milliseconds: stopping 20 s in gives 20000.
        long endTime = SystemClock.elapsedRealtime() + recordTime * 1000;
        audioPath = CacheUtils.getVoiceDir(mContext) + voiceName;
        duration = endTime - mChronometer.getBase();
        // A clip shorter than one second only raises a warning; the path and length are kept.
        if (duration < 1000) {
            Toast.makeText(mContext, "不能小于1秒", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Formats recordTime as minutes and seconds for the first display, padding seconds to two
     * digits when there is a minute part: 90 gives 1:30, 125 gives 2:05, 45 gives 0:45.
     */
    private String getRecordTime() {
        String timeStr;
        if (recordTime >= 60) {
            int min = recordTime / 60;
            int sec = recordTime % 60;
            if (sec < 10) {
                timeStr = min + ":0" + sec;
            } else {
                timeStr = min + ":" + sec;
            }
        } else {
            timeStr = "0:" + recordTime;
        }
        return timeStr;
    }

    /**
     * Receives the clip path and its length in milliseconds when the release text is tapped.
     */
    public interface SendAudioMessage {
        void audioMessage(String audioPath, long duration);
    }
}
