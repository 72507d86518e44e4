// Part of the AMap location and search stand-ins: stands in for AMap's place and address data with a
// small table of real places (stubs/resources/standin/places.tsv, read from the class path), and
// gives the great-circle distance the route stand-in measures with.
package standin.amap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Place {
    public final String name, city, district, street, number;
    public final double lat, lon;

    private static List<Place> all;

    Place(String[] f) {
        name = f[0];
        city = f[1];
        district = f[2];
        street = f[3];
        number = f[4];
        lat = Double.parseDouble(f[5]);
        lon = Double.parseDouble(f[6]);
    }

    /** City, district, street and number, e.g. 北京市海淀区颐和园路5号. */
    public String address() {
        return city + district + street + number;
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Place.class.getResourceAsStream("/standin/places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        list.add(new Place(line.split("\t", -1)));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            all = list;
        }
        return all;
    }

    public static Place nearest(double lat, double lon) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || distance(lat, lon, p.lat, p.lon) < distance(lat, lon, best.lat, best.lon)) {
                best = p;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance in metres on a sphere of radius 6371 km. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
