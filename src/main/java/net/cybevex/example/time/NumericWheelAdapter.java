/*
 * Adds this package's WheelAdapter interface to the wheelview NumericWheelAdapter. Both
 * constructors pass their arguments straight to the parent.
 */
package net.cybevex.example.time;

/**
 * Numeric wheel adapter of this package's wheels.
 */
public class NumericWheelAdapter extends net.cybevex.example.view.wheelview.NumericWheelAdapter implements WheelAdapter {

	public NumericWheelAdapter(int minValue, int maxValue) {
		super(minValue, maxValue);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		super(minValue, maxValue, format);
	}
}
