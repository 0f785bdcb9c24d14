/*
 * Stand-in for the store's Magento REST backend, used only by the tests and the start: the
 * catalogue side. Products, categories, attributes, stock and sellers come from the data sets;
 * every reply (search results, product shapes, filters, seller groups and trees) is computed
 * from them and from the request.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

final class Catalog {

    private final StubServer mServer;

    Catalog(StubServer server) {
        mServer = server;
    }

    // ---- lookups -------------------------------------------------------------------------

    List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : mServer.data("products").getAsJsonArray()) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    JsonObject bySku(String sku) {
        for (JsonObject product : products()) {
            if (product.get("sku").getAsString().equalsIgnoreCase(sku)) {
                return product;
            }
        }
        throw new StubServer.Fail(404, "The product that was requested doesn't exist. Verify the product and try again.");
    }

    JsonObject byId(String id) {
        for (JsonObject product : products()) {
            if (product.get("id").getAsString().equals(id)) {
                return product;
            }
        }
        throw new StubServer.Fail(404, "The product with id \"" + id + "\" doesn't exist.");
    }

    static String str(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static String attr(JsonObject product, String code) {
        JsonArray attributes = product.getAsJsonArray("custom_attributes");
        String value = null;
        if (attributes != null) {
            for (JsonElement element : attributes) {
                // Like Magento, an attribute is found by its code or its id.
            if (code.equals(str(element.getAsJsonObject(), "attribute_code")) || code.equals(str(element.getAsJsonObject(), "attribute_id"))) {
                    value = str(element.getAsJsonObject(), "value");
                }
            }
        }
        return value;
    }

    static JsonObject ext(JsonObject product) {
        JsonObject ext = product.getAsJsonObject("extension_attributes");
        if (ext == null) {
            ext = new JsonObject();
            product.add("extension_attributes", ext);
        }
        return ext;
    }

    /** The product's extension attributes, read only (an empty object when it has none). */
    static JsonObject extOf(JsonObject product) {
        JsonObject ext = product.getAsJsonObject("extension_attributes");
        return ext == null ? new JsonObject() : ext;
    }

    static boolean isNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static double price(JsonObject product) {
        String price = str(product, "price");
        return price == null ? 0 : Double.parseDouble(price);
    }

    static double finalPrice(JsonObject product) {
        String special = attr(product, "special_price");
        double price = price(product);
        if (special != null && isNumber(special) && Double.parseDouble(special) < price) {
            return Double.parseDouble(special);
        }
        return price;
    }

    boolean isConfigurable(JsonObject product) {
        return "configurable".equals(str(product, "type_id"));
    }

    List<JsonObject> children(JsonObject product) {
        List<JsonObject> children = new ArrayList<>();
        JsonArray links = extOf(product).getAsJsonArray("configurable_product_links");
        if (isConfigurable(product) && links != null) {
            for (JsonElement id : links) {
                children.add(byId(id.getAsString()));
            }
        }
        return children;
    }

    /** Stock quantity; a configurable product has the sum of its children. */
    int qty(JsonObject product) {
        if (isConfigurable(product)) {
            int sum = 0;
            for (JsonObject child : children(product)) {
                sum += qty(child);
            }
            return sum;
        }
        JsonObject stock = mServer.data("stock").getAsJsonObject().getAsJsonObject(str(product, "sku"));
        return stock == null ? 0 : stock.get("qty").getAsInt();
    }

    /** In stock: flagged so and with a quantity; a configurable product when any child is. */
    boolean inStock(JsonObject product) {
        if (isConfigurable(product)) {
            for (JsonObject child : children(product)) {
                if (inStock(child)) {
                    return true;
                }
            }
            return false;
        }
        JsonObject stock = mServer.data("stock").getAsJsonObject().getAsJsonObject(str(product, "sku"));
        return stock != null && stock.get("is_in_stock").getAsBoolean() && stock.get("qty").getAsInt() > 0;
    }

    /** Enabled and visible in the catalogue (visibility 2 or 4). */
    static boolean listed(JsonObject product) {
        String visibility = str(product, "visibility");
        return "1".equals(str(product, "status")) && ("2".equals(visibility) || "4".equals(visibility));
    }

    // ---- categories ----------------------------------------------------------------------

    JsonObject rootCategory() {
        return mServer.data("categories").getAsJsonObject();
    }

    /** Every category's parent id, by id. */
    private void indexCategories(JsonObject category, String parent, Map<String, String> parents) {
        String id = str(category, "id");
        parents.put(id, parent);
        JsonArray children = category.getAsJsonArray("children_data");
        if (children != null) {
            for (JsonElement child : children) {
                indexCategories(child.getAsJsonObject(), id, parents);
            }
        }
    }

    /** The categories a product is linked to, with all their ancestors (so a parent holds its children's products). */
    Set<String> categoriesOf(JsonObject product) {
        Map<String, String> parents = new HashMap<>();
        indexCategories(rootCategory(), null, parents);
        Set<String> ids = new LinkedHashSet<>();
        JsonArray links = extOf(product).getAsJsonArray("category_links");
        if (links != null) {
            for (JsonElement link : links) {
                for (String id = str(link.getAsJsonObject(), "category_id"); id != null; id = parents.get(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private int positionIn(JsonObject product, String categoryId) {
        JsonArray links = extOf(product).getAsJsonArray("category_links");
        if (categoryId != null && links != null) {
            for (JsonElement link : links) {
                if (categoryId.equals(str(link.getAsJsonObject(), "category_id"))) {
                    return link.getAsJsonObject().get("position").getAsInt();
                }
            }
        }
        return 10000 + product.get("id").getAsInt();
    }

    // ---- attributes ----------------------------------------------------------------------

    JsonObject attribute(String code) {
        for (JsonElement element : mServer.data("attributes").getAsJsonArray()) {
            // Like Magento, an attribute is found by its code or its id.
            if (code.equals(str(element.getAsJsonObject(), "attribute_code")) || code.equals(str(element.getAsJsonObject(), "attribute_id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    String optionLabel(String code, String value) {
        JsonObject attribute = attribute(code);
        if (attribute != null) {
            for (JsonElement option : attribute.getAsJsonArray("options")) {
                if (String.valueOf(value).equals(str(option.getAsJsonObject(), "value"))) {
                    return str(option.getAsJsonObject(), "label");
                }
            }
        }
        return value;
    }

    /** GET products/attributes/{code}/options: the options of an attribute found by code or id. */
    JsonArray attributeOptions(String code) {
        JsonObject attribute = attribute(code);
        if (attribute == null) {
            throw new StubServer.Fail(404, "No attribute has the code or id \"" + code + "\".");
        }
        return attribute.getAsJsonArray("options").deepCopy();
    }

    /** The values a search filter or sort sees for a field of a product. */
    List<String> values(JsonObject product, String field) {
        List<String> values = new ArrayList<>();
        if (field.equals("category_id")) {
            values.addAll(categoriesOf(product));
            return values;
        }
        JsonElement top = product.get(field);
        if (top != null && top.isJsonPrimitive()) {
            values.add(top.getAsString());
            return values;
        }
        String value = attr(product, field);
        if (attribute(field) != null) {
            // An option attribute may hold several option ids ("49,50"); a configurable product
            // also has the values of its children, as layered navigation shows them.
            if (value != null) {
                for (String part : value.split(",")) {
                    values.add(part.trim());
                }
            }
            for (JsonObject child : children(product)) {
                values.addAll(values(child, field));
            }
        } else if (value != null) {
            values.add(value);
        }
        return values;
    }

    // ---- search --------------------------------------------------------------------------

    /** GET products?searchCriteria... */
    JsonObject search(Criteria criteria) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products()) {
            if (matches(product, criteria)) {
                found.add(product);
            }
        }
        String categoryId = criteria.valueOf("category_id");
        Comparator<JsonObject> order = Comparator.comparingInt(p -> p.get("id").getAsInt());
        for (Map<String, String> sort : criteria.sorts.descendingMap().values()) {
            String field = sort.getOrDefault("field", "");
            Comparator<JsonObject> by = field.equals("position")
                    ? Comparator.comparingInt(p -> positionIn(p, categoryId))
                    : (a, b) -> compareFirst(values(a, field), values(b, field));
            if ("DESC".equalsIgnoreCase(sort.get("direction"))) {
                by = by.reversed();
            }
            order = by.thenComparing(order);
        }
        found.sort(order);

        JsonArray items = new JsonArray();
        int from = criteria.pageSize == null ? 0 : (criteria.currentPage - 1) * criteria.pageSize;
        int to = criteria.pageSize == null ? found.size() : Math.min(found.size(), from + criteria.pageSize);
        for (int i = from; i < to; i++) {
            items.add(item(found.get(i)));
        }
        // Magento echoes the whole search criteria in its reply (filter groups, sort orders, page
        // size and current page). This stub returns only current_page.
        return obj("items", items, "search_criteria", obj("current_page", criteria.currentPage), "total_count", found.size());
    }

    /** Groups are ANDed, the filters of a group ORed. */
    private boolean matches(JsonObject product, Criteria criteria) {
        for (TreeMap<Integer, Map<String, String>> group : criteria.groups.values()) {
            if (group.values().stream().noneMatch(filter -> matches(product, filter))) {
                return false;
            }
        }
        return true;
    }

    private boolean matches(JsonObject product, Map<String, String> filter) {
        String value = filter.getOrDefault("value", "");
        String condition = filter.getOrDefault("conditiontype", "eq").toLowerCase();
        List<String> have = values(product, filter.get("field"));
        switch (condition) {
            case "eq":
                return have.stream().anyMatch(h -> compare(h, value) == 0);
            case "in":
                List<String> wanted = new ArrayList<>();
                for (String part : value.split(",")) {
                    wanted.add(part.trim());
                }
                return have.stream().anyMatch(h -> wanted.stream().anyMatch(w -> compare(h, w) == 0));
            case "like":
                Pattern pattern = like(value);
                return have.stream().anyMatch(h -> pattern.matcher(h).matches());
            case "gteq":
            case "from":
                return have.stream().anyMatch(h -> compare(h, value) >= 0);
            // Any condition type other than eq, in, like, gteq and from falls through to this
            // less-or-equal test. So neq, gt, lt, nin and similar all act as "to" here, unlike
            // Magento, which gives each of them its own meaning.
            default: // "to"
                return have.stream().anyMatch(h -> compare(h, value) <= 0);
        }
    }

    /** SQL like: % any run, _ one character, case-insensitive. Slashes the app puts after a leading % are dropped. */
    static Pattern like(String value) {
        String text = value.replaceFirst("^%[\\\\/]+", "%");
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '%' || c == '_') {
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(c == '%' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) {
            regex.append(Pattern.quote(literal.toString()));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
    }

    /** Numbers compare as numbers, anything else as text ignoring case. */
    static int compare(String a, String b) {
        if (isNumber(a) && isNumber(b)) {
            return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
        }
        return a.compareToIgnoreCase(b);
    }

    private static int compareFirst(List<String> a, List<String> b) {
        if (a.isEmpty() || b.isEmpty()) {
            return Boolean.compare(a.isEmpty(), b.isEmpty());
        }
        return compare(a.get(0), b.get(0));
    }

    // ---- product shapes ------------------------------------------------------------------

    /** A product as search results carry it: Magento's product plus the store's extension attributes. */
    JsonObject item(JsonObject product) {
        JsonObject item = product.deepCopy();
        if (!item.has("custom_attributes")) {
            item.add("custom_attributes", new JsonArray());
        }
        String sellerId = attr(product, "seller_id");
        JsonObject seller = sellerId == null ? null : seller(sellerId, false);
        if (seller != null) {
            item.getAsJsonArray("custom_attributes").add(customAttribute("seller_name", str(seller, "name")));
        }
        JsonObject ext = ext(item);
        ext.add("custom_final_price", num(finalPrice(product)));
        ext.addProperty("original_final_price", plain(price(product)));
        ext.addProperty("custom_stock_qty", qty(product));
        ext.addProperty("custom_stock_status", inStock(product) ? 1 : 0);
        if (ext.has("configurable_product_options")) {
            JsonArray options = ext.getAsJsonArray("configurable_product_options");
            JsonArray listOptions = new JsonArray();
            for (JsonElement element : options) {
                JsonObject option = element.getAsJsonObject();
                String code = attributeCode(str(option, "attribute_id"));
                for (JsonElement value : option.getAsJsonArray("values")) {
                    value.getAsJsonObject().add("extension_attributes",
                            obj("value_label", optionLabel(code, str(value.getAsJsonObject(), "value_index"))));
                }
                listOptions.add(listOption(product, option, code));
            }
            ext.add("options", listOptions);
        }
        return item;
    }

    /** One configurable option as the list screens read it: each child with its label, SKU, prices and picture. */
    private JsonObject listOption(JsonObject product, JsonObject option, String code) {
        JsonArray values = new JsonArray();
        for (JsonObject child : children(product)) {
            String index = attr(child, code);
            JsonArray images = attr(child, "image") == null ? arr() : arr(obj("file", attr(child, "image")));
            values.add(obj("value_index", index == null ? 0 : Integer.parseInt(index),
                    "extension_attributes", obj("value_label", optionLabel(code, index), "value_sku", str(child, "sku"),
                            "actual_price", plain(price(child)), "value_price", plain(finalPrice(child)),
                            "simple_product_image", images)));
        }
        return obj("attribute_id", option.get("attribute_id"), "attribute_code", code, "label", option.get("label"),
                "values", values);
    }

    private String attributeCode(String attributeId) {
        for (JsonElement element : mServer.data("attributes").getAsJsonArray()) {
            if (String.valueOf(attributeId).equals(str(element.getAsJsonObject(), "attribute_id"))) {
                return str(element.getAsJsonObject(), "attribute_code");
            }
        }
        throw new IllegalStateException("data: no attribute with id " + attributeId);
    }

    /** GET customproduct/details/{sku}: the item plus children, reviews and related products. */
    JsonObject detail(JsonObject product) {
        JsonObject detail = item(product);
        JsonObject ext = ext(detail);
        if (isConfigurable(product)) {
            JsonArray values = new JsonArray();
            for (JsonObject child : children(product)) {
                values.add(obj("id", child.get("id"), "sku", child.get("sku"),
                        "price", num(price(child)), "custom_attributes", child.get("custom_attributes").deepCopy(),
                        "extension_attributes", obj("custom_final_price", num(finalPrice(child)))));
            }
            ext.add("custom_configurable_values", values);
        }
        ext.add("review_data", reviews(str(product, "id"), null));
        JsonArray links = new JsonArray();
        JsonArray productLinks = product.getAsJsonArray("product_links");
        if (productLinks != null) {
            for (JsonElement element : productLinks) {
                JsonObject link = element.getAsJsonObject();
                if (!"related".equals(str(link, "link_type"))) {
                    continue;
                }
                JsonObject related = bySku(str(link, "linked_product_sku"));
                // a product without a description has no custom attribute to carry
                String description = attr(related, "description");
                links.add(obj("sku", related.get("sku"), "name", related.get("name"),
                        "custom_attributes", description == null ? arr() : arr(customAttribute("description", description))));
            }
        }
        ext.add("custom_product_links", links);
        return detail;
    }

    /** GET stockStatuses/{sku}: what the app reads of Magento's shape. */
    JsonObject stockStatus(JsonObject product) {
        return obj("qty", qty(product), "stock_status", inStock(product) ? 1 : 0, "stock_item", obj("product_id", product.get("id")));
    }

    /** Reviews of a product and/or by a customer, in the app's review shape. */
    JsonArray reviews(String productId, String customerId) {
        JsonArray reviews = new JsonArray();
        for (JsonElement element : mServer.data("reviews").getAsJsonArray()) {
            JsonObject review = element.getAsJsonObject();
            if ((productId == null || productId.equals(str(review, "product_id")))
                    && (customerId == null || customerId.equals(str(review, "customer_id")))) {
                reviews.add(obj("id", review.get("id"), "title", review.get("title"), "detail", review.get("detail"),
                        "nickname", review.get("nickname"), "product_name", str(byId(str(review, "product_id")), "name"),
                        "rating", review.get("rating")));
            }
        }
        return reviews;
    }

    // ---- filters and sellers -------------------------------------------------------------

    /** GET filterattributes/{categoryId}: price ranges and option attributes, with product counts. */
    JsonArray filterAttributes(String categoryId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : products()) {
            if (listed(product) && categoriesOf(product).contains(categoryId)) {
                products.add(product);
            }
        }
        JsonArray reply = new JsonArray();
        if (products.isEmpty()) {
            // The app's error-in-200 convention: a first element with "message".
            reply.add(obj("message", "No filters are available for this category."));
            return reply;
        }
        double max = products.stream().mapToDouble(Catalog::price).max().orElse(0);
        int step = 100;
        for (int candidate : new int[]{100, 500, 1000, 5000, 10000, 50000}) {
            step = candidate;
            if (max / candidate < 5) {
                break;
            }
        }
        Map<Integer, Integer> ranges = new TreeMap<>();
        for (JsonObject product : products) {
            int range = (int) (price(product) / step);
            ranges.merge(range, 1, Integer::sum);
            // from and to both hold their bound (BETWEEN), so a price on a bound is in the range below too
            if (range > 0 && range * step == price(product)) {
                ranges.merge(range - 1, 1, Integer::sum);
            }
        }
        JsonArray priceValues = new JsonArray();
        for (Map.Entry<Integer, Integer> range : ranges.entrySet()) {
            int low = range.getKey() * step;
            priceValues.add(filterValue(low + " - " + (low + step), low + "-" + (low + step), range.getValue()));
        }
        reply.add(filterAttribute("Price", "price", priceValues));
        for (JsonElement element : mServer.data("attributes").getAsJsonArray()) {
            JsonObject attribute = element.getAsJsonObject();
            if (!attribute.get("is_filterable").getAsBoolean()) {
                continue;
            }
            String code = str(attribute, "attribute_code");
            JsonArray values = new JsonArray();
            for (JsonElement option : attribute.getAsJsonArray("options")) {
                String value = str(option.getAsJsonObject(), "value");
                long count = products.stream().filter(p -> values(p, code).contains(value)).count();
                if (count > 0) {
                    values.add(filterValue(str(option.getAsJsonObject(), "label"), value, count));
                }
            }
            if (values.size() > 0) {
                reply.add(filterAttribute(str(attribute, "default_frontend_label"), code, values));
            }
        }
        return reply;
    }

    private static JsonObject filterAttribute(String name, String code, JsonArray values) {
        return obj("name", name, "attribute_code", code, "label", name, "show_all", values.size() <= 5, "value", values);
    }

    private static JsonObject filterValue(String label, String value, long count) {
        return obj("label", label, "value", value, "count", String.valueOf(count));
    }

    List<JsonObject> sellers() {
        List<JsonObject> sellers = new ArrayList<>();
        for (JsonElement element : mServer.data("sellers").getAsJsonObject().getAsJsonArray("sellers")) {
            sellers.add(element.getAsJsonObject());
        }
        return sellers;
    }

    JsonObject seller(String sellerId, boolean required) {
        for (JsonObject seller : sellers()) {
            if (str(seller, "seller_id").equals(sellerId)) {
                return seller;
            }
        }
        if (required) {
            throw new StubServer.Fail(404, "The seller with id \"" + sellerId + "\" doesn't exist.");
        }
        return null;
    }

    private List<JsonObject> productsOf(String sellerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : products()) {
            if (listed(product) && sellerId.equals(attr(product, "seller_id"))) {
                list.add(product);
            }
        }
        return list;
    }

    /** GET sellerfilter/{storeId}: the store's sellers that have products, with their counts. */
    JsonObject sellerFilter(String storeId) {
        JsonArray values = new JsonArray();
        for (JsonObject seller : sellers()) {
            int count = productsOf(str(seller, "seller_id")).size();
            if (seller.getAsJsonArray("store_ids").contains(new JsonPrimitive(storeId)) && count > 0) {
                values.add(obj("value", seller.get("name"), "id", seller.get("seller_id"), "count", String.valueOf(count)));
            }
        }
        return obj("result", obj("seller_list", obj("name", "Sellers", "attribute_code", "seller_id", "value", values)));
    }

    /** GET sellergroups: the store's sellers within the radius of the position, by group; no position means all of the store's. */
    JsonArray sellerGroups(String storeId, Double lat, Double lng) {
        double radius = mServer.data("sellers").getAsJsonObject().get("radius_km").getAsDouble();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject seller : sellers()) {
            if (!seller.getAsJsonArray("store_ids").contains(new JsonPrimitive(storeId))) {
                continue;
            }
            if (lat != null && lng != null
                    && distanceKm(lat, lng, seller.get("latitude").getAsDouble(), seller.get("longitude").getAsDouble()) > radius) {
                continue;
            }
            groups.computeIfAbsent(str(seller, "group_name"), g -> new JsonArray()).add(obj("seller_id", seller.get("seller_id"),
                    "name", seller.get("name"), "image", seller.get("image"), "shop_on_off", seller.get("shop_on_off")));
        }
        JsonArray sellerData = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            sellerData.add(obj("group_name", group.getKey(), "seller_list", group.getValue()));
        }
        return arr(obj("seller_data", sellerData));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** GET sellercategories/{sellerId}: the category tree cut to the seller's products, with counts. */
    JsonObject sellerCategories(String sellerId) {
        seller(sellerId, true);
        List<Set<String>> productCategories = new ArrayList<>();
        for (JsonObject product : productsOf(sellerId)) {
            productCategories.add(categoriesOf(product));
        }
        return obj("children_data", sellerTree(rootCategory(), productCategories));
    }

    private JsonArray sellerTree(JsonObject category, List<Set<String>> productCategories) {
        JsonArray nodes = new JsonArray();
        JsonArray children = category.getAsJsonArray("children_data");
        if (children == null) {
            return nodes;
        }
        for (JsonElement element : children) {
            JsonObject child = element.getAsJsonObject();
            String id = str(child, "id");
            long count = productCategories.stream().filter(set -> set.contains(id)).count();
            if (count == 0) {
                continue;
            }
            nodes.add(obj("id", child.get("id").getAsInt(), "name", child.get("name"), "icon", child.get("icon"),
                    "product_count", count, "is_active", child.get("is_active").getAsBoolean() ? 1 : 0,
                    "children_data", sellerTree(child, productCategories)));
        }
        return nodes;
    }

    // ---- small helpers -------------------------------------------------------------------

    static JsonObject customAttribute(String code, String value) {
        return obj("attribute_code", code, "value", value == null ? "" : value);
    }

    /** A JSON object of key, value pairs; a value is a JsonElement, String, Number, Boolean or null. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], json(pairs[i + 1]));
        }
        return object;
    }

    static JsonArray arr(Object... values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            array.add(json(value));
        }
        return array;
    }

    private static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof String) {
            return new JsonPrimitive((String) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive((Number) value);
    }

    /** A number as JSON, whole numbers without a ".0" (499, 449.5). */
    static JsonPrimitive num(double value) {
        return value == Math.rint(value) ? new JsonPrimitive((long) value) : new JsonPrimitive(value);
    }

    /** A price as text without a needless ".0" ("499", "449.5"). */
    static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
