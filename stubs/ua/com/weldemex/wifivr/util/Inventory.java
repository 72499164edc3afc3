// Stand-in for the old in-app billing helper (a billing service): the owned products; here none.
package ua.com.weldemex.wifivr.util;

public class Inventory {

    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return false;
    }
}
