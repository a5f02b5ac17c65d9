/*
 * Fetches the sensor and vibrator system services from the application context, so callers need no
 * activity or context of their own.
 */
package util;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.mirage.platform.base.BaseApplication;

public class AppUtils {

    public static SensorManager getSensorManager() {
        return (SensorManager) BaseApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
    }

    public static Vibrator getVibrator() {
        return (Vibrator) BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
    }
}
