/*
 * Binder interface that delivers a result payload and integer status changes.
 */
package unnamed;

import android.os.IInterface;

public interface SessionCallback extends IInterface {
    void onResult(Object payload);
    void onStatusChanged(int status);
}
