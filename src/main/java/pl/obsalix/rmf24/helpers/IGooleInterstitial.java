/*
 * Callbacks a full-screen ad sends on click, close, failed or finished loading, plus the
 * reallyShow query.
 */
package pl.obsalix.rmf24.helpers;

/**
 * Zdarzenia reklamy pelnoekranowej.
 */
public interface IGooleInterstitial {
    void onInterstitialClick();

    void onInterstitialClosed();

    void onInterstitialFailed(int errorCode);

    void onInterstitialLoaded();

    boolean reallyShow();
}
