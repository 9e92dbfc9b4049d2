/*
 * Listens to the accelerometer and turns a quick swing along one axis into a LEFT or RIGHT
 * callback. For each axis it accumulates the change of the current movement and remembers the
 * opposite movement that came just before. A gesture is reported only when both are large enough
 * and the current one is larger. After a report, further reports are blocked for one second.
 * startDetect and stopDetect are guarded by isActive, so repeated calls are harmless.
 */
package addon.client;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.List;

/**
 * 
 * This class used to get information about shake gesture.
 *
 */
public class ShakeSensor implements SensorEventListener {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	private OnShakeListener onShakeListener = null;
	private SensorManager sensorManager = null;
	private Sensor accelerometer = null;
	private Sensor orientation = null;
	private int sensitivity = 0;
	private boolean isActive = false;
	/**
	 * mPrev is the last reading, mDiff the running change since the last reversal, and mRevertDiff
	 * the change accumulated before that reversal.
	 */
	private float[] mPrev = new float[3];
	private float[] mPrevDiff = new float[3];
	private float[] mDiff = new float[3];
	private float[] mRevertDiff = new float[3];
	/**
	 * Uptime of the last reported gesture, used for the one-second cooldown.
	 */
	private long mLastGestureTime;

	public ShakeSensor(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

	}

	/**
	 * Returns true when detection is already running or the first accelerometer was registered at
	 * UI rate, and false when the device lists no accelerometer.
	 */
	public boolean startDetect() {
		if (isActive) {
			return true;
		}

		List<Sensor> acceSensor = sensorManager
				.getSensorList(Sensor.TYPE_ACCELEROMETER);

		if (acceSensor != null && acceSensor.size() > 0) {

			accelerometer = acceSensor.get(0);
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_UI);

			acceSensor = sensorManager
					.getSensorList(Sensor.TYPE_ORIENTATION);
			isActive = true;
			return true;
		}
		return false;
	}

	public void stopDetect() {
		if (isActive) {
			if (accelerometer != null) {
				sensorManager.unregisterListener(this, accelerometer);
			}
			if (orientation != null) {
				sensorManager.unregisterListener(this, orientation);
			}
			isActive = false;
		}
	}

	public void setOnShakeListener(OnShakeListener l) {
		this.onShakeListener = l;
	}

	/**
	 * Out-of-range values are ignored, keeping the previous value, initially 0, which is the least
	 * sensitive.
	 */
	public void setSensitivity(int val) {
		if (val >= 0 && val <= 100) {
			sensitivity = val;
		}
	}

	public interface OnShakeListener {
		void onShake(int direction);
	};

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		final int type = event.sensor.getType();

		if (type == Sensor.TYPE_ACCELEROMETER) {
			float diff[] = new float[3];
			for (int i = 0; i < 3; i++) {

				diff[i] = event.values[i] - mPrev[i];

				// A jump above 1 against a running sum that is not already clearly in that
				// direction marks a reversal. For example, mDiff of -3 followed by a step of +1.5
				// saves -3 as the reversal and restarts the sum at +1.5. A step within ±0.2 counts
				// as rest and clears both.
				if ((diff[i] > 1 && mDiff[i] < 0.2)
						|| (diff[i] < -1 && mDiff[i] > -0.2)) {
					mRevertDiff[i] = mDiff[i];
					mDiff[i] = 0;
				} else if (diff[i] > -0.2 && diff[i] < 0.2) {
					mRevertDiff[i] = mDiff[i] = 0;
				}

				mDiff[i] += diff[i];
				mPrevDiff[i] = diff[i];
				mPrev[i] = event.values[i];
			}

			long now = SystemClock.uptimeMillis();
			// Evaluation is skipped entirely within 1000 ms of the last reported gesture.
			if (now - mLastGestureTime > 1000) {

				mLastGestureTime = 0;

				float y = mDiff[1];
				float z = mDiff[2];
				float ay = Math.abs(y);
				float az = Math.abs(z);

				float ry = mRevertDiff[1];
				float rz = mRevertDiff[2];
				float ary = Math.abs(ry);
				float arz = Math.abs(rz);

				float x = mDiff[0];
				float ax = Math.abs(x);
				float rx = mRevertDiff[0];
				float arx = Math.abs(rx);
				float xdirection;
				float ydirection;
				float zdirection;

				// Higher sensitivity lowers the thresholds. For example, sensitivity 80 gives 22.5
				// for X and 21.0 for Y and Z; sensitivity 0 gives 102.5 and 101.
				float xThreshold = (100 - sensitivity) + 2.5f;
				float threshold = (100 - sensitivity) + 1.0f;

				// X is checked first, then Y, then Z, so at most one callback fires per event.
				boolean gestX = (ax > xThreshold) && (arx > 1) && (ax > arx);
				boolean gestY = (ay > threshold) && (ary > 1) && (ay > ary);
				boolean gestZ = (az > threshold) && (arz > 1) && (az > arz);

				if (gestX) {
					xdirection = x < 0 ? -1 : 1;
					if (onShakeListener != null) {
						if (xdirection == -1) {
							onShakeListener.onShake(RIGHT);
						} else {
							onShakeListener.onShake(LEFT);
						}
					}
					// Starts the cooldown.
					mLastGestureTime = now;
					return;
				} else if (gestY) {
					// The sign is flipped for Y: a negative y reports LEFT, while a negative x or
					// z reports RIGHT.
					ydirection = y < 0 ? 1 : -1;
					if (onShakeListener != null) {
						if (ydirection == -1) {
							onShakeListener.onShake(RIGHT);
						} else {
							onShakeListener.onShake(LEFT);
						}
					}
					mLastGestureTime = now;
					return;
				} else if (gestZ) {
					zdirection = z < 0 ? -1 : 1;
					if (onShakeListener != null) {
						if (zdirection == -1) {
							onShakeListener.onShake(RIGHT);
						} else {
							onShakeListener.onShake(LEFT);
						}
					}
					mLastGestureTime = now;
					return;
				}
			}
		}
	}

	/**
	 * @return the isActive
	 */
	public boolean getActiveState() {
		return isActive;
	}
}
