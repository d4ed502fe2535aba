// Part of the AMap stand-in: the answer type of a forward geocode, which the app never requests.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
