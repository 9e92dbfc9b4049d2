/*
 * Robolectric tests of the shake detector, which is fed accelerometer readings by hand. The
 * gestures it reports are collected in one shared list. Each helper run builds a new sensor,
 * advances the clock two seconds and delivers the readings in order. The cases pin down the axis
 * directions, the order in which axes win, the swing sizes each sensitivity needs and the
 * one-second gap between gestures.
 */
package addon.client;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ShakeSensorTest {
	/**
	 * Boxed so that Arrays.asList(LEFT) equals the list of Integers the listener fills.
	 */
	private static final Integer LEFT = ShakeSensor.LEFT;
	private static final Integer RIGHT = ShakeSensor.RIGHT;

	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final List<Integer> gestures = new ArrayList<Integer>();

	private ShakeSensor newSensor(int sensitivity) {
		ShakeSensor sensor = new ShakeSensor(RuntimeEnvironment.getApplication());
		sensor.setSensitivity(sensitivity);
		// Every reported gesture is appended to the shared list, which gestures() clears before
		// each run.
		sensor.setOnShakeListener(gestures::add);
		return sensor;
	}

	/** The gestures that a new sensor reports for these readings, a second after the last. */
	private List<Integer> gestures(int sensitivity, float[]... readings) {
		gestures.clear();
		feed(newSensor(sensitivity), readings);
		return gestures;
	}

	private void feed(ShakeSensor sensor, float[]... readings) {
		// Two seconds on the clock keep the one-gesture-a-second rule from blocking the first
		// gesture.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		read(sensor, readings);
	}

	private void read(ShakeSensor sensor, float[]... readings) {
		for (float[] values : readings) {
			sensor.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
		}
	}

	@Test
	public void eachAxisHasItsDirection() {
		assertEquals(Arrays.asList(LEFT), gestures(80, new float[] {-2, 0, 0}, new float[] {23, 0, 0}));
		assertEquals(Arrays.asList(RIGHT), gestures(80, new float[] {2, 0, 0}, new float[] {-23, 0, 0}));
		// On Y and Z the signs are the reverse of X: a large negative Y or positive Z swing gives
		// LEFT. At sensitivity 80, 22 is enough on those axes, while X is given 23.
		assertEquals(Arrays.asList(LEFT), gestures(80, new float[] {0, 2, 0}, new float[] {0, -22, 0}));
		assertEquals(Arrays.asList(RIGHT), gestures(80, new float[] {0, -2, 0}, new float[] {0, 22, 0}));
		assertEquals(Arrays.asList(LEFT), gestures(80, new float[] {0, 0, -2}, new float[] {0, 0, 22}));
		assertEquals(Arrays.asList(RIGHT), gestures(80, new float[] {0, 0, 2}, new float[] {0, 0, -22}));
	}

	@Test
	public void xComesBeforeYAndYBeforeZ() {
		// X swinging +23 for LEFT wins over Y's +22, which alone would give RIGHT; in the next
		// case Y's RIGHT wins over Z's LEFT.
		assertEquals(Arrays.asList(LEFT), gestures(80, new float[] {-2, -2, 0}, new float[] {23, 22, 0}));
		assertEquals(Arrays.asList(RIGHT), gestures(80, new float[] {0, -2, -2}, new float[] {0, 22, 22}));
	}

	@Test
	public void aSwingNeedsALargerOppositeSwingOverOneBeforeIt() {
		// No gesture comes from a single reading, from a swing after a reading of only 0.5, or
		// from a drop back to zero.
		assertEquals(Arrays.asList(), gestures(80, new float[] {30, 0, 0}));
		assertEquals(Arrays.asList(), gestures(80, new float[] {-0.5f, 0, 0}, new float[] {23, 0, 0}));
		assertEquals(Arrays.asList(), gestures(80, new float[] {-30, 0, 0}, new float[] {0, 0, 0}));
	}

	@Test
	public void sensitivitySetsTheThresholds() {
		// At 80, 20 on X and 19 on Y fall short; at 100, a swing of 1 after -2 already counts.
		assertEquals(Arrays.asList(), gestures(80, new float[] {-2, 0, 0}, new float[] {20, 0, 0}));
		assertEquals(Arrays.asList(), gestures(80, new float[] {0, 2, 0}, new float[] {0, -19, 0}));
		assertEquals(Arrays.asList(LEFT), gestures(100, new float[] {-2, 0, 0}, new float[] {1, 0, 0}));

		gestures.clear();
		ShakeSensor sensor = newSensor(100);
		// Raising the sensitivity past 100 on a sensor already in use still detects the 1-unit
		// swing.
		sensor.setSensitivity(101);
		feed(sensor, new float[] {-2, 0, 0}, new float[] {1, 0, 0});
		assertEquals(Arrays.asList(LEFT), gestures);
	}

	@Test
	public void atMostOneGestureASecond() {
		ShakeSensor sensor = newSensor(80);
		// Two resting readings, then the -2, 23 swing that gives LEFT.
		float[][] shake = {{0, 0, 0}, {0, 0, 0}, {-2, 0, 0}, {23, 0, 0}};
		feed(sensor, shake);
		// 900 ms after the first gesture, the same shake reports nothing; once feed adds two more
		// seconds, it reports LEFT again.
		ShadowSystemClock.advanceBy(Duration.ofMillis(900));
		read(sensor, shake);
		assertEquals(Arrays.asList(LEFT), gestures);
		feed(sensor, shake);
		assertEquals(Arrays.asList(LEFT, LEFT), gestures);
	}
}
