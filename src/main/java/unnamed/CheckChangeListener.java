package unnamed;

/**
 * The listener a DefaultItemView hands its switch's touch listener; the toggle tells it the new
 * state.
 */
public interface CheckChangeListener {
    void onCheckChanged(boolean checked);
}
