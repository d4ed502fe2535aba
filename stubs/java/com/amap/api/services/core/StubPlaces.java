// Part of the AMap stand-in (no map server is reached): the small place list that location,
// geocoding, POI search and input tips answer from, with name matching and nearest-place lookup.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StubPlaces {

    /** A point farther than this from every listed place has no known area. */
    private static final double MAX_AREA_DISTANCE_M = 50000;

    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String township;
        public final String adCode;
        public final double lat;
        public final double lng;

        Place(String name, String address, String province, String city, String district,
              String township, String adCode, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.township = township;
            this.adCode = adCode;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** The first place is the default location of this device. */
    public static final Place[] PLACES = {
            new Place("天安门", "东长安街", "北京市", "北京市", "东城区", "东华门街道", "110101", 39.908823, 116.397470),
            new Place("北京西站", "莲花池东路118号", "北京市", "北京市", "丰台区", "六里桥街道", "110106", 39.894880, 116.321590),
            new Place("中关村", "中关村大街", "北京市", "北京市", "海淀区", "中关村街道", "110108", 39.983910, 116.316900),
            new Place("北京首都国际机场", "首都机场路", "北京市", "北京市", "顺义区", "首都机场街道", "110113", 40.080111, 116.603039),
            new Place("外滩", "中山东一路", "上海市", "上海市", "黄浦区", "外滩街道", "310101", 31.240000, 121.490400),
            new Place("东方明珠", "世纪大道1号", "上海市", "上海市", "浦东新区", "陆家嘴街道", "310115", 31.239703, 121.499755),
            new Place("上海虹桥站", "申贵路1500号", "上海市", "上海市", "闵行区", "新虹街道", "310112", 31.194200, 121.320300),
            new Place("人民广场", "人民大道", "上海市", "上海市", "黄浦区", "南京东路街道", "310101", 31.231706, 121.475164),
            new Place("广州塔", "阅江西路222号", "广东省", "广州市", "海珠区", "赤岗街道", "440105", 23.106414, 113.324553),
            new Place("广州南站", "南站北路", "广东省", "广州市", "番禺区", "石壁街道", "440113", 22.988500, 113.269300),
            new Place("越秀公园", "解放北路988号", "广东省", "广州市", "越秀区", "洪桥街道", "440104", 23.139100, 113.268300),
            new Place("深圳北站", "致远中路28号", "广东省", "深圳市", "龙华区", "民治街道", "440309", 22.609700, 114.029100),
            new Place("世界之窗", "深南大道9037号", "广东省", "深圳市", "南山区", "沙河街道", "440305", 22.536000, 113.973200),
            new Place("西湖", "龙井路1号", "浙江省", "杭州市", "西湖区", "北山街道", "330106", 30.245600, 120.148800),
            new Place("杭州东站", "天城路1号", "浙江省", "杭州市", "上城区", "彭埠街道", "330102", 30.290800, 120.212800),
            new Place("天府广场", "人民南路一段", "四川省", "成都市", "青羊区", "少城街道", "510105", 30.657500, 104.065900),
            new Place("成都东站", "邛崃山路333号", "四川省", "成都市", "成华区", "保和街道", "510108", 30.629700, 104.141600),
    };

    private StubPlaces() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The nearest place, or null when the point is outside every listed place's area. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = MAX_AREA_DISTANCE_M;
        for (Place place : PLACES) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    public static boolean inCity(Place place, String city) {
        String wanted = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        return wanted.length() > 0 && place.city.startsWith(wanted);
    }

    /**
     * Places whose name or address holds the keyword (or whose name the keyword holds), best
     * name match first. With cityLimit only places in city are kept (an empty city limits
     * nothing); without it places in city come first.
     */
    public static List<Place> search(String keyword, final String city, boolean cityLimit) {
        final String key = keyword == null ? "" : keyword.trim();
        final boolean hasCity = city != null && city.length() > 0;
        List<Place> found = new ArrayList<>();
        if (key.length() == 0) {
            return found;
        }
        for (Place place : PLACES) {
            boolean matches = place.name.contains(key) || place.address.contains(key) || key.contains(place.name);
            if (matches && (!cityLimit || !hasCity || inCity(place, city))) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return rank(a) - rank(b);
            }

            private int rank(Place place) {
                int rank = place.name.equals(key) ? 0 : place.name.startsWith(key) ? 1 : place.name.contains(key) ? 2 : 3;
                return hasCity && !inCity(place, city) ? rank + 4 : rank;
            }
        });
        return found;
    }
}
