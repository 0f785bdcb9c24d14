/*
 * Stand-in for the store's Magento REST backend, used only by the tests and the start: the
 * searchCriteria of a query string (filter groups, sort orders, paging), read the way Magento
 * reads them. Camel and snake spellings both work, indices may be sparse.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Criteria {

    private static final Pattern FILTER =
            Pattern.compile("searchcriteria\\[filtergroups\\]\\[(\\d+)\\]\\[filters\\]\\[(\\d+)\\]\\[(\\w+)\\]");
    private static final Pattern SORT = Pattern.compile("searchcriteria\\[sortorders\\]\\[(\\d+)\\]\\[(\\w+)\\]");

    /** group index -> filter index -> {field, value, conditiontype}, all in index order. */
    final TreeMap<Integer, TreeMap<Integer, Map<String, String>>> groups = new TreeMap<>();
    /** sort index -> {field, direction}. */
    final TreeMap<Integer, Map<String, String>> sorts = new TreeMap<>();
    Integer pageSize;
    int currentPage = 1;

    static Criteria parse(Map<String, String> params) {
        Criteria criteria = new Criteria();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey().replace("_", "").toLowerCase();
            Matcher filter = FILTER.matcher(key);
            Matcher sort = SORT.matcher(key);
            if (filter.matches()) {
                criteria.groups.computeIfAbsent(Integer.parseInt(filter.group(1)), g -> new TreeMap<>())
                        .computeIfAbsent(Integer.parseInt(filter.group(2)), f -> new LinkedHashMap<>())
                        .put(filter.group(3), entry.getValue());
            } else if (sort.matches()) {
                criteria.sorts.computeIfAbsent(Integer.parseInt(sort.group(1)), s -> new LinkedHashMap<>())
                        .put(sort.group(2), entry.getValue());
            } else if (key.equals("searchcriteria[pagesize]")) {
                int size = Integer.parseInt(entry.getValue().trim());
                criteria.pageSize = size > 0 ? size : null;
            } else if (key.equals("searchcriteria[currentpage]")) {
                criteria.currentPage = Math.max(1, Integer.parseInt(entry.getValue().trim()));
            }
        }
        return criteria;
    }

    /** The first value given for a filter field in any group, or null. */
    String valueOf(String field) {
        for (TreeMap<Integer, Map<String, String>> group : groups.values()) {
            for (Map<String, String> filter : group.values()) {
                if (field.equals(filter.get("field"))) {
                    return filter.get("value");
                }
            }
        }
        return null;
    }

    /** Splits a raw query into keys and values, each decoded once (%xx and +), in their order. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    /** URL-decodes once; a '%' that starts no valid escape is kept as it is. */
    static String decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            if (b == '+') {
                out.write(' ');
            } else if (b == '%' && i + 2 < bytes.length && hex(bytes[i + 1]) >= 0 && hex(bytes[i + 2]) >= 0) {
                out.write(hex(bytes[i + 1]) * 16 + hex(bytes[i + 2]));
                i += 2;
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }
}
