package unnamed;

/**
 * Single-method callback that hands one boolean result to its implementer.
 */
public interface BooleanCallback
{
    void onResult(boolean value);
}
