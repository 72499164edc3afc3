/*
 * Binder interface whose descriptor is built at class load by replacing each '$' with '.'.
 */
package unnamed;

import android.os.IInterface;

public interface CustomTabsCallback extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');
}
