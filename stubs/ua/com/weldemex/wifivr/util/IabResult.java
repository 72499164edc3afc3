// Stand-in for the old in-app billing helper (a billing service): the result of a billing call.
package ua.com.weldemex.wifivr.util;

public class IabResult {

    private final int response;

    IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
