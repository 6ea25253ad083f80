package ir.tapsell.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import ir.tapsell.sdk.models.requestModels.userExtraInfo.GeoInfo;
import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends the last known location of each enabled provider to the shared UserExtraInfo geo list;
 * no fresh location fix is requested.
 */
public class LocationCollector {

    private final Context context;

    private LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private List getEnabledProviders(LocationManager locationManager) {
        return locationManager.getProviders(true);
    }

    private void addGeoInfo(Location location) {
        UserExtraInfo userExtraInfo = DataProvider.getInstance().getUserExtraInfo();
        // The list is created on first use. Each call appends, so repeated collection accumulates
        // entries instead of replacing them.
        if (userExtraInfo.geoList == null) {
            userExtraInfo.geoList = new ArrayList<>();
        }

        GeoInfo geoInfo = new GeoInfo();
        geoInfo.accuracy = location.getAccuracy();
        geoInfo.altitude = location.getAltitude();
        geoInfo.latitude = location.getLatitude();
        geoInfo.longitude = location.getLongitude();
        geoInfo.provider = location.getProvider();
        geoInfo.scanTime = location.getTime();
        userExtraInfo.geoList.add(geoInfo);
    }

    private void collectLastKnownLocations() {
        LocationManager locationManager = getLocationManager();
        List enabledProviders = getEnabledProviders(locationManager);
        for (int i = 0; i < enabledProviders.size(); i++) {
            // The passive provider is skipped because it only relays fixes obtained by the other
            // providers.
            if (((String) enabledProviders.get(i)).equals(LocationManager.PASSIVE_PROVIDER))
                continue;
            Location lastKnownLocation = locationManager.getLastKnownLocation((String) enabledProviders.get(i));
            // Providers without a cached fix return null and are left out.
            if (lastKnownLocation != null)
                addGeoInfo(lastKnownLocation);
        }
    }

    public void collectLocations() {
        collectLastKnownLocations();
    }


    public LocationCollector(Context context) {
        this.context = context;
    }
}
