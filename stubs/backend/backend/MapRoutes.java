// Backend replacement (stubs/backend): the map service that the served AMap search SDK asks
// (https://restapi.amap.com, reached through MapTunnel): place search by keyword (/v3/place/text)
// and input tips (/v3/assistant/inputtips), answered from the seed's places in the web service's
// JSON shape that the SDK parses.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MapRoutes {

    private MapRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        // 关键字搜索：按 page（从 1 起）与 offset（每页条数）分页，count 为全部匹配数
        b.on("/v3/place/text", r -> {
            List<JsonObject> found = places(s, r, r.str("types"));
            int offset = Math.max(r.integer("offset", 20), 1);
            int from = Math.min(found.size(), (Math.max(r.integer("page", 1), 1) - 1) * offset);
            return Backend.map("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(found.size()),
                    "pois", found.subList(from, Math.min(found.size(), from + offset)));
        });
        // 输入提示：district 为省、市、区名相连（直辖市省市同名只写一次）
        b.on("/v3/assistant/inputtips", r -> {
            List<Object> tips = new ArrayList<>();
            for (JsonObject p : places(s, r, r.str("type"))) {
                String pname = p.get("pname").getAsString();
                String city = p.get("cityname").getAsString();
                tips.add(Backend.map("id", p.get("id"), "name", p.get("name"),
                        "district", pname + (city.equals(pname) ? "" : city) + p.get("adname").getAsString(),
                        "adcode", p.get("adcode"), "location", p.get("location"), "address", p.get("address"),
                        "typecode", p.get("typecode")));
            }
            return Backend.map("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(tips.size()),
                    "tips", tips);
        });
    }

    /**
     * The seed's places whose name or address holds the keywords (all for none) and whose type code
     * falls under one of the types ("050000|141201": a code's trailing "00" pairs are left off);
     * with a location ("lng,lat"), each gets its distance in metres and they come nearest first.
     */
    private static List<JsonObject> places(Store s, Backend.Request r, String types) {
        String word = r.str("keywords") == null ? "" : r.str("keywords").trim();
        String location = r.str("location");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (!p.get("name").getAsString().contains(word) && !p.get("address").getAsString().contains(word)) {
                continue;
            }
            boolean typed = types == null || types.isEmpty();
            for (String type : typed ? new String[0] : types.split("\\|")) {
                typed |= p.get("typecode").getAsString().startsWith(type.replaceAll("(00)+$", ""));
            }
            if (typed) {
                if (location != null && !location.isEmpty()) {
                    p.addProperty("distance", String.valueOf(Math.round(metres(location, p.get("location").getAsString()))));
                }
                found.add(p);
            }
        }
        if (location != null && !location.isEmpty()) {
            found.sort(Comparator.comparingLong(p -> Long.parseLong(p.get("distance").getAsString())));
        }
        return found;
    }

    /** The great-circle distance between two "lng,lat" points, in metres. */
    private static double metres(String from, String to) {
        String[] a = from.split(",");
        String[] b = to.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(a[1]));
        double lat2 = Math.toRadians(Double.parseDouble(b[1]));
        double dLng = Math.toRadians(Double.parseDouble(b[0]) - Double.parseDouble(a[0]));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
