/*
 * Stand-in for the store's Magento REST backend, used only by the tests and the start. It serves
 * the endpoints the app calls under <base_url>rest/<store_code>/V1/ on a free loopback port and
 * computes every reply from the request and its data sets (stubs/server/data/*.json). Cart,
 * wishlist and addresses are kept in memory, as data sets too. A customer signs in with the email
 * and password of customers.json and gets the token "token-" + id, which names the customer.
 *
 *   StubServer server = StubServer.start();
 *   server.baseUrl();                       // "http://127.0.0.1:PORT/"
 *   server.data("products");                // the live data set: edit it to set up a test
 *   server.requests();                      // what the app sent
 *   server.stop();
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** Where the data sets are, relative to the project root (the working directory of tests). */
    public static final String DATA_DIR = "stubs/server/data";

    private static final Pattern API = Pattern.compile("^/rest/(?:[^/]+/)?V1/(.*)$");
    private static final String STORE_NOT_FOUND = "The store that was requested wasn't found. Verify the store and try again.";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, JsonElement> mData = new TreeMap<>();
    private final List<Request> mRequests = new CopyOnWriteArrayList<>();
    private final Catalog mCatalog = new Catalog(this);
    private HttpServer mHttp;
    private ExecutorService mExecutor;

    /** One request as the app sent it; query is the raw query string ("" when none). */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }

        /** A query parameter decoded once, e.g. param("searchCriteria[currentPage]"), or null. */
        public String param(String key) {
            return Criteria.parseQuery(query).get(key);
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** A reply other than 200: a status and Magento's {"message": ...}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Loads stubs/server/data and serves it on a free loopback port. */
    public static StubServer start() {
        return start(Paths.get(DATA_DIR));
    }

    /** Loads the data sets of the given folder (absolute, or relative to the working directory). */
    public static StubServer start(Path dataDir) {
        StubServer server = new StubServer();
        server.load(dataDir);
        try {
            server.mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.mHttp.setExecutor(server.mExecutor);
        server.mHttp.createContext("/", server::handle);
        server.mHttp.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
    }

    public void stop() {
        mHttp.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * The live data set of that name (the file name without .json, or "carts", "addresses",
     * "wishlist" for the in-memory state, keyed by customer id; a cart without a token is "guest"). Edits change the following replies; replace a whole
     * set by clearing it and adding to it. Edit while no request is in flight.
     */
    public synchronized JsonElement data(String name) {
        JsonElement element = mData.get(name);
        if (element == null) {
            throw new IllegalArgumentException("No data set \"" + name + "\"; there are " + mData.keySet());
        }
        return element;
    }

    /** Every request so far, oldest first (a live list: clear() it to start afresh). */
    public List<Request> requests() {
        return mRequests;
    }

    private void load(Path dir) {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    String name = file.getFileName().toString();
                    mData.put(name.substring(0, name.length() - ".json".length()), JsonParser.parseReader(reader));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the stub data in " + dir.toAbsolutePath(), e);
        }
        for (String state : new String[]{"carts", "addresses", "wishlist"}) {
            mData.putIfAbsent(state, new JsonObject());
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                exchange.getRequestURI().getRawQuery(), body);
        mRequests.add(request);
        int status = 200;
        JsonElement reply;
        try {
            synchronized (this) {
                reply = route(request, token(exchange.getRequestHeaders().getFirst("Authorization")));
            }
        } catch (Fail fail) {
            status = fail.status;
            reply = message(fail.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = message("Internal error: " + e);
        }
        byte[] bytes = GSON.toJson(reply).replace("{base_url}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The bearer token, or null when there is none (a logged-out app may send "empty"). */
    private static String token(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        String token = header.substring(7).trim();
        return token.isEmpty() || token.equals("empty") || token.equals("null") ? null : token;
    }

    private static JsonObject message(String text) {
        return Catalog.obj("message", text);
    }

    /** The customer that the token names; 401 for no token or one that names no customer. */
    private JsonObject customerOf(String token) {
        for (JsonElement customer : data("customers").getAsJsonArray()) {
            if (("token-" + Catalog.str(customer.getAsJsonObject(), "id")).equals(token)) {
                return customer.getAsJsonObject();
            }
        }
        throw new Fail(401, "The consumer isn't authorized to access the customer's data.");
    }

    private String customer(String token) {
        return Catalog.str(customerOf(token), "id");
    }

    /** The token's customer, when customerId (of the path or body) is that customer; 401 otherwise. */
    private String customer(String token, String customerId) {
        String id = customer(token);
        if (!id.equals(customerId)) {
            throw new Fail(401, "The consumer isn't authorized to access the customer's data.");
        }
        return id;
    }

    private static JsonObject body(Request request, String key) {
        return JsonParser.parseString(request.body).getAsJsonObject().getAsJsonObject(key);
    }

    // ---- routes --------------------------------------------------------------------------

    private JsonElement route(Request request, String token) {
        Matcher api = API.matcher(request.path);
        if (!api.matches()) {
            throw new Fail(404, "Request does not match any route.");
        }
        String path = api.group(1);
        String[] seg = path.split("/");
        for (int i = 0; i < seg.length; i++) {
            seg[i] = Criteria.decode(seg[i]);
        }
        String method = request.method;
        Map<String, String> params = Criteria.parseQuery(request.query);
        boolean get = method.equals("GET");

        if (get && path.equals("products")) {
            return mCatalog.search(Criteria.parse(params));
        } else if (get && seg.length == 3 && path.startsWith("customproduct/details/")) {
            return mCatalog.detail(mCatalog.bySku(seg[2]));
        } else if (get && seg.length == 2 && seg[0].equals("stockStatuses")) {
            return mCatalog.stockStatus(mCatalog.bySku(seg[1]));
        } else if (get && seg.length == 4 && path.startsWith("products/attributes/") && seg[3].equals("options")) {
            return mCatalog.attributeOptions(seg[2]);
        } else if (get && seg.length == 3 && path.startsWith("reviews/customer/")) {
            return mCatalog.reviews(null, customer(token, seg[2]));
        } else if (get && seg.length == 3 && path.startsWith("reviews/product/")) {
            return mCatalog.reviews(seg[2], null);
        } else if (get && seg.length == 3 && path.startsWith("wishlist/items/")) {
            return wishlist(customer(token, seg[2]));
        } else if (method.equals("POST") && path.equals("wishlist/add")) {
            JsonObject details = body(request, "itemDetails");
            return addWishlist(customer(token, Catalog.str(details, "customer_id")), details);
        } else if (method.equals("DELETE") && seg.length == 3 && path.startsWith("wishlist/delete/")) {
            return removeWishlist(customer(token), seg[2]);
        } else if (get && seg.length == 2 && seg[0].equals("keyfeatures")) {
            JsonElement features = data("keyfeatures").getAsJsonObject().get(seg[1]);
            return features == null ? new JsonArray() : features.deepCopy();
        } else if (get && seg.length == 2 && seg[0].equals("filterattributes")) {
            return mCatalog.filterAttributes(seg[1]);
        } else if (get && seg.length == 2 && seg[0].equals("sellerfilter")) {
            return mCatalog.sellerFilter(seg[1]);
        } else if (get && path.equals("sellergroups")) {
            Criteria criteria = Criteria.parse(params);
            return mCatalog.sellerGroups(storeId(request), coordinate(criteria.valueOf("lat")), coordinate(criteria.valueOf("lng")));
        } else if (get && seg.length == 2 && seg[0].equals("sellercategories")) {
            return mCatalog.sellerCategories(seg[1]);
        } else if (get && path.equals("appversion")) {
            return data("app_version").deepCopy();
        } else if (get && path.equals("storelocations")) {
            return data("store_locations").deepCopy();
        } else if (get && path.equals("store/storeConfigs")) {
            return data("store_configs").deepCopy();
        } else if (get && path.equals("cmsPages")) {
            return data("cms_pages").deepCopy();
        } else if (get && path.equals("homepage")) {
            return ofStore("homepage", request);
        } else if (get && path.equals("directory/currency")) {
            return ofStore("currency", request);
        } else if (get && path.equals("directory/countries")) {
            return data("countries").deepCopy();
        } else if (method.equals("POST") && path.equals("carts/mine/items")) {
            return addToCart(cart(token), body(request, "cartItem"));
        } else if (method.equals("PUT") && seg.length == 4 && path.startsWith("carts/mine/items/")) {
            return updateCartItem(cart(token), seg[3], body(request, "cartItem"));
        } else if (method.equals("DELETE") && seg.length == 4 && path.startsWith("carts/mine/items/")) {
            cart(token).getAsJsonArray("items").remove(cartItem(cart(token), seg[3]));
            return new JsonPrimitive(true);
        } else if (method.equals("DELETE") && path.equals("carts/mine/clear")) {
            cart(token).add("items", new JsonArray());
            return new JsonPrimitive(true);
        } else if (method.equals("POST") && path.equals("carts/mine/estimate-shipping-methods")) {
            return shippingMethods(cart(token));
        } else if (method.equals("POST") && path.equals("integration/customer/token")) {
            return signIn(request);
        } else if (get && path.equals("customers/me")) {
            return me(customerOf(token));
        } else if (method.equals("POST") && path.equals("customers/me/addresses")) {
            return saveAddress(customer(token), null, body(request, "address"));
        } else if (method.equals("PUT") && seg.length == 4 && path.startsWith("customers/me/addresses/")) {
            return saveAddress(customer(token), seg[3], body(request, "address"));
        } else if (get && path.equals("orders")) {
            // the orders (orders.json, by customer id) of the customer_id filter, the token's customer only
            JsonElement orders = data("orders").getAsJsonObject().get(customer(token, String.valueOf(Criteria.parse(params).valueOf("customer_id"))));
            return Catalog.obj("items", orders == null ? new JsonArray() : orders.deepCopy());
        }
        throw new Fail(404, "Request does not match any route.");
    }

    /** The store code in the path (none: "default"). */
    private static String storeCode(Request request) {
        String code = Criteria.decode(request.path.split("/")[2]);
        return code.equals("V1") ? "default" : code;
    }

    /** The entry of a data set kept by store code for the code in the path. */
    private JsonElement ofStore(String name, Request request) {
        JsonElement entry = data(name).getAsJsonObject().get(storeCode(request));
        if (entry == null) {
            throw new Fail(404, STORE_NOT_FOUND);
        }
        return entry.deepCopy();
    }

    /** The id in store_configs of the store code in the path. */
    private String storeId(Request request) {
        for (JsonElement store : data("store_configs").getAsJsonArray()) {
            if (storeCode(request).equals(Catalog.str(store.getAsJsonObject(), "code"))) {
                return Catalog.str(store.getAsJsonObject(), "id");
            }
        }
        throw new Fail(404, STORE_NOT_FOUND);
    }

    /** A latitude or longitude; null when missing or 0 (the app sends 0 when it uses no position). */
    private static Double coordinate(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        double number = Double.parseDouble(value.trim());
        return number == 0 ? null : number;
    }

    // ---- wishlist ------------------------------------------------------------------------

    private JsonArray wishlistOf(String customerId) {
        JsonObject lists = data("wishlist").getAsJsonObject();
        if (!lists.has(customerId)) {
            lists.add(customerId, new JsonArray());
        }
        return lists.getAsJsonArray(customerId);
    }

    /** GET wishlist/items/{customerId}: the items with the product's current name, price and image. */
    private JsonArray wishlist(String customerId) {
        JsonArray reply = new JsonArray();
        for (JsonElement element : wishlistOf(customerId)) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject product = mCatalog.bySku(Catalog.str(entry, "product_sku"));
            reply.add(Catalog.obj("wishlist_item_id", Catalog.str(entry, "wishlist_item_id"), "product_sku", product.get("sku"),
                    "product_name", product.get("name"), "price", Catalog.num(Catalog.finalPrice(product)),
                    "image", Catalog.attr(product, "image")));
        }
        return reply;
    }

    /** POST wishlist/add: replies the item id as a JSON string (the existing one for a SKU already there). */
    private JsonElement addWishlist(String customerId, JsonObject details) {
        String sku = Catalog.str(mCatalog.bySku(String.valueOf(Catalog.str(details, "product_sku"))), "sku");
        JsonArray list = wishlistOf(customerId);
        for (JsonElement element : list) {
            if (sku.equals(Catalog.str(element.getAsJsonObject(), "product_sku"))) {
                return new JsonPrimitive(Catalog.str(element.getAsJsonObject(), "wishlist_item_id"));
            }
        }
        int next = 1;
        for (Map.Entry<String, JsonElement> customer : data("wishlist").getAsJsonObject().entrySet()) {
            for (JsonElement element : customer.getValue().getAsJsonArray()) {
                next = Math.max(next, element.getAsJsonObject().get("wishlist_item_id").getAsInt() + 1);
            }
        }
        list.add(Catalog.obj("wishlist_item_id", String.valueOf(next), "product_sku", sku));
        return new JsonPrimitive(String.valueOf(next));
    }

    private JsonElement removeWishlist(String customerId, String itemId) {
        JsonArray list = wishlistOf(customerId);
        for (JsonElement element : list) {
            if (itemId.equals(Catalog.str(element.getAsJsonObject(), "wishlist_item_id"))) {
                list.remove(element);
                return new JsonPrimitive(true);
            }
        }
        throw new Fail(404, "The wishlist item with id \"" + itemId + "\" doesn't exist.");
    }

    // ---- cart ----------------------------------------------------------------------------

    /** The cart of the token's customer (a guest cart without a token): {"quote_id": S, "items": [cart item...]}. */
    private JsonObject cart(String token) {
        JsonObject carts = data("carts").getAsJsonObject();
        String key = token == null ? "guest" : customer(token);
        if (!carts.has(key)) {
            carts.add(key, Catalog.obj("quote_id", String.valueOf(1001 + carts.size()), "items", new JsonArray()));
        }
        return carts.getAsJsonObject(key);
    }

    private JsonObject cartItem(JsonObject cart, String itemId) {
        for (JsonElement element : cart.getAsJsonArray("items")) {
            if (itemId.equals(Catalog.str(element.getAsJsonObject(), "item_id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new Fail(404, "The " + Catalog.str(cart, "quote_id") + " Cart doesn't contain the " + itemId + " item.");
    }

    private void checkStock(JsonObject product, int qty) {
        if (!"1".equals(Catalog.str(product, "status")) || !mCatalog.inStock(product)) {
            throw new Fail(400, "Product that you are trying to add is not available.");
        }
        if (qty > mCatalog.qty(product)) {
            throw new Fail(400, "The requested qty is not available");
        }
    }

    /** POST carts/mine/items: a SKU already in the cart gets the quantity added. */
    private JsonObject addToCart(JsonObject cart, JsonObject cartItem) {
        JsonObject product = mCatalog.bySku(String.valueOf(Catalog.str(cartItem, "sku")));
        int qty = cartItem.get("qty").getAsInt();
        JsonArray items = cart.getAsJsonArray("items");
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("sku").getAsString().equals(product.get("sku").getAsString())) {
                checkStock(product, item.get("qty").getAsInt() + qty);
                item.addProperty("qty", item.get("qty").getAsInt() + qty);
                return item.deepCopy();
            }
        }
        checkStock(product, qty);
        int next = 1;
        for (Map.Entry<String, JsonElement> other : data("carts").getAsJsonObject().entrySet()) {
            for (JsonElement element : other.getValue().getAsJsonObject().getAsJsonArray("items")) {
                next = Math.max(next, element.getAsJsonObject().get("item_id").getAsInt() + 1);
            }
        }
        JsonObject item = Catalog.obj("item_id", next, "sku", product.get("sku"), "qty", qty, "name", product.get("name"),
                "price", Catalog.num(Catalog.finalPrice(product)), "product_type", product.get("type_id"),
                "quote_id", cart.get("quote_id"));
        items.add(item);
        return item.deepCopy();
    }

    /** PUT carts/mine/items/{itemId}: sets the quantity. */
    private JsonObject updateCartItem(JsonObject cart, String itemId, JsonObject cartItem) {
        JsonObject item = cartItem(cart, itemId);
        int qty = cartItem.get("qty").getAsInt();
        checkStock(mCatalog.bySku(item.get("sku").getAsString()), qty);
        item.addProperty("qty", qty);
        return item.deepCopy();
    }

    /** POST carts/mine/estimate-shipping-methods: a flat rate; free shipping from a subtotal. */
    private JsonArray shippingMethods(JsonObject cart) {
        double subtotal = 0;
        for (JsonElement element : cart.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            subtotal += item.get("qty").getAsInt() * item.get("price").getAsDouble();
        }
        JsonArray methods = new JsonArray();
        if (cart.getAsJsonArray("items").size() == 0) {
            return methods;
        }
        methods.add(Catalog.obj("carrier_title", "Flat Rate", "method_title", "Fixed"));
        if (subtotal >= data("shipping").getAsJsonObject().get("free_shipping_from").getAsDouble()) {
            methods.add(Catalog.obj("carrier_title", "Free Shipping", "method_title", "Free"));
        }
        return methods;
    }

    // ---- customers -----------------------------------------------------------------------

    /**
     * POST integration/customer/token: the token of the customer with that email and password, as a JSON string.
     * The guest cart's items move into the customer's cart, with their item ids.
     */
    private JsonElement signIn(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        for (JsonElement element : data("customers").getAsJsonArray()) {
            JsonObject customer = element.getAsJsonObject();
            if (Catalog.str(customer, "email").equalsIgnoreCase(String.valueOf(Catalog.str(body, "username")))
                    && Catalog.str(customer, "password").equals(Catalog.str(body, "password"))) {
                String token = "token-" + Catalog.str(customer, "id");
                JsonObject mine = cart(token);
                for (JsonElement item : cart(null).getAsJsonArray("items")) {
                    item.getAsJsonObject().add("quote_id", mine.get("quote_id"));
                    mine.getAsJsonArray("items").add(item);
                }
                cart(null).add("items", new JsonArray());
                return new JsonPrimitive(token);
            }
        }
        throw new Fail(401, "The account sign-in was incorrect or your account is disabled temporarily. Please wait and try again later.");
    }

    /** GET customers/me: the customer without the password, with the addresses saved so far. */
    private JsonObject me(JsonObject customer) {
        JsonObject reply = customer.deepCopy();
        reply.remove("password");
        JsonElement addresses = data("addresses").getAsJsonObject().get(Catalog.str(customer, "id"));
        reply.add("addresses", addresses == null ? new JsonArray() : addresses.deepCopy());
        return reply;
    }

    // ---- addresses -----------------------------------------------------------------------

    /** POST customers/me/addresses and PUT .../{id}: keeps the address; an unknown id is added under that id. */
    private JsonObject saveAddress(String customerId, String id, JsonObject address) {
        JsonObject all = data("addresses").getAsJsonObject();
        if (!all.has(customerId)) {
            all.add(customerId, new JsonArray());
        }
        JsonArray list = all.getAsJsonArray(customerId);
        int next = 1;
        for (Map.Entry<String, JsonElement> customer : all.entrySet()) {
            for (JsonElement element : customer.getValue().getAsJsonArray()) {
                next = Math.max(next, element.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        JsonObject saved = address.deepCopy();
        saved.addProperty("id", id == null ? next : Integer.parseInt(id));
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsInt() == saved.get("id").getAsInt()) {
                list.remove(element);
                break;
            }
        }
        list.add(saved);
        return saved.deepCopy();
    }
}
