package net.cybevex.example.view.wheelview;

/**
 * Listener notified when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {

    /**
     * Values are item indexes; WheelMain adds its start value to get a year or month.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
