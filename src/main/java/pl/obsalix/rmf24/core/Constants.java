package pl.obsalix.rmf24.core;

import pl.obsalix.rmf24.BuildConfig;

/**
 * Stale aplikacji.
 */
public class Constants {
    /**
     * Wersja pokazywana na ekranie startowym.
     */
    public static final String APP_VERSION = BuildConfig.VERSION_NAME;
    /**
     * Identyfikator instalacji; ustawiany w Rmf24Application przed pierwszym pobraniem danych.
     */
    public static String DEVICE_ID;
}
