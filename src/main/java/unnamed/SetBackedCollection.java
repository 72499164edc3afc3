/*
 * Wraps the given Set through BaseSetCollection, adding no behaviour of its own.
 */
package unnamed;

import java.util.Set;

public final class SetBackedCollection extends BaseSetCollection {
    public SetBackedCollection(Set set) {
        super(set);
    }
}
