package net.cybevex.example.view.wheelview;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {

	/**
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * @param index
	 *            the item index
     * @return the wheel item text
     */
	public String getItem(int index);

	/**
	 * @return the maximum length of wheel item
	 */
	public int getMaximumLength();
}
