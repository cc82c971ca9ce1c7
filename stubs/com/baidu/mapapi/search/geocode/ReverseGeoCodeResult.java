// Stand-in for the Baidu search SDK's ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    /**
     * Only street and district exist in this stub; the Baidu SDK's AddressComponent also has
     * province, city and streetNumber.
     */
    public static class AddressComponent {
        public String street;
        public String district;
    }

    private final LatLng location;
    private final AddressComponent addressDetail = new AddressComponent();
    private String businessCircle = "";

    /** row: the nearest place (see Places), or null if there is none. */
    ReverseGeoCodeResult(LatLng location, String[] row) {
        this.location = location;
        if (row == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
            return;
        }
        addressDetail.district = row[3];
        addressDetail.street = row[4];
        businessCircle = row[5];
    }

    public LatLng getLocation() {
        return location;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
