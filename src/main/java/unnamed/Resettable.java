package unnamed;

public interface Resettable
{

    public abstract void reset();
}
