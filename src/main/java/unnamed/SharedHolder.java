/*
 * A singleton built at class initialization that wraps one SharedState in a ValueHolder and
 * returns it from get; warmUp only forces that construction to happen.
 */
package unnamed;

public final class SharedHolder implements ValueProvider {
    public static final SharedHolder instance = new SharedHolder();
    public final ValueHolder provider;

    public SharedHolder() {
        SharedState state = new SharedState();

        this.provider = new ValueHolder(state);
    }

    @Override
    public final SharedState get() {
        return (SharedState) this.provider.value;
    }

    public static void warmUp() {
        instance.get();
    }
}
