/*
 * Handles accelerometer samples for DaemonService at most once per 100 ms. With night mode on, a z
 * reading at or above service.gravity arms flag, and a later lower reading stops TTS and disarms
 * it. With vibrate on, the change in the x+y+z sum since the last sample, scaled by the elapsed
 * time, is compared with a threshold. A large enough change, at least 1200 ms after the last
 * trigger, starts the floating recognizer unless getMainActivity returns true.
 */
package com.britezo.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;

final class ShakeSensorListener implements SensorEventListener {
    final DaemonService service;

    ShakeSensorListener(DaemonService target) {
        this.service = target;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        // no-op
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - service.startTime;
        // Samples arriving sooner than 100 ms are dropped without updating startTime, so duration
        // is at least 100 and the division below never divides by zero.
        if (duration >= 100L) {
            service.startTime = currentTime;
            // Type 1 is Sensor.TYPE_ACCELEROMETER.
            if (event.sensor.getType() == 1) {
                if (CommonUtil.isNightModeEnabled(VoiceApplication.getInstance())) {
                    float f = event.values[2];
                    if (f >= service.gravity) {
                        service.flag = true;
                    } else if (service.flag) {
                        TtsPlayer.stop();
                        Log.d(AppConstants.appName, "silent............");
                        service.flag = false;
                    }
                }
                if (CommonUtil.isVibrateEnabled(VoiceApplication.getInstance())) {
                    int amplitude = CommonUtil.getAlarmIntervalMs(service);
                    float rawX = event.values[0];
                    float rawY = event.values[1];
                    float rawZ = event.values[2];
                    // Worked example: axis sums of 9.8 and then 12.3 over 100 ms give |2.5| / 100
                    // * 10000 = 250, which is compared with the value from getAlarmIntervalMs.
                    float shakeAmount = Math.abs(rawX + rawY + rawZ - service.sensorX - service.sensorY - service.sensorZ)
                            / (float) duration * 10000F;
                    service.sensorX = rawX;
                    service.sensorY = rawY;
                    service.sensorZ = rawZ;
                    // Requiring 1200 ms since lastTime keeps one shake from triggering twice.
                    // lastTime is updated whenever the threshold is met, even when the
                    // main-activity check skips starting the view.
                    if (shakeAmount > amplitude && currentTime - service.lastTime > 1200L) {
                        String tag = (new StringBuilder()).append(AppConstants.appName).append("a").toString();
                        StringBuilder sb = new StringBuilder();
                        String s = sb.append("shark............").append(amplitude).toString();
                        Log.d(tag, s);
                        if (!VoiceApplication.getInstance().getMainActivity()) {
                            VoiceApplication.getInstance().startRecognizeFloatView(service, 0);
                            android.content.SharedPreferences preferences = service.getSharedPreferences(AppConstants.prefsName, 0);
                            preferences.edit().putBoolean("isShark", true).commit();
                        }
                        service.lastTime = currentTime;
                    }
                }
            }
        }
    }

}
