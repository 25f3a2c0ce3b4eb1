/*
 * onCreate fills the process-wide state that other code reads without a context. _instance is set
 * first, so getInstance already works during the rest of setup. PlayersManager.init comes last.
 * getRadioRmf returns null until setRadioRmf has been called.
 */
package pl.obsalix.rmf24.core;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.uk.rushorm.android.AndroidInitializeConfig;
import co.uk.rushorm.android.RushAndroid;
import co.uk.rushorm.core.Rush;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tramsun.libs.prefcompat.Pref;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pl.obsalix.rmf24.dbmodels.DbCategory;
import pl.obsalix.rmf24.dbmodels.DbPodcast;
import pl.obsalix.rmf24.dbmodels.DbSubcategory;
import pl.obsalix.rmf24.misc.Rmf24DataCenter;
import pl.obsalix.rmf24.model.RadioRmfFm;
import pl.obsalix.rmf24.players.PlayersManager;

/**
 * Klasa aplikacji. Przygotowuje to, czego aktywnosci oczekuja gotowego: preferencje, identyfikator
 * urzadzenia, baze danych, ladowanie obrazkow i menedzer odtwarzaczy.
 */
public class Rmf24Application extends Application {
    /**
     * Dane ekranu glownego z ostatniego pobrania; null do pierwszego pobrania.
     */
    public static Rmf24DataCenter DataCenter;

    private static Rmf24Application _instance;
    private static RadioRmfFm _radioRmf;

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;

        Pref.init(this);
        // The id is kept in the default shared preferences under PREF_DEVICE_ID and stays the same
        // from run to run.
        Constants.DEVICE_ID = loadDeviceId();

        // Only these three model classes, together with the package of DbCategory, are passed to
        // Rush before initialize.
        List<Class<? extends Rush>> classes = new ArrayList<>(3);
        classes.add(DbCategory.class);
        classes.add(DbSubcategory.class);
        classes.add(DbPodcast.class);
        AndroidInitializeConfig config = new AndroidInitializeConfig(getApplicationContext());
        config.addPackage(DbCategory.class.getPackage().getName());
        config.setClasses(classes);
        RushAndroid.initialize(config);

        // Display calls that give no options of their own cache images both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());

        // Przed pierwszym PlayersManager.getInstance(), bo RadioPlayer wiaze serwis z tym kontekstem.
        PlayersManager.init(this);
    }

    /**
     * Identyfikator instalacji: losowany przy pierwszym uruchomieniu i zapamietywany.
     */
    private String loadDeviceId() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String deviceId = preferences.getString("PREF_DEVICE_ID", null);
        // The value is null only when no id has been stored yet. A new random UUID is then saved
        // with apply, which writes in the background, while the same id is returned at once.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("PREF_DEVICE_ID", deviceId).apply();
        }
        return deviceId;
    }

    public static Rmf24Application getInstance() {
        return _instance;
    }

    public static void setRadioRmf(RadioRmfFm radioRmf) {
        // The value stays static for the life of the process and is replaced on each call.
        _radioRmf = radioRmf;
    }

    public static RadioRmfFm getRadioRmf() {
        return _radioRmf;
    }
}
