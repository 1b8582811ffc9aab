/*
 * Maps a zero-based wheel index to the integer minValue + index and writes it as text, with the
 * format when one is given; the count and the maximum length both come from the two ends of the
 * range.
 */
package net.cybevex.example.view.wheelview;

/**
 * Wheel adapter over the whole numbers from minValue to maxValue, written with an optional
 * format such as "%02d".
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		if (getItemsCount() <= 0) {
			return 0;
		}
		// Only the first and last items are measured: with 0 to 59 and "%02d", both give 2
		// characters.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
