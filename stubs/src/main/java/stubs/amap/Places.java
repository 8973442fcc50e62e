// Helper of the AMap stand-in: the places in amap/places.tsv, matched by keyword, category, city and distance.
package stubs.amap;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String name, category, province, city, cityCode, district, address;
        public final double latitude, longitude;

        Place(String[] f) {
            name = f[0];
            category = f[1];
            province = f[2];
            city = f[3];
            cityCode = f[4];
            district = f[5];
            address = f[6];
            latitude = Double.parseDouble(f[7]);
            longitude = Double.parseDouble(f[8]);
        }

        public String formatAddress() {
            return province + (city.equals(province) ? "" : city) + district + address;
        }
    }

    private static List<Place> places;
    private static Handler mainHandler;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<Place>();
            InputStream in = Places.class.getResourceAsStream("/amap/places.tsv");
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] f = line.split("\t");
                        if (!line.startsWith("#") && f.length >= 9) {
                            list.add(new Place(f));
                        }
                    }
                } catch (IOException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || distance(lat, lng, p.latitude, p.longitude)
                    < distance(lat, lng, best.latitude, best.longitude)) {
                best = p;
            }
        }
        return best;
    }

    /** An empty keyword matches every place. */
    public static boolean hasKeyword(Place p, String keyword) {
        return keyword == null || keyword.isEmpty() || p.name.contains(keyword) || p.address.contains(keyword)
                || p.district.contains(keyword);
    }

    /** categories: "a|b", any of them; empty matches every place. */
    public static boolean inCategory(Place p, String categories) {
        if (categories == null || categories.isEmpty()) {
            return true;
        }
        for (String c : categories.split("\\|")) {
            for (String own : p.category.split("\\|")) {
                if (own.equals(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** city: a city or province name (with or without 市/省) or a city code; empty matches every place. */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        String c = bare(city);
        return c.equals(bare(p.city)) || c.equals(bare(p.province)) || city.equals(p.cityCode);
    }

    private static String bare(String name) {
        return name.endsWith("市") || name.endsWith("省") ? name.substring(0, name.length() - 1) : name;
    }

    /** Answers arrive on the main thread, after the call that asked. */
    public static synchronized void post(Runnable answer) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(answer);
    }
}
