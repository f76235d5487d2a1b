package unnamed;

/**
 * The listener a DefaultItemView hands its switch's touch listener; the toggle calls none of its
 * members.
 */
public interface CheckChangeListener {
}
