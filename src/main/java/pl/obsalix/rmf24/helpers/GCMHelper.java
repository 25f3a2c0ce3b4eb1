package pl.obsalix.rmf24.helpers;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GCMHelper {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Powiadomienia push wymagaja uslug Google Play. Gdy uzytkownik moze je zainstalowac lub
     * zaktualizowac, pokazywane jest okno systemowe.
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(activity);
        if (result == ConnectionResult.SUCCESS)
            return true;
        if (availability.isUserResolvableError(result))
            availability.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        return false;
    }
}
