/*
 * Holds the state of one interstitial request (unit id, ad and holder) and clears all three after
 * reporting a load failure or dismissing the ad. Both paths act only while the ad and the holder
 * are set, so a repeated call after clearing does nothing.
 */
package unnamed;

public final class InterstitialLoader extends AdListenerBase {
    public String adUnitId;
    public InterstitialAd interstitialAd;
    public LoaderHolder loaderHolder;

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        LoaderHolder loaderHolder = this.loaderHolder;
        if (this.interstitialAd != null) {
            if (loaderHolder != null) {
                String message = adError.getMessage().toString();
                String unitId = this.adUnitId;
                // Capacity is the two variable lengths plus 57 for the fixed text; it only
                // presizes the builder.
                StringBuilder sb = new StringBuilder(String.valueOf(message).length() + 57 + String.valueOf(unitId).length());
                sb.append("Failed to load interstitial ad with error: ");
                sb.append(message);
                sb.append(" for ad unit: ");
                sb.append(unitId);
                Logger.log(sb.toString());
                ((AdCallback) loaderHolder.callback).onAdFailedToLoad(adError);
                // Cleared after the callback so a later failure or dismiss for the same request is
                // ignored.
                this.interstitialAd = null;
                this.loaderHolder = null;
                this.adUnitId = null;
            }
        }
    }

    @Override
    public final void dismissAd() {
        LoaderHolder loaderHolder = this.loaderHolder;
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null && loaderHolder != null) {
            ((AdPresenter) loaderHolder.presenter).dismiss(interstitialAd);
            // Clearing here makes a second dismiss a no-op.
            this.interstitialAd = null;
            this.loaderHolder = null;
            this.adUnitId = null;
        }
    }
}
