// Stand-in data for the Baidu search stand-ins (no SDK class): a small table of Beijing places.
// Rows "name,lat,lng,district,street,business circle"; system property baidu.places names a file of more rows.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class Places {
    /**
     * Only these twelve Beijing rows, plus any rows read from the baidu.places file, are known
     * here, whereas Baidu's search service answers for places anywhere.
     */
    private static final String[] TABLE = {
            "北河沿小区,39.9160,116.4040,东城区,北河沿大街,王府井",
            "南池子小区,39.9110,116.4030,东城区,南池子大街,王府井",
            "新中街小区,39.9380,116.4390,东城区,新中街,东直门",
            "辟才胡同小区,39.9120,116.3700,西城区,辟才胡同,西单",
            "望京西园三区,39.9966,116.4712,朝阳区,望京街,望京",
            "团结湖北里,39.9290,116.4690,朝阳区,团结湖路,团结湖",
            "建外SOHO,39.9050,116.4600,朝阳区,东三环中路,国贸",
            "安慧里,39.9920,116.4050,朝阳区,安立路,亚运村",
            "华清嘉园,39.9930,116.3370,海淀区,成府路,五道口",
            "知春里,39.9780,116.3280,海淀区,知春路,知春路",
            "翠微路小区,39.9070,116.3050,海淀区,翠微路,公主坟",
            "天通苑,40.0690,116.4220,昌平区,立汤路,天通苑",
    };

    public static List<String[]> all() {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = new ArrayList<>(Arrays.asList(TABLE));
        String file = System.getProperty("baidu.places");
        if (file != null) {
            try {
                lines.addAll(Files.readAllLines(Paths.get(file)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (String line : lines) {
            String[] row = line.trim().split("\\s*,\\s*");
            if (row.length == 6) rows.add(row);
        }
        return rows;
    }

    public static LatLng location(String[] row) {
        return new LatLng(Double.parseDouble(row[1]), Double.parseDouble(row[2]));
    }

    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        return 6371000 * Math.hypot(dLat, dLng);
    }

    /** The row named name, else one whose name contains it or is contained in it; null if none. */
    public static String[] byName(String name) {
        if (name == null || name.trim().isEmpty()) return null;
        name = name.trim();
        String[] partial = null;
        for (String[] row : all()) {
            if (row[0].equals(name)) return row;
            if (partial == null && (row[0].contains(name) || name.contains(row[0]))) partial = row;
        }
        return partial;
    }

    /** The rows within radius metres of p, nearest first. */
    public static List<String[]> nearest(LatLng p, double radius) {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : all()) if (distance(p, location(row)) <= radius) rows.add(row);
        rows.sort(Comparator.comparingDouble(row -> distance(p, location(row))));
        return rows;
    }
}
