/*
 * Registers itself with the accelerometer and compares each accepted sample with the previous one.
 * Samples within 50 ms of the last accepted one are dropped. The first sample after creation or
 * stop only sets the reference; each later one turns the change vector over the elapsed time into
 * a speed tested against the threshold.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：监听加速度传感器，两次采样间的变化速度超过阈值时回调 onShake。
 * 创建后即开始监听，stop() 停止，start() 重新开始。
 */
public class SensorManagerHelper implements SensorEventListener {

    /**
     * 速度阈值，变化速度达到该值时视为摇动
     */
    private static final int SPEED_THRESHOLD = 5000;
    /**
     * 两次检测的最小时间间隔（毫秒）
     */
    private static final int UPDATE_INTERVAL_TIME = 50;

    private final Context context;
    private SensorManager sensorManager;
    /**
     * Stays null when the device has no accelerometer, and then start registers nothing.
     */
    private Sensor sensor;
    private OnShakeListener onShakeListener;

    // Previous sample and its time; lastUpdateTime 0 means no sample yet.
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public SensorManagerHelper(Context context) {
        this.context = context;
        // Listening starts here, so samples before setOnShakeListener is called still move the
        // reference values but cannot fire a callback.
        start();
    }

    /**
     * 开始监听。没有加速度传感器时什么也不做。
     */
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            // Registering the same listener twice is ignored by SensorManager.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Clearing the time makes the first sample after a restart a reference sample, so the gap
        // while stopped is not read as motion.
        lastUpdateTime = 0;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (lastUpdateTime != 0 && timeInterval < UPDATE_INTERVAL_TIME) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean first = lastUpdateTime == 0;
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastUpdateTime = currentUpdateTime;
        lastX = x;
        lastY = y;
        lastZ = z;
        if (first) {
            // The first sample only sets the reference values.
            return;
        }
        // timeInterval is at least 50 here, so there is no division by zero. Example: deltas (18,
        // 24, 0) have length 30, and over 60 ms that gives 30 / 60 * 10000 = 5000, exactly the
        // threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            // The current acceleration values are passed on.
            onShakeListener.onShake(x, y, z);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 摇一摇回调，参数为当前 x、y、z 三个方向的加速度
     */
    public interface OnShakeListener {
        void onShake(float x, float y, float z);
    }
}
