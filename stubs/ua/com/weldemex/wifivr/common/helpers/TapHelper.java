// Stand-in for the ARCore sample helpers (of a renderer): a tap queue, named only as a type.
package ua.com.weldemex.wifivr.common.helpers;

public final class TapHelper {

    private TapHelper() {
    }
}
