package unnamed;

/**
 * Single callback, refresh(); each implementer decides what refreshing means.
 */
public interface Refreshable
{

    public abstract void refresh();
}
