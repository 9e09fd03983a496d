package antistatic.spinnerwheel;

/** Stand-in for the spinnerwheel library's change listener. */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
