package ua.com.weldemex.wifivr.viewmodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {

    @Test
    public void anyPurchaseHidesAdsButOnlyPremiumItemsGrantPremium() {
        MainViewModel model = new MainViewModel();
        assertEquals(true, model.getShouldShowAds().getValue());

        model.addPurchasesSkus("ua.com.weldemex.wifivr.itemdonate");
        assertEquals(false, model.getShouldShowAds().getValue());
        assertEquals(false, model.getIsPremium().getValue());

        for (String premium : new String[] {"ua.com.weldemex.wifivr.item1", "ua.com.weldemex.wifivr.item2", "ua.com.weldemex.wifivr.item3"}) {
            MainViewModel other = new MainViewModel();
            other.addPurchasesSkus(premium);
            assertEquals(premium, true, other.getIsPremium().getValue());
        }
    }
}
