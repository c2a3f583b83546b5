/*
 * Part of the stand-in for the AMap search SDK (not an SDK class): the POI data file that the
 * search, reverse-geocoding and input-tip stand-ins (and the location stand-in, for its city)
 * answer from. The file is read from the path in the Java system property "oblafen.poi.data",
 * default "stubs/data/pois.json" relative to the working directory:
 *   {"pois": [{"id", "title", "snippet" (street address), "cityName", "cityCode", "adName"
 *              (district), "adCode", "lat", "lng"}, ...]}
 */
package com.amap.api.services.core;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class LocalPoiData {
    public static final String PROPERTY = "oblafen.poi.data";
    private static String loadedPath;
    private static List<PoiItem> pois = Collections.emptyList();

    private LocalPoiData() {
    }

    /** All POIs of the file; empty (with a log line) if the file cannot be read. */
    public static synchronized List<PoiItem> all() {
        String path = System.getProperty(PROPERTY, "stubs/data/pois.json");
        if (!path.equals(loadedPath)) {
            loadedPath = path;
            pois = read(path);
        }
        return pois;
    }

    private static List<PoiItem> read(String path) {
        List<PoiItem> list = new ArrayList<>();
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            JsonArray array = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("pois");
            for (JsonElement element : array) {
                JsonObject o = element.getAsJsonObject();
                list.add(new PoiItem(text(o, "id"), text(o, "title"), text(o, "snippet"), text(o, "cityName"),
                        text(o, "cityCode"), text(o, "adName"), text(o, "adCode"),
                        new LatLonPoint(o.get("lat").getAsDouble(), o.get("lng").getAsDouble())));
            }
        } catch (Exception e) {
            System.err.println("LocalPoiData: POI data " + Paths.get(path).toAbsolutePath() + " not readable: " + e);
        }
        return Collections.unmodifiableList(list);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The POI nearest to the point, or null if there is none. */
    public static PoiItem nearest(double latitude, double longitude) {
        List<PoiItem> sorted = byDistance(new ArrayList<>(all()), new LatLonPoint(latitude, longitude));
        return sorted.isEmpty() ? null : sorted.get(0);
    }

    /** A city given as name ("杭州" or "杭州市"), city code ("0571") or the POI's adcode. */
    private static boolean inCity(PoiItem poi, String city) {
        if (TextUtils.isEmpty(city)) {
            return true;
        }
        return poi.cityName.contains(city) || city.contains(poi.cityName) || city.equals(poi.cityCode)
                || city.equals(poi.adCode);
    }

    /**
     * POIs matching the keyword (in title, address, district or city; an empty keyword matches
     * all). With cityLimit only those in the city, otherwise those in the city first. With a
     * center, only those within radius metres, nearest first if sortByDistance.
     */
    public static List<PoiItem> search(String keyword, String city, boolean cityLimit, LatLonPoint center,
                                       int radius, boolean sortByDistance) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<PoiItem> first = new ArrayList<>(), elsewhere = new ArrayList<>();
        for (PoiItem poi : all()) {
            String text = (poi.title + " " + poi.snippet + " " + poi.adName + " " + poi.cityName).toLowerCase(Locale.ROOT);
            if (!text.contains(key) || (center != null && distance(center, poi.point) > radius)) {
                continue;
            }
            (inCity(poi, city) ? first : elsewhere).add(poi);
        }
        if (!cityLimit) {
            first.addAll(elsewhere);
        }
        return center != null && sortByDistance ? byDistance(first, center) : first;
    }

    private static List<PoiItem> byDistance(List<PoiItem> list, LatLonPoint center) {
        Collections.sort(list, Comparator.comparingDouble(poi -> distance(center, poi.point)));
        return list;
    }

    /** The full address of a POI: city, district and street address. */
    public static String address(PoiItem poi) {
        return poi.cityName + poi.adName + poi.snippet;
    }
}
