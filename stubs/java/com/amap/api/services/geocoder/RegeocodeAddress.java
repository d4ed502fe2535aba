// Part of the AMap stand-in: the address found for a point.
package com.amap.api.services.geocoder;

/**
 * Keeps only regions, ad code and address, whereas the library's class also lists nearby POIs and
 * roads.
 */
public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String adCode;
    private final String formatAddress;

    RegeocodeAddress(String province, String city, String district, String township, String adCode, String formatAddress) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.adCode = adCode;
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
