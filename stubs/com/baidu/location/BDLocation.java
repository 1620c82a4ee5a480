/*
 * Stand-in for the Baidu location SDK's BDLocation (outside library com.baidu.location): one
 * location result. A fix set with LocationClient.setFix has locType 161 (network location); with
 * no fix the result has locType 62 (no basis for a location) and latitude/longitude 4.9E-324.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final String addrStr;

    /**
     * The real BDLocation has no such constructor; its values are set through setters on an empty
     * instance.
     */
    public BDLocation(int locType, double latitude, double longitude, float radius, float direction, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
