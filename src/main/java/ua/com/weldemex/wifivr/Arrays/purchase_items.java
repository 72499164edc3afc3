package ua.com.weldemex.wifivr.Arrays;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app products: the three ids the purchase checks look for, and itemdonate, which the
 * settings and start screens price and sell.
 */
public class purchase_items {

    public static List<String> getSKUList() {
        List<String> skuList = new ArrayList<>();
        skuList.add("ua.com.weldemex.wifivr.item1");
        skuList.add("ua.com.weldemex.wifivr.item2");
        skuList.add("ua.com.weldemex.wifivr.item3");
        skuList.add("ua.com.weldemex.wifivr.itemdonate");
        return skuList;
    }
}
