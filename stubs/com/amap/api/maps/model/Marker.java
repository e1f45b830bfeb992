// Stands in for the AMap SDK (com.amap.api.maps.model.Marker): a marker the map keeps.
package com.amap.api.maps.model;

public final class Marker {
    /** The map side of a marker: shows/hides its info window and drops it from the map. */
    public interface Host {
        void showInfoWindow(Marker marker);

        void remove(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private String title;
    private String snippet;
    private final BitmapDescriptor icon;
    private final int infoWindowOffsetX;
    private final int infoWindowOffsetY;

    /**
     * The options' anchor and draggable flag are dropped here, whereas AMap markers honour both;
     * this stub also lacks setTitle, setIcon and hideInfoWindow.
     */
    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.infoWindowOffsetX = options.infoWindowOffsetX;
        this.infoWindowOffsetY = options.infoWindowOffsetY;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public int getInfoWindowOffsetX() {
        return infoWindowOffsetX;
    }

    public int getInfoWindowOffsetY() {
        return infoWindowOffsetY;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void remove() {
        host.remove(this);
    }
}
