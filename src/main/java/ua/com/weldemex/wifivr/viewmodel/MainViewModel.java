/*
 * Keeps the state of a Wi-Fi and network status screen in LiveData holders, so observing views
 * redraw when a value changes and the values outlive those views. Most values pair a setter that
 * writes the mutable holder with a getter that returns it as read-only LiveData. Setters that use
 * setValue must run on the main thread. Setters that use postValue may be called from worker
 * threads, and their values reach observers later on the main thread. Recording a purchase also
 * derives two flags: ads are turned off and premium may be turned on.
 */
package ua.com.weldemex.wifivr.viewmodel;

import android.net.wifi.WifiInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * As a ViewModel, one instance is kept while its owner lives, so observers re-attached after a
 * view is rebuilt get the latest values at once.
 */
public class MainViewModel extends ViewModel {
    /**
     * Written only through setWiFiInfo with postValue, so it can be set from background callbacks;
     * it stays null until the first post is dispatched.
     */
    private final MutableLiveData<WifiInfo> mConnectionInfo;
    private final MutableLiveData<String> mSSID;
    private final MutableLiveData<String> mPublicIP;
    private final MutableLiveData<String> mLocation;
    private final MutableLiveData<String> mISP;
    private final MutableLiveData<String> mBSSID;
    private final MutableLiveData<String> mVendor;
    private final MutableLiveData<Integer> mSignal;
    private final MutableLiveData<Integer> mFrequency;
    private final MutableLiveData<Integer> mMeasurings;
    private final MutableLiveData<String> mConnectionType;
    private final MutableLiveData<Double> mPing1;
    private final MutableLiveData<Double> mPing2;
    private final MutableLiveData<Double> mAvgGW;
    private final MutableLiveData<Double> mAvgInet;
    /**
     * Both flags start true, so an observer attached before any scan result sees a finished scan
     * and a best access point.
     */
    private final MutableLiveData<Boolean> isBestAP;
    private final MutableLiveData<Boolean> isScanDone;
    public LiveData<WifiInfo> getWiFiInfo() {
        return mConnectionInfo;
    }

    private final MutableLiveData<Integer> mMCS;
    private final MutableLiveData<String> mIP;
    private final MutableLiveData<String> mGW;
    private final MutableLiveData<String> mDNS;
    private final MutableLiveData<String> mMAC;
    private final MutableLiveData<Integer> mPing1Color;
    private final MutableLiveData<Integer> mPing2Color;
    private final MutableLiveData<Integer> mPing3Color;
    /**
     * Starts false and changes only through setScanEnabled, which must run on the main thread.
     */
    private final MutableLiveData<Boolean> isScanEnabled;
    private final MutableLiveData<Boolean> shouldShowAds;
    private final MutableLiveData<Boolean> isPremium;
    private final MutableLiveData<Boolean> isPermissionPhone;
    private MutableLiveData<Boolean> isPermissionLocationService;
    private final MutableLiveData<Boolean> isPermissionLocation;
    private final MutableLiveData<Boolean> isWiFiEnabled;
    private final MutableLiveData<Boolean> isWiFiConnected;
    private final MutableLiveData<Boolean> isDataEnabled;
    private final MutableLiveData<Boolean> isHotspotActive;
    private final MutableLiveData<Boolean> isLocationEnabled;
    /**
     * Two SSID lists, the interfering list and its whitelist, both created empty; the add and
     * remove methods grow or shrink the stored list in place.
     */
    private final MutableLiveData<ArrayList<String>> mInterferingList;
    private final MutableLiveData<ArrayList<String>> mInterferingWhiteList;

    private final MutableLiveData<Boolean> isUseFragment;
    /**
     * Purchased product identifiers, starting as an empty list that addPurchasesSkus appends to in
     * place.
     */
    private final MutableLiveData<ArrayList<String>> mPurchasedSkus;
    private final MutableLiveData<String> price_premium;
    private final MutableLiveData<String> price_ads;

    /**
     * Seeds each holder it creates with a starting value, so a new observer gets a defined value
     * right away instead of waiting for data; because this uses setValue, the view model must be
     * built on the main thread.
     */
    public MainViewModel() {
        // Each list holder gets its own new ArrayList, so the interfering list and the whitelist
        // never share storage.
        mInterferingList = new MutableLiveData<>();
        mInterferingList.setValue(new ArrayList<String>());
        mInterferingWhiteList = new MutableLiveData<>();
        mInterferingWhiteList.setValue(new ArrayList<String>());

        mConnectionInfo = new MutableLiveData<>();
        mConnectionInfo.setValue(null);

        mConnectionType = new MutableLiveData<>();
        mConnectionType.setValue("");

        mSSID = new MutableLiveData<>();
        // Text placeholders like this one are what observers show until a setter writes a real
        // value.
        mSSID.setValue("no permission");
        mBSSID = new MutableLiveData<>();
        mBSSID.setValue("no permission");

        mPublicIP = new MutableLiveData<>();
        mPublicIP.setValue("0.0.0.0");
        mLocation = new MutableLiveData<>();
        mLocation.setValue("detecting..");
        mVendor = new MutableLiveData<>();
        mVendor.setValue("detecting..");
        mSignal = new MutableLiveData<>();
        mSignal.setValue(-127);
        mFrequency = new MutableLiveData<>();
        mFrequency.setValue(0);
        mMeasurings = new MutableLiveData<>();
        mMeasurings.setValue(0);

        mMCS = new MutableLiveData<>();
        mMCS.setValue(-127);
        mPing1 = new MutableLiveData<>();
        mPing1.setValue(0D);
        mPing2 = new MutableLiveData<>();
        mPing2.setValue(0D);
        mAvgGW = new MutableLiveData<>();
        mAvgGW.setValue(0D);
        mAvgInet = new MutableLiveData<>();
        mAvgInet.setValue(0D);

        mISP = new MutableLiveData<>();
        mISP.setValue("...");
        mIP = new MutableLiveData<>();
        mIP.setValue("...");
        mGW = new MutableLiveData<>();
        mGW.setValue("...");
        mDNS = new MutableLiveData<>();
        mDNS.setValue("...");
        mMAC = new MutableLiveData<>();
        mMAC.setValue("...");

        isBestAP = new MutableLiveData<>();
        isBestAP.setValue(true);
        isScanDone = new MutableLiveData<>();
        isScanDone.setValue(true);
        isScanEnabled = new MutableLiveData<>();
        isScanEnabled.setValue(false);
        isWiFiEnabled = new MutableLiveData<>();
        isWiFiEnabled.setValue(false);
        isWiFiConnected = new MutableLiveData<>();
        isWiFiConnected.setValue(false);
        isDataEnabled = new MutableLiveData<>();
        isDataEnabled.setValue(false);
        isHotspotActive = new MutableLiveData<>();
        isHotspotActive.setValue(false);
        isUseFragment = new MutableLiveData<>();
        isUseFragment.setValue(false);

        mPurchasedSkus = new MutableLiveData<>();
        mPurchasedSkus.setValue(new ArrayList<String>());
        price_premium = new MutableLiveData<>();
        price_premium.setValue("");
        price_ads = new MutableLiveData<>();
        price_ads.setValue("");

        shouldShowAds = new MutableLiveData<>();
        // Ads default on and premium off; addPurchasesSkus flips both after a qualifying purchase,
        // and nothing in this class sets premium back to false.
        shouldShowAds.setValue(true);
        isPremium = new MutableLiveData<>();
        isPremium.setValue(false);

        isPermissionPhone = new MutableLiveData<>();
        isPermissionPhone.setValue(false);

        isPermissionLocation = new MutableLiveData<>();
        isPermissionLocation.setValue(false);

        isLocationEnabled = new MutableLiveData<>();
        // Location service is assumed on until setLocationServiceEnabled reports otherwise, while
        // both permission flags start false.
        isLocationEnabled.setValue(true);

        mPing1Color = new MutableLiveData<>();
        mPing1Color.setValue(0);
        mPing2Color = new MutableLiveData<>();
        mPing2Color.setValue(0);
        mPing3Color = new MutableLiveData<>();
        mPing3Color.setValue(0);
    }

    /**
     * Uses postValue so code on a background thread can call it; if several posts arrive before
     * the main thread runs, observers see only the last one.
     */
    public void setWiFiInfo(WifiInfo mConnectionInfo) {
        this.mConnectionInfo.postValue(mConnectionInfo);
    }

    private final double graphPing1LastXValue = 0d;
    private final double graphPing2LastXValue = 0d;
    private final double graphSignalLastXValue = 0d;
    private final double graphSpeedLastXValue = 0d;

    /**
     * setValue delivers to active observers at once and throws an IllegalStateException if called
     * off the main thread.
     */
    public void setSSID(String SSID) {
        this.mSSID.setValue(SSID);
    }

    public void setBSSID(String BSSID) {
        this.mBSSID.setValue(BSSID);
    }

    public void setmConnectionType(String mConnectionType) {
        this.mConnectionType.setValue(mConnectionType);
    }

    public void setISP(String ISP) {
        this.mISP.setValue(ISP);
    }


    public void setIP(String IP) {
        this.mIP.setValue(IP);
    }

    /**
     * Both ping setters post, so a measurement can be published from the thread that ran it.
     */
    public void setPing(Double ping) {
        this.mPing1.postValue(ping);
    }

    public void setPing2(Double ping) {
        this.mPing2.postValue(ping);
    }

    public void setGW(String GW) {
        this.mGW.setValue(GW);
    }

    public void setDNS(String DNS) {
        this.mDNS.setValue(DNS);
    }

    public void setMAC(String MAC) {
        this.mMAC.setValue(MAC);
    }

    public void setVendor(String vendor) {
        this.mVendor.setValue(vendor);
    }

    public void setFrequency(Integer freq) {
        this.mFrequency.setValue(freq);
    }

    public void setmMeasurings(Integer measurings) {
        this.mMeasurings.setValue(measurings);
    }

    public void setmPublicIP(String IP) {
        this.mPublicIP.setValue(IP);
    }

    /**
     * Writes the same holder as setmPublicIP, but through postValue for callers off the main
     * thread. When both are used, a post still pending is applied when it is dispatched and
     * overwrites any setValue made after it was queued.
     */
    public void setmPublicIPPOST(String IP) {
        this.mPublicIP.postValue(IP);
    }

    /**
     * Posted, so a lookup running in the background can publish the location text directly.
     */
    public void setmPublicLocation(String location) {
        this.mLocation.postValue(location);
    }

    public void setScanEnabled(Boolean flag) {
        this.isScanEnabled.setValue(flag);
    }

    /**
     * This setter and the next four post their flag, so they may be called from system callbacks
     * on any thread.
     */
    public void setWiFiEnabled(Boolean flag) {
        this.isWiFiEnabled.postValue(flag);
    }

    public void setIsUseFragment(Boolean flag) {
        this.isUseFragment.postValue(flag);
    }

    public void setDataEnabled(Boolean flag) {
        this.isDataEnabled.postValue(flag);
    }

    public void setHotspotActive(Boolean flag) {
        this.isHotspotActive.postValue(flag);
    }

    public void setIsWiFiConnected(Boolean flag) {
        this.isWiFiConnected.postValue(flag);
    }

    /**
     * Main-thread setter; a direct call here can turn ads back on even after addPurchasesSkus
     * turned them off.
     */
    public void setShouldShowAds(Boolean flag) {
        this.shouldShowAds.setValue(flag);
    }

    /**
     * Replaces the whole list but does not recompute shouldShowAds or isPremium; after a null is
     * passed, addPurchasesSkus does nothing until a non-null list is set again.
     */
    public void setPurchasesSkus(ArrayList<String> arrayList) {
        this.mPurchasedSkus.setValue(arrayList);
    }

    /**
     * Appends the identifier, republishes the list, then derives the flags from the whole list.
     * Example: starting empty and adding an identifier that begins with the second prefix gives
     * size 1, shouldShowAds false and isPremium true; adding an identifier that matches no prefix
     * gives ads false and leaves premium as it was. Duplicates are not filtered.
     */
    public void addPurchasesSkus(String SKU) {
        ArrayList<String> purchasedItemsList = mPurchasedSkus.getValue();

        if (purchasedItemsList != null) {
            purchasedItemsList.add(SKU);

            // The same list object is set again; LiveData still notifies observers on each
            // setValue, and anyone holding the earlier reference already sees the appended item.
            mPurchasedSkus.setValue(purchasedItemsList);
            //если хоть одна покупка, то не показывать рекламу
            if (purchasedItemsList.size() != 0) shouldShowAds.setValue(false);
            //если есть покупка основной IN-APP, то премиум
            for (String PurchasedSKU : purchasedItemsList) {
                // Every stored entry is checked, not only the new one, so each entry must be
                // non-null for startsWith. Matching is by prefix, so any identifier that extends
                // one of the three prefixes counts.
                if (PurchasedSKU.startsWith("ua.com.weldemex.wifivr.item2")
                        || PurchasedSKU.startsWith("ua.com.weldemex.wifivr.item1")
                        || PurchasedSKU.startsWith("ua.com.weldemex.wifivr.item3")) {
                    // Only ever sets true, so once premium is on it stays on for the life of this
                    // view model.
                    isPremium.setValue(true);
                }
            }
        }
    }

    public void setPrice_premium(String price) {
        this.price_premium.setValue(price);
    }

    public void setPrice_ads(String price) {
        this.price_ads.setValue(price);
    }

    public LiveData<String> getSSID() {
        return mSSID;
    }

    public LiveData<String> getBSSID() {
        return mBSSID;
    }

    public LiveData<String> getISP() {
        return mISP;
    }

    public LiveData<String> getMAC() {
        return mMAC;
    }

    public LiveData<String> getIP() {
        return mIP;
    }

    public LiveData<String> getGW() {
        return mGW;
    }

    public LiveData<String> getDNS() {
        return mDNS;
    }

    public LiveData<String> getVendor() {
        return mVendor;
    }

    public LiveData<String> getPublicIP() {
        return mPublicIP;
    }

    public LiveData<String> getLocation() {
        return mLocation;
    }

    public LiveData<String> getConnectionType() {
        return mConnectionType;
    }

    public LiveData<Integer> getSignal() {
        return mSignal;
    }

    public LiveData<Integer> getFrequency() {
        return mFrequency;
    }

    public LiveData<Integer> getMCS() {
        return mMCS;
    }

    public LiveData<Double> getPing() {
        return mPing1;
    }

    public LiveData<Double> getPing2() {
        return mPing2;
    }

    public LiveData<Double> getAvgGW() {
        return mAvgGW;
    }

    public LiveData<Double> getAvgInet() {
        return mAvgInet;
    }

    public LiveData<Integer> getPing1Color() {
        return mPing1Color;
    }

    public LiveData<Integer> getPing2Color() {
        return mPing2Color;
    }

    public LiveData<Boolean> getScanEnabled() {
        return isScanEnabled;
    }

    public LiveData<Boolean> getWiFiEnabled() {
        return isWiFiEnabled;
    }

    public LiveData<Boolean> getDataEnabled() {
        return isDataEnabled;
    }

    public LiveData<Boolean> getWiFiConnected() {
        return isWiFiConnected;
    }

    public LiveData<Boolean> getShouldShowAds() {
        return shouldShowAds;
    }

    public LiveData<Boolean> getIsPremium() {
        return isPremium;
    }

    public LiveData<Boolean> getIsUseFragment() {
        return isUseFragment;
    }

    public LiveData<ArrayList<String>> getPurchasesSkus() {
        return mPurchasedSkus;
    }

    public LiveData<Integer> getMeasurings() {
        return mMeasurings;
    }

    /**
     * Adds one to the stored count, so 0 becomes 1 after the first call and 5 becomes 6 after a
     * later one; it must run on the main thread and is skipped if the value was set to null.
     */
    public void addMeasuringsPlus() {
        if (mMeasurings.getValue() != null)
            mMeasurings.setValue(mMeasurings.getValue() + 1);
    }

    public LiveData<String> getPricePremium() {
        return price_premium;
    }

    public LiveData<String> getPriceAds() {
        return price_ads;
    }

    //включен ли GPS на устройстве
    public void setLocationServiceEnabled(boolean flag) {
        this.isLocationEnabled.setValue(flag);
    }

    public LiveData<Boolean> getisLocationServiceEnabled() {
        return isLocationEnabled;
    }

    //разрешение на использование местоположения
    public void setIsPermissionLocation(boolean flag) {
        this.isPermissionLocation.setValue(flag);
    }

    public LiveData<Boolean> getIsPermissionLocation() {
        return isPermissionLocation;
    }

    //разрешение на использование READ_PHONE_STATE
    public void setIsPermissionPhone(boolean flag) {
        this.isPermissionPhone.setValue(flag);
    }

    public LiveData<Boolean> getIsPermissionPhone() {
        return isPermissionPhone;
    }

    /**
     * Swaps in a new empty list rather than clearing the old one, so an observer that kept the
     * previous list still holds its old entries; a null value is left null.
     */
    public void clearInterferingSSID() {
        if (mInterferingList.getValue() != null)
            mInterferingList.setValue(new ArrayList<String>());
    }

    public void clearInterferingWhiteSSID() {
        if (mInterferingWhiteList.getValue() != null)
            mInterferingWhiteList.setValue(new ArrayList<String>());
    }

    /**
     * Appends without checking for duplicates, so the same SSID added twice appears twice; setting
     * the mutated list again is what notifies observers.
     */
    public void addInterferingSSID(String item) {
        if (mInterferingList.getValue() != null) {
            ArrayList<String> Interfering = mInterferingList.getValue();
            Interfering.add(item);

            mInterferingList.setValue(Interfering);
        }
    }

    public void addInterferingWhitelistSSID(String item) {
        if (mInterferingWhiteList.getValue() != null) {
            ArrayList<String> Interfering = mInterferingWhiteList.getValue();
            Interfering.add(item);

            mInterferingWhiteList.setValue(Interfering);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so a duplicated SSID stays listed
     * once; observers are notified only when an entry was actually removed.
     */
    public void removeInterferingWhitelistSSID(String item) {
        if (mInterferingWhiteList.getValue() != null) {
            ArrayList<String> Interfering = mInterferingWhiteList.getValue();
            if (Interfering.remove(item))
                mInterferingWhiteList.setValue(Interfering);
        }
    }

    public LiveData<ArrayList<String>> getInterferingSSID() {
        return mInterferingList;
    }

    public LiveData<ArrayList<String>> getInterferingWhiteSSID() {
        return mInterferingWhiteList;
    }


    /**
     * Main-thread setter for the best-access-point flag, which starts true.
     */
    public void setBestAP(boolean flag) {
        this.isBestAP.setValue(flag);
    }

    public LiveData<Boolean> getBestAP() {
        return isBestAP;
    }

    /**
     * Main-thread setter for the scan-completion flag, which starts true, so observers see a
     * change only when a different value arrives.
     */
    public void scan_done_trigger(boolean flag) {
        this.isScanDone.setValue(flag);
    }

    public LiveData<Boolean> getIsScanDone() {
        return isScanDone;
    }

    private final double[] Array_ping_gw = new double[9];

    private final double[] Array_ping_inet = new double[9];

}
