// Stands in for the AMap SDK's search and weather servers: the small data set that Inputtips,
// PoiSearch and WeatherSearch search (Gaode's servers cannot be reached here). Kept as a class so
// it is on the class path without a build step.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class StandInData {
    /** id | name | address | district | city | lat,lng | entrance lat,lng | exit lat,lng */
    private static final String[] POIS = {
            "B02DB00001|长沙火车站|五一大道|芙蓉区|长沙市|28.193720,113.012580|28.192800,113.012600|28.194400,113.011900",
            "B02DB00002|五一广场|五一大道与黄兴中路交叉口|芙蓉区|长沙市|28.195960,112.977080||",
            "B02DB00003|橘子洲景区|橘子洲头2号|岳麓区|长沙市|28.177990,112.961880|28.187200,112.963500|",
            "B02DB00004|岳麓山风景名胜区|登高路58号|岳麓区|长沙市|28.183690,112.937110|28.180100,112.944800|28.186900,112.945300",
            "B02DB00005|湖南省博物馆|东风路50号|开福区|长沙市|28.211330,112.993930|28.210300,112.993100|",
            "B02DB00006|长沙南站|花侯路|雨花区|长沙市|28.147510,113.065060|28.148300,113.063800|28.146700,113.066500",
            "B02DB00007|长沙黄花国际机场|机场大道|长沙县|长沙市|28.193340,113.219920|28.190400,113.214200|",
            "B02DB00008|烈士公园|东风路|开福区|长沙市|28.212230,113.001240|28.209900,113.000500|",
            "B02DB00009|梅溪湖国际文化艺术中心|梅溪湖路|岳麓区|长沙市|28.197680,112.897400||",
            "B02DB00010|湖南大学|麓山南路2号|岳麓区|长沙市|28.179850,112.943360|28.177600,112.945900|",
            "B02DB00011|株洲火车站|建设南路|芦淞区|株洲市|27.829850,113.150080|27.830300,113.149000|",
            "B000A60DA1|天安门|东长安街|东城区|北京市|39.908720,116.397500||",
    };

    /** city | weather | temperature (°C) */
    private static final String[] WEATHER = {
            "长沙市|多云|26",
            "株洲市|小雨|24",
            "北京市|晴|18",
    };

    public static final class PoiRecord {
        public String id;
        public String name;
        public String address;
        public String district;
        public String city;
        public LatLonPoint point;
        public LatLonPoint enter;
        public LatLonPoint exit;
    }

    public static List<PoiRecord> pois() {
        List<PoiRecord> list = new ArrayList<>();
        for (String line : POIS) {
            String[] f = line.split("\\|", -1);
            PoiRecord poi = new PoiRecord();
            poi.id = f[0];
            poi.name = f[1];
            poi.address = f[2];
            poi.district = f[3];
            poi.city = f[4];
            poi.point = point(f[5]);
            poi.enter = point(f[6]);
            poi.exit = point(f[7]);
            list.add(poi);
        }
        return list;
    }

    /** The live weather row of a city ("长沙市" or "长沙"), or null when the data has none. */
    public static String[] liveWeather(String city) {
        if (city == null || city.isEmpty()) {
            return null;
        }
        for (String line : WEATHER) {
            String[] f = line.split("\\|", -1);
            if (sameCity(f[0], city)) {
                return f;
            }
        }
        return null;
    }

    /** City names match with or without the trailing "市". */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && trimCity(a).equals(trimCity(b));
    }

    private static String trimCity(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static LatLonPoint point(String field) {
        if (field.isEmpty()) {
            return null;
        }
        String[] parts = field.split(",");
        return new LatLonPoint(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }
}
