/*
 * Stand-in for the shop's server (not part of this project): what each endpoint does, on state
 * kept in memory and seeded from seed.json. Users log in with tokens, e-mailed codes land in the
 * outbox, carts, wishlists, orders, payments and coupons change as the app asks.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;

public class Shop {
    final String baseUrl;
    /** Where the pay host answers: https on its own port, or this server when it has none. */
    public final String payBase;
    private final JsonObject seed;
    private final List<JsonObject> goods = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /** Every e-mail the shop sent, as "address: text". */
    public final List<String> outbox = new ArrayList<>();
    /** The code of the last captcha picture handed out, which login asks for; null before the first. */
    public volatile String captcha;
    /** Feedback sent through the Suggestion form. */
    public final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> uploadPaths = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Random random = new Random();
    private final Map<String, Function<ShopServer.Request, JsonObject>> routes = new HashMap<>();

    /** An HTML page the shop serves (the pay pages). */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    Shop(String baseUrl, String payBase) {
        this.baseUrl = baseUrl;
        this.payBase = payBase == null ? baseUrl : payBase;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/shop/seed.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json is read from the project folder", e);
        }
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            goods.add(g.getAsJsonObject());
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            addUser(u.getAsJsonObject().deepCopy());
        }
        routeAccount();
        routeContent();
        routeGoods();
        routeCart();
        routeCheckout();
        routeOrders();
        routeCoupons();
    }

    synchronized JsonObject handle(ShopServer.Request request) {
        Function<ShopServer.Request, JsonObject> route = routes.get(request.path);
        return route == null ? null : route.apply(request);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject ok(JsonElement data) {
        JsonObject reply = done("success");
        reply.add("data", data);
        return reply;
    }

    static JsonObject done(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", msg);
        return reply;
    }

    static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject object(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) pairs[i], (Boolean) v);
            } else {
                o.addProperty((String) pairs[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsInt() : 0;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal money(String value) {
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String format(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject find(JsonArray a, String key, int id) {
        for (JsonElement e : a) {
            if (num(e.getAsJsonObject(), key) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject seedItem(String list, String key, int id) {
        return find(seed.getAsJsonArray(list), key, id);
    }

    private JsonObject goodsById(int id) {
        for (JsonObject g : goods) {
            if (num(g, "id") == id) {
                return g;
            }
        }
        return null;
    }

    private String symbol() {
        return str(seed.getAsJsonObject("site"), "currency_symbol");
    }

    private JsonObject user(ShopServer.Request request) {
        return tokens.get(request.headers.getOrDefault("token", ""));
    }

    private void route(String path, Function<ShopServer.Request, JsonObject> handler) {
        routes.put(path, handler);
    }

    /** An endpoint for logged-in users only; others are told to log in. */
    private void userRoute(String path, java.util.function.BiFunction<ShopServer.Request, JsonObject, JsonObject> handler) {
        routes.put(path, request -> {
            JsonObject user = user(request);
            return user == null ? fail("Please log in") : handler.apply(request, user);
        });
    }

    private JsonObject addUser(JsonObject user) {
        int id = ids.incrementAndGet();
        user.addProperty("id", id);
        if (!user.has("number")) {
            user.addProperty("number", "" + (100000 + id));
        }
        if (!user.has("avatar")) {
            user.addProperty("avatar", "/public/avatars/" + str(user, "number") + ".png");
        }
        for (String list : new String[]{"collects", "views", "cart", "addresses", "orders"}) {
            if (!user.has(list)) {
                user.add(list, new JsonArray());
            }
        }
        for (JsonElement a : user.getAsJsonArray("addresses")) {
            a.getAsJsonObject().addProperty("id", ids.incrementAndGet());
        }
        JsonArray coupons = new JsonArray();
        if (user.has("coupons")) {
            for (JsonElement c : user.getAsJsonArray("coupons")) {
                coupons.add(userCoupon(c.getAsInt()));
            }
        }
        user.add("coupons", coupons);
        JsonArray orders = new JsonArray();
        for (JsonElement o : user.getAsJsonArray("orders")) {
            orders.add(seededOrder(user, o.getAsJsonObject()));
        }
        user.add("orders", orders);
        users.add(user);
        return user;
    }

    // ---------------------------------------------------------------- account

    private void routeAccount() {
        route("/api.v2.web/WebInfo", r -> {
            JsonObject site = seed.getAsJsonObject("site");
            return ok(object("whatsapp", str(site, "whatsapp"), "pay_url", payBase.replaceFirst("^https?://", ""),
                    "currency_symbol", symbol()));
        });
        route("/api.v2.web/VerificationCode", r -> {
            captcha = String.format("%04d", random.nextInt(10000));
            return ok(object("code", baseUrl + "/public/captcha/" + random.nextInt(100000) + ".png"));
        });
        route("/api.v2.web/SendCode", r -> {
            String email = r.param("email");
            if (!email.contains("@")) {
                return fail("Please enter a valid email");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            emailCodes.put(email, code);
            outbox.add(email + ": your verification code is " + code);
            return done("The code was sent to " + email);
        });
        route("/api.v2.user/Login", r -> {
            if (!r.param("verify").equals(captcha)) {
                return fail("Wrong verification code");
            }
            for (JsonObject user : users) {
                if (str(user, "email").equalsIgnoreCase(r.param("user_name")) && str(user, "password").equals(r.param("password"))) {
                    return login(user, "Login successful");
                }
            }
            return fail("Wrong email or password");
        });
        route("/api.v2.user/register", r -> {
            String email = r.param("email");
            if (!r.param("verify").equals(emailCodes.get(email))) {
                return fail("Wrong verification code");
            }
            if (userByEmail(email) != null) {
                return fail("This email is already registered");
            }
            if (r.param("password").length() < 6 || !r.param("password").equals(r.param("confirm_pwd"))) {
                return fail("The passwords must match and have at least 6 characters");
            }
            emailCodes.remove(email);
            return login(addUser(object("email", email, "password", r.param("password"), "first_name", r.param("first_name"),
                    "last_name", r.param("last_name"), "mobile", "", "sex", "")), "Registration successful");
        });
        route("/api.v2.web/Forgotpassword", r -> {
            JsonObject user = userByEmail(r.param("email"));
            if (user == null || !r.param("verify_code").equals(emailCodes.get(r.param("email")))) {
                return fail("Wrong email or verification code");
            }
            if (r.param("new_pwd").length() < 6) {
                return fail("The password needs at least 6 characters");
            }
            emailCodes.remove(r.param("email"));
            user.addProperty("password", r.param("new_pwd"));
            return done("Your password was reset");
        });
        userRoute("/api.v2.user/ResetPassword", (r, user) -> {
            if (!str(user, "password").equals(r.param("original_password"))) {
                return fail("The original password is wrong");
            }
            if (r.param("new_password").length() < 6 || !r.param("new_password").equals(r.param("confirm_new_password"))) {
                return fail("The new passwords must match and have at least 6 characters");
            }
            user.addProperty("password", r.param("new_password"));
            return done("Password changed");
        });
        userRoute("/api.v2.user/ChangeEmail", (r, user) -> {
            String newEmail = r.param("new_email");
            if (!str(user, "email").equalsIgnoreCase(r.param("original_email"))) {
                return fail("The original email is wrong");
            }
            if (!r.param("verify_code").equals(emailCodes.get(newEmail)) && !r.param("verify_code").equals(emailCodes.get(r.param("original_email")))) {
                return fail("Wrong verification code");
            }
            if (userByEmail(newEmail) != null) {
                return fail("This email is already registered");
            }
            user.addProperty("email", newEmail);
            return done("Email changed");
        });
        userRoute("/api.v2.user/RenameUser", (r, user) -> {
            user.addProperty("first_name", r.param("first_name"));
            user.addProperty("last_name", r.param("last_name"));
            user.addProperty("mobile", r.param("mobile_phone"));
            user.addProperty("sex", r.param("sex"));
            return done("Saved");
        });
        userRoute("/index/uploade", (r, user) -> {
            if (r.file == null || r.file.length == 0) {
                return fail("No file");
            }
            String id = "" + ids.incrementAndGet();
            String path = "/public/uploads/" + r.param("type") + "-" + id + ".jpg";
            uploads.put(path, r.file);
            uploadPaths.put(id, path);
            JsonArray data = new JsonArray();
            data.add(object("id", id, "domain_url", path));
            return ok(data);
        });
        userRoute("/api.v2.user/setavatar", (r, user) -> {
            for (String id : r.all("avatar[]")) {
                String path = uploadPaths.get(id);
                if (path == null) {
                    return fail("Unknown picture");
                }
                user.addProperty("avatar", path);
            }
            return done("Avatar saved");
        });
        userRoute("/api.v2.user/UserInfo", (r, user) -> ok(object("first_name", str(user, "first_name"), "last_name", str(user, "last_name"),
                "number", str(user, "number"), "avatar", str(user, "avatar"), "email", str(user, "email"), "mobile", str(user, "mobile"),
                "sex", str(user, "sex"))));
        userRoute("/api.v2.user/logout", (r, user) -> {
            tokens.values().removeIf(u -> u == user);
            return done("Logged out");
        });
    }

    private JsonObject login(JsonObject user, String msg) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject reply = ok(object("token", token));
        reply.addProperty("msg", msg);
        return reply;
    }

    /** Creates a user who is logged in at once, and returns the token. */
    public synchronized String createUser(String email, String password) {
        return login(addUser(object("email", email, "password", password, "first_name", "Test", "last_name", "User",
                "mobile", "", "sex", "")), "").getAsJsonObject("data").get("token").getAsString();
    }

    public JsonObject userByEmail(String email) {
        for (JsonObject user : users) {
            if (str(user, "email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The code last e-mailed to the address, as a reader of that mailbox would find it. */
    public synchronized String lastCodeSentTo(String email) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).startsWith(email + ":")) {
                return outbox.get(i).substring(outbox.get(i).length() - 6);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- content

    private void routeContent() {
        route("/api.v2.web/AboutUs", r -> {
            List<JsonObject> pages = new ArrayList<>();
            for (JsonObject page : objects(seed.getAsJsonArray("pages"))) {
                pages.add(object("id", num(page, "id"), "title", str(page, "title"), "content", str(page, "content")));
            }
            return ok(object("page_list", array(pages)));
        });
        route("/api.v2.web/PrivacyPolicy", r -> {
            JsonObject page = seedItem("pages", "id", toInt(r.param("id")));
            return page == null ? fail("No such page") : ok(object("page_title", str(page, "title"), "content", str(page, "content")));
        });
        route("/api.v2.web/Suggestion", r -> {
            if (r.param("message").isEmpty() || !r.param("email").contains("@")) {
                return fail("Please enter your email and a message");
            }
            feedback.add(object("name", r.param("name"), "subject", r.param("subject"), "email", r.param("email"),
                    "phone", r.param("phone"), "message", r.param("message")));
            return done("Thank you for your feedback");
        });
        route("/api.v2.web/noticelist", r -> {
            JsonArray notices = seed.getAsJsonObject("notices").getAsJsonArray(r.param("identification"));
            return ok(notices == null ? new JsonArray() : notices);
        });
        route("/api.v2.web/Ad_list", r -> {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject ad : objects(seed.getAsJsonArray("ads"))) {
                if (str(ad, "identification").equals(r.param("identification"))) {
                    ads.add(object("ad_type", str(ad, "ad_type"), "link", str(ad, "link"), "image", str(ad, "image")));
                }
            }
            return ok(object("ad_list", array(ads)));
        });
        route("/api.v2.web/postion_ad", r -> {
            for (JsonObject ad : objects(seed.getAsJsonArray("position_ads"))) {
                if (str(ad, "identification").equals(r.param("identification")) && str(ad, "ad_type").equals(r.param("ad_type"))) {
                    return ok(ad);
                }
            }
            return ok(new JsonArray());
        });
    }

    // ---------------------------------------------------------------- goods

    private void routeGoods() {
        route("/api.v2.goods/SearchMenuList", r -> {
            JsonArray categories = new JsonArray();
            seed.getAsJsonArray("categories").forEach(c -> categories.add(object("id", "" + num(c.getAsJsonObject(), "id"), "name", str(c.getAsJsonObject(), "name"))));
            JsonArray colors = new JsonArray();
            seed.getAsJsonArray("colors").forEach(c -> colors.add(object("id", "" + num(c.getAsJsonObject(), "id"), "name", str(c.getAsJsonObject(), "name"))));
            JsonArray materials = new JsonArray();
            seed.getAsJsonArray("materials").forEach(c -> materials.add(object("id", "" + num(c.getAsJsonObject(), "id"), "name", str(c.getAsJsonObject(), "name"))));
            return ok(object("categories", categories, "colors", colors, "materials", materials, "sort_by", seed.getAsJsonArray("sort_by")));
        });
        route("/api.v2.web/goods_list", r -> ok(object("goods_list", array(page(search(r, user(r)), r.param("page"), r.param("limit"), 10)))));
        route("/api.v2.category/BrandsList", r -> ok(object("brandslist", brands())));
        route("/api.v2.category/gender_ini", r -> ok(seed.getAsJsonArray("genders")));
        route("/api.v2.category/GroupGoodsList", r -> {
            int gender = toInt(r.param("gender"));
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject category : objects(seed.getAsJsonArray("categories"))) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : goods) {
                    if (num(g, "gender") == gender && num(g, "category_id") == num(category, "id")) {
                        rows.add(goodsRow(g, user(r)));
                    }
                }
                if (!rows.isEmpty()) {
                    groups.add(object("label", str(category, "name"), "goods_list", array(rows)));
                }
            }
            return ok(object("group_list", array(groups)));
        });
        route("/api.v2.goods/ProductDetails", r -> {
            JsonObject g = goodsById(toInt(r.param("id")));
            if (g == null) {
                return fail("This goods is no longer sold");
            }
            JsonObject user = user(r);
            if (user != null) {
                JsonArray views = user.getAsJsonArray("views");
                views.remove(new com.google.gson.JsonPrimitive(num(g, "id")));
                views.add(num(g, "id"));
            }
            return ok(detail(g, user));
        });
        userRoute("/api.v2.collect/add", (r, user) -> {
            int id = toInt(r.param("goods_id"));
            if (goodsById(id) == null) {
                return fail("No such goods");
            }
            JsonArray collects = user.getAsJsonArray("collects");
            if (!collects.contains(new com.google.gson.JsonPrimitive(id))) {
                collects.add(id);
            }
            return done("Added to your wishlist");
        });
        userRoute("/api.v2.collect/delete", (r, user) -> {
            user.getAsJsonArray("collects").remove(new com.google.gson.JsonPrimitive(toInt(r.param("goods_id"))));
            return done("Removed from your wishlist");
        });
        userRoute("/api.v2.collect/Wishlist", (r, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : user.getAsJsonArray("collects")) {
                rows.add(goodsRow(goodsById(id.getAsInt()), user));
            }
            return ok(object("goods_list", array(rows)));
        });
        userRoute("/api.v2.user/UserView", (r, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonArray views = user.getAsJsonArray("views");
            for (int i = views.size() - 1; i >= 0; i--) {
                rows.add(goodsRow(goodsById(views.get(i).getAsInt()), user));
            }
            return ok(object("viewlist", array(page(rows, r.param("page"), "", 10))));
        });
    }

    private JsonArray brands() {
        JsonArray list = new JsonArray();
        for (JsonObject brand : objects(seed.getAsJsonArray("brands"))) {
            list.add(object("logo", "/public/brands/" + num(brand, "id") + ".png", "label", str(brand, "name"), "value", "" + num(brand, "id")));
        }
        return list;
    }

    private static <T> List<T> page(List<T> all, String page, String limit, int defaultLimit) {
        int size = toInt(limit) > 0 ? toInt(limit) : defaultLimit;
        int from = (Math.max(1, toInt(page)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private List<JsonObject> search(ShopServer.Request r, JsonObject user) {
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        String keyword = r.param("keyword").toLowerCase();
        if (!keyword.isEmpty()) {
            filters.add(g -> str(g, "name").toLowerCase().contains(keyword)
                    || str(seedItem("categories", "id", num(g, "category_id")), "name").toLowerCase().contains(keyword));
        }
        for (String[] flag : new String[][]{{"promotion", "promotion"}, {"hot", "hot"}, {"new", "new"}, {"homepage", "homepage"},
                {"category_id", "category_id"}, {"goods_type_id", "material_id"}, {"color_id", "color_id"}, {"gender", "gender"},
                {"brand_id", "brand_id"}}) {
            int wanted = toInt(r.param(flag[0]));
            if (wanted > 0) {
                filters.add(g -> num(g, flag[1]) == wanted);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods) {
            if (filters.stream().allMatch(f -> f.test(g))) {
                found.add(g);
            }
        }
        Comparator<JsonObject> order;
        switch (r.param("order_by")) {
            case "price_asc":
                order = Comparator.comparing(g -> money(str(g, "price")));
                break;
            case "price_desc":
                order = Comparator.comparing((JsonObject g) -> money(str(g, "price"))).reversed();
                break;
            case "new":
                order = Comparator.comparing((JsonObject g) -> num(g, "id")).reversed();
                break;
            default:
                order = Comparator.comparing((JsonObject g) -> num(g, "sold")).reversed();
        }
        found.sort(order);
        List<JsonObject> rows = new ArrayList<>();
        found.forEach(g -> rows.add(goodsRow(g, user)));
        return rows;
    }

    private static String rate(JsonObject g) {
        BigDecimal original = money(str(g, "original"));
        return money(str(g, "original")).subtract(money(str(g, "price"))).multiply(BigDecimal.valueOf(100))
                .divide(original, 0, RoundingMode.HALF_UP) + "%";
    }

    private JsonObject goodsRow(JsonObject g, JsonObject user) {
        boolean collected = user != null && user.getAsJsonArray("collects").contains(new com.google.gson.JsonPrimitive(num(g, "id")));
        return object("id", num(g, "id"), "goods_id", num(g, "id"), "goods_name", str(g, "name"), "image", "/public/goods/" + num(g, "id") + ".png",
                "sales_price", str(g, "price"), "original_price", str(g, "original"), "is_collection", collected,
                "label", "", "value", "", "number", 0, "rate", rate(g));
    }

    private JsonObject detail(JsonObject g, JsonObject user) {
        int id = num(g, "id");
        JsonArray images = new JsonArray();
        images.add(object("key", "1", "url", "/public/goods/" + id + ".png"));
        images.add(object("key", "2", "url", "/public/goods/" + id + "-2.png"));
        JsonArray description = new JsonArray();
        String[][] params = {{"Material", "materials", "material_id"}, {"Color", "colors", "color_id"}, {"Brand", "brands", "brand_id"}};
        for (int i = 0; i < params.length; i++) {
            JsonObject item = seedItem(params[i][1], "id", num(g, params[i][2]));
            JsonArray values = new JsonArray();
            values.add(object("value", str(item, "name"), "id", num(item, "id")));
            description.add(object("key", params[i][0], "sort", i + 1, "value1", values));
        }
        JsonArray service = new JsonArray();
        service.add(object("title", "Authenticity", "content", "<p>Every piece is checked by our experts.</p>"));
        service.add(object("title", "Returns", "content", "<p>Free returns within <b>30 days</b>.</p>"));
        JsonArray sameGroup = str(g, "group").isEmpty() ? null : new JsonArray();
        for (JsonObject other : sameGroup == null ? new ArrayList<JsonObject>() : goods) {
            if (str(other, "group").equals(str(g, "group"))) {
                sameGroup.add(object("id", num(other, "id"), "attr_name", str(seedItem("colors", "id", num(other, "color_id")), "name"),
                        "goods_image", "/public/goods/" + num(other, "id") + ".png"));
            }
        }
        JsonArray options = new JsonArray();
        JsonArray labels = seed.getAsJsonObject("options").getAsJsonArray("" + num(g, "category_id"));
        for (int i = 0; i < labels.size(); i++) {
            options.add(object("id", i + 1, "label", labels.get(i).getAsString()));
        }
        boolean sized = labels.size() > 1;
        String sizeTable = sized ? "<table><tr><th style=\"font-size:14.5px;\">Size</th><th>EU</th></tr>"
                + "<tr><td>" + labels.get(0).getAsString() + "</td><td>" + labels.get(0).getAsString() + "</td></tr></table>" : "";
        return object("id", id, "goods_name", str(g, "name"), "goods_desc", "<p>" + str(g, "name") + " made with care.</p><img src=\"/public/goods/" + id + "-d.png\"/>",
                "images", images, "original_price", money(str(g, "original")).doubleValue(), "sales_price", money(str(g, "price")).doubleValue(),
                "rate", rate(g), "option_label", "Size", "specification_group_label", "Color",
                "is_collection", goodsRow(g, user).get("is_collection").getAsBoolean(), "size_desc", sizeTable,
                "brief", str(g, "name") + " by " + str(seedItem("brands", "id", num(g, "brand_id")), "name"), "order_total", num(g, "sold"),
                "description", description, "service", service, "same_group", sameGroup == null ? com.google.gson.JsonNull.INSTANCE : sameGroup, "options", options,
                "Logistics", object("title", "Shipping", "content", "<p>Ships within <b>2 days</b>, tracked.</p>"), "comment", comments(id));
    }

    private JsonObject comments(int goodsId) {
        List<JsonObject> list = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject c : objects(seed.getAsJsonArray("comments"))) {
            if (num(c, "goods_id") != goodsId) {
                continue;
            }
            JsonArray imgs = new JsonArray();
            c.getAsJsonArray("imgs").forEach(u -> imgs.add(object("id", "" + imgs.size(), "url", u.getAsString())));
            JsonArray replies = new JsonArray();
            if (!str(c, "reply").isEmpty()) {
                replies.add(object("content", str(c, "reply"), "create_time", str(c, "create_time"), "reply_man", "LuxuryHub"));
            }
            list.add(0, object("content", str(c, "content"), "create_time", str(c, "create_time"), "score", num(c, "score"),
                    "user_avatar", "/public/avatars/" + str(c, "user_name") + ".png", "user_name", str(c, "user_name"), "imgs", imgs,
                    "reply_list", replies));
            sum = sum.add(BigDecimal.valueOf(num(c, "score")));
        }
        BigDecimal average = list.isEmpty() ? BigDecimal.ZERO : sum.divide(BigDecimal.valueOf(list.size()), 1, RoundingMode.HALF_UP);
        return object("average", average.doubleValue(), "total", list.size(), "list", array(list));
    }

    // ---------------------------------------------------------------- cart

    private void routeCart() {
        userRoute("/api.v2.cart/add", (r, user) -> {
            JsonObject g = goodsById(toInt(r.param("goods_id")));
            int number = Math.max(1, toInt(r.param("number")));
            if (g == null) {
                return fail("No such goods");
            }
            for (JsonObject row : objects(user.getAsJsonArray("cart"))) {
                if (num(row, "goods_id") == num(g, "id") && str(row, "value").equals(r.param("value"))) {
                    row.addProperty("number", num(row, "number") + number);
                    return done("Added to your cart");
                }
            }
            user.getAsJsonArray("cart").add(object("id", ids.incrementAndGet(), "goods_id", num(g, "id"), "label", r.param("label"),
                    "value", r.param("value"), "number", number));
            return done("Added to your cart");
        });
        userRoute("/api.v2.cart/cartlist", (r, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : objects(user.getAsJsonArray("cart"))) {
                JsonObject g = goodsById(num(row, "goods_id"));
                rows.add(object("id", num(row, "id"), "goods_id", num(g, "id"), "goods_name", str(g, "name"), "image", "/public/goods/" + num(g, "id") + ".png",
                        "label", str(row, "label"), "value", str(row, "value"), "number", num(row, "number"),
                        "sales_price", str(g, "price"), "original_price", str(g, "original")));
            }
            return ok(object("cart_list", array(rows)));
        });
        userRoute("/api.v2.cart/delete", (r, user) -> {
            JsonObject row = find(user.getAsJsonArray("cart"), "id", toInt(r.param("id")));
            if (row == null) {
                return fail("Not in your cart");
            }
            user.getAsJsonArray("cart").remove(row);
            return done("Removed");
        });
        userRoute("/api.v2.cart/update_number", (r, user) -> {
            JsonObject row = find(user.getAsJsonArray("cart"), "id", toInt(r.param("id")));
            if (row == null || toInt(r.param("number")) < 1) {
                return fail("Cannot change this quantity");
            }
            row.addProperty("number", toInt(r.param("number")));
            return done("Updated");
        });
        userRoute("/api.v2.cart/total", (r, user) -> {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject item : cartItems(user, r.all("ids[]"))) {
                total = total.add(money(str(item, "sales_price")).multiply(BigDecimal.valueOf(num(item, "number"))));
            }
            return ok(new com.google.gson.JsonPrimitive(format(total)));
        });
    }

    /** The chosen cart rows, as order lines. */
    private List<JsonObject> cartItems(JsonObject user, List<String> rowIds) {
        List<JsonObject> items = new ArrayList<>();
        for (String rowId : rowIds) {
            JsonObject row = find(user.getAsJsonArray("cart"), "id", toInt(rowId));
            if (row != null) {
                items.add(item(goodsById(num(row, "goods_id")), str(row, "label"), str(row, "value"), num(row, "number")));
            }
        }
        return items;
    }

    private static JsonObject item(JsonObject g, String label, String value, int number) {
        return object("goods_id", num(g, "id"), "goods_name", str(g, "name"), "label", label, "value", value, "number", number,
                "sales_price", str(g, "price"), "original_price", str(g, "original"), "image", "/public/goods/" + num(g, "id") + ".png");
    }

    // ---------------------------------------------------------------- checkout and payment

    private void routeCheckout() {
        route("/api.v2.user/countrylist", r -> {
            List<JsonObject> list = new ArrayList<>();
            objects(seed.getAsJsonArray("countries")).forEach(c -> list.add(object("id", num(c, "id"), "name", str(c, "name"), "area_code", str(c, "area_code"))));
            return ok(object("country_list", array(list)));
        });
        route("/api.v2.user/provincelist", r -> {
            JsonObject country = seedItem("countries", "id", toInt(r.param("country_id")));
            if (country == null) {
                return fail("No such country");
            }
            List<JsonObject> list = new ArrayList<>();
            objects(country.getAsJsonArray("zones")).forEach(z -> list.add(object("id", num(z, "id"), "name", str(z, "name"), "area_code", "")));
            return ok(object("country_list", array(list)));
        });
        userRoute("/api.v2.user/addresslist", (r, user) -> {
            List<JsonObject> list = new ArrayList<>();
            objects(user.getAsJsonArray("addresses")).forEach(a -> list.add(address(a)));
            return ok(object("addresslist", array(list)));
        });
        userRoute("/api.v2.user/add_address", (r, user) -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", ids.incrementAndGet());
            String error = fillAddress(address, r, user);
            if (error != null) {
                return fail(error);
            }
            user.getAsJsonArray("addresses").add(address);
            return done("Address added");
        });
        userRoute("/api.v2.user/edit_address", (r, user) -> {
            JsonObject address = find(user.getAsJsonArray("addresses"), "id", toInt(r.param("id")));
            if (address == null) {
                return fail("No such address");
            }
            if (!r.param("delete_time").isEmpty()) {
                user.getAsJsonArray("addresses").remove(address);
                return done("Address deleted");
            }
            String error = fillAddress(address, r, user);
            return error == null ? done("Address saved") : fail(error);
        });
        route("/api.v2.order/deliveryList", r -> {
            List<JsonObject> list = new ArrayList<>();
            objects(seed.getAsJsonArray("deliveries")).forEach(d -> {
                JsonObject copy = d.deepCopy();
                copy.remove("fee");
                list.add(copy);
            });
            return ok(array(list));
        });
        route("/api.v2.pay/paylist", r -> ok(object("paylist", seed.getAsJsonArray("paylist"))));
        userRoute("/api.v2.order/checkout_form_cart", (r, user) -> quote(user, cartItems(user, r.all("ids[]")), r));
        userRoute("/api.v2.order/checkout_form_goods", (r, user) -> {
            JsonObject g = goodsById(toInt(r.param("id")));
            return g == null ? fail("No such goods") : quote(user, List.of(item(g, r.param("label"), r.param("value"), Math.max(1, toInt(r.param("number"))))), r);
        });
        userRoute("/api.v2.order/place_order", this::placeOrder);
        userRoute("/api.v2.order/payment", (r, user) -> {
            JsonObject order = find(user.getAsJsonArray("orders"), "id", toInt(r.param("id")));
            if (order == null) {
                return fail("No such order");
            }
            if (!r.param("pay_id").isEmpty()) {
                order.addProperty("pay_id", toInt(r.param("pay_id")));
            }
            order.addProperty("western_id", r.param("western_id"));
            price(order, user);
            JsonObject totals = order.getAsJsonObject("totals");
            return ok(object("order_number", str(order, "order_number"), "order_total", str(totals, "order_total"),
                    "rate", str(payMethod(num(order, "pay_id")), "rate"), "coupon_discount", str(totals, "coupon_discount"),
                    "payment_discount", str(totals, "payment_discount"), "shippingfee", str(totals, "shipping_fee"),
                    "extra_discount", str(totals, "extra_discount"), "subtotal", str(totals, "sub_total")));
        });
        route("/pay", r -> {
            JsonObject[] found = orderById(toInt(r.param("id")));
            if (found == null) {
                return fail("No such order");
            }
            JsonObject order = found[1];
            JsonObject method = payMethod(num(order, "pay_id"));
            JsonObject reply = method != null && method.getAsJsonArray("children").size() > 0
                    ? ok(object("pay_url", "###")) : ok(object("pay_url", payBase + "/pay/page?id=" + num(order, "id")));
            reply.addProperty("msg", "Order " + str(order, "order_number") + ": please pay " + symbol() + str(order.getAsJsonObject("totals"), "order_total"));
            return reply;
        });
        route("/paywook/pay", r -> {
            JsonObject[] found = orderById(toInt(r.param("orderid")));
            if (found == null) {
                return object("msg", "No such order");
            }
            for (String field : new String[]{"billfirstname", "billlastname", "billaddress", "billcountry", "billcity", "billphone", "billpost"}) {
                if (r.param(field).isEmpty()) {
                    return object("msg", "Please complete the billing address (" + field.substring(4) + ")");
                }
            }
            found[1].add("billing_address", object("first_name", r.param("billfirstname"), "last_name", r.param("billlastname"),
                    "address", r.param("billaddress"), "city", r.param("billcity"), "province", r.param("billprovince"),
                    "country", r.param("billcountry"), "post", r.param("billpost"), "phone", r.param("billphone"), "area_code", r.param("area_code")));
            String page = payBase + "/pay/page?id=" + num(found[1], "id");
            return object("content", Base64.getEncoder().encodeToString(page.getBytes(StandardCharsets.UTF_8)));
        });
    }

    /**
     * The pay page of an order: a plain stand-in for the payment provider's page. It only shows
     * what is owed; nothing on it pays (a test's own call to pay does).
     */
    synchronized Page page(ShopServer.Request r) {
        if (!r.path.equals("/pay/page")) {
            return null;
        }
        JsonObject[] found = orderById(toInt(r.param("id")));
        if (found == null) {
            return new Page("<html><body><p>No such order.</p></body></html>");
        }
        JsonObject order = found[1];
        String state = num(order, "order_status_code") == 1 ? "Awaiting payment" : "Paid";
        return new Page("<html><body><h3>Order " + str(order, "order_number") + "</h3><p>Amount: " + symbol()
                + str(order.getAsJsonObject("totals"), "order_total") + "</p><p>" + state + "</p></body></html>");
    }

    /** Hands a paid order to the carrier, as the warehouse would: it is shipped and can be tracked. */
    public synchronized void ship(int orderId) {
        JsonObject[] found = orderById(orderId);
        if (found != null && num(found[1], "order_status_code") == 3) {
            setStatus(found[1], 5);
            found[1].addProperty("carrier", "Royal Mail");
            found[1].addProperty("tracking", "RM" + (100000000 + orderId) + "GB");
            found[1].addProperty("shipped_at", System.currentTimeMillis());
        }
    }

    /** Marks an order paid, as the payment provider would once the buyer has paid. */
    public synchronized void pay(int orderId) {
        JsonObject[] found = orderById(orderId);
        if (found != null && num(found[1], "order_status_code") == 1) {
            setStatus(found[1], 3);
        }
    }

    private String fillAddress(JsonObject address, ShopServer.Request r, JsonObject user) {
        for (String field : new String[]{"first_name", "last_name", "country_id", "province_id", "city", "street_address", "post_code", "contact_number"}) {
            if (r.param(field).isEmpty()) {
                return "Please fill in " + field.replace('_', ' ');
            }
            address.addProperty(field, r.param(field));
        }
        if (r.param("is_default").equals("1")) {
            objects(user.getAsJsonArray("addresses")).forEach(a -> a.addProperty("is_default", "0"));
        }
        address.addProperty("is_default", r.param("is_default").equals("1") ? "1" : "0");
        return null;
    }

    private JsonObject address(JsonObject a) {
        JsonObject country = seedItem("countries", "id", num(a, "country_id"));
        JsonObject zone = country == null ? null : find(country.getAsJsonArray("zones"), "id", num(a, "province_id"));
        String code = country == null ? "" : str(country, "area_code");
        return object("id", num(a, "id"), "first_name", str(a, "first_name"), "last_name", str(a, "last_name"), "country_id", num(a, "country_id"),
                "province_id", num(a, "province_id"), "city", str(a, "city"), "street_address", str(a, "street_address"),
                "post_code", str(a, "post_code"), "contact_number", str(a, "contact_number"), "is_default", str(a, "is_default"),
                "country", country == null ? "" : str(country, "name"), "region_state", zone == null ? "" : str(zone, "name"),
                "area_code", code.startsWith("+") ? code : "+" + code);
    }

    private JsonObject payMethod(int id) {
        return seedItem("paylist", "id", id);
    }

    /** The user's coupon of that id, when it is unused and valid now, or the order of that id (not 0) used it. */
    private JsonObject usableCoupon(JsonObject user, int couponId, int orderId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject coupon = find(user.getAsJsonArray("coupons"), "id", couponId);
        return coupon != null && (orderId != 0 && num(coupon, "order_id") == orderId
                || str(coupon, "is_use").equals("0") && num(coupon, "start_time") <= now && now < num(coupon, "end_time")) ? coupon : null;
    }

    /** Prices order lines: subtotal, shipping, coupon, payment discount and total. */
    private JsonObject totals(JsonObject user, List<JsonObject> items, int couponId, int shippingId, int payId, int orderId) {
        BigDecimal subTotal = BigDecimal.ZERO;
        for (JsonObject item : items) {
            subTotal = subTotal.add(money(str(item, "sales_price")).multiply(BigDecimal.valueOf(num(item, "number"))));
        }
        JsonObject delivery = seedItem("deliveries", "shipping_id", shippingId);
        BigDecimal shipping = delivery == null ? BigDecimal.ZERO : money(str(delivery, "fee"));
        BigDecimal couponDiscount = BigDecimal.ZERO;
        JsonObject coupon = usableCoupon(user, couponId, orderId);
        if (coupon != null) {
            JsonObject rule = seedItem("coupons", "id", couponId);
            if (subTotal.compareTo(money(str(rule, "minimum"))) >= 0) {
                couponDiscount = str(rule, "kind").equals("percent")
                        ? subTotal.multiply(money(str(rule, "value"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                        : money(str(rule, "value"));
            }
        }
        JsonObject method = payMethod(payId);
        BigDecimal paymentDiscount = method == null ? BigDecimal.ZERO
                : subTotal.multiply(money(str(method, "rate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        BigDecimal total = subTotal.add(shipping).subtract(couponDiscount).subtract(paymentDiscount);
        return object("sub_total", format(subTotal), "shipping_fee", format(shipping), "coupon_discount", format(couponDiscount),
                "payment_discount", format(paymentDiscount), "extra_discount", "0.00", "order_total", format(total));
    }

    private JsonObject quote(JsonObject user, List<JsonObject> items, ShopServer.Request r) {
        if (items.isEmpty()) {
            return fail("Nothing to check out");
        }
        int shippingId = toInt(r.param("shipping_id"));
        if (seedItem("deliveries", "shipping_id", shippingId) == null) {
            // asked before the delivery list came: the first delivery, which the checkout shows as chosen
            shippingId = num(seed.getAsJsonArray("deliveries").get(0).getAsJsonObject(), "shipping_id");
        }
        JsonObject data = totals(user, items, toInt(r.param("coupon_id")), shippingId, toInt(r.param("pay_id")), 0);
        data.add("goods_list", array(items));
        return ok(data);
    }

    private JsonObject placeOrder(ShopServer.Request r, JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; !r.param("goods_list[" + i + "][goods_id]").isEmpty(); i++) {
            JsonObject g = goodsById(toInt(r.param("goods_list[" + i + "][goods_id]")));
            if (g == null) {
                return fail("A goods of this order is no longer sold");
            }
            items.add(item(g, r.param("goods_list[" + i + "][label]"), r.param("goods_list[" + i + "][value]"),
                    Math.max(1, toInt(r.param("goods_list[" + i + "][number]")))));
        }
        JsonObject address = find(user.getAsJsonArray("addresses"), "id", toInt(r.param("address_id")));
        if (items.isEmpty() || address == null || payMethod(toInt(r.param("pay_id"))) == null
                || seedItem("deliveries", "shipping_id", toInt(r.param("shipping_id"))) == null) {
            return fail("Please choose the address, the delivery and the payment method");
        }
        int id = ids.incrementAndGet();
        JsonObject order = object("id", id, "order_number", "LH" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id,
                "items", array(items), "address", address(address), "coupon_id", toInt(r.param("coupon_id")),
                "shipping_id", toInt(r.param("shipping_id")), "pay_id", toInt(r.param("pay_id")), "western_id", r.param("western_id"),
                "note", r.param("note"), "create_time", date(System.currentTimeMillis()), "carrier", "", "tracking", "");
        setStatus(order, 1);
        price(order, user);
        JsonObject coupon = usableCoupon(user, num(order, "coupon_id"), 0);
        if (coupon != null && !str(order.getAsJsonObject("totals"), "coupon_discount").equals("0.00")) {
            coupon.addProperty("is_use", "1");
            coupon.addProperty("order_id", id);
        }
        for (JsonObject item : items) {
            for (JsonObject row : objects(user.getAsJsonArray("cart"))) {
                if (num(row, "goods_id") == num(item, "goods_id") && str(row, "value").equals(str(item, "value"))) {
                    user.getAsJsonArray("cart").remove(row);
                }
            }
        }
        user.getAsJsonArray("orders").add(order);
        JsonObject reply = ok(object("order_id", "" + id));
        reply.addProperty("msg", "Order placed");
        return reply;
    }

    private void price(JsonObject order, JsonObject user) {
        order.add("totals", totals(user, objects(order.getAsJsonArray("items")), num(order, "coupon_id"),
                num(order, "shipping_id"), num(order, "pay_id"), num(order, "id")));
    }

    private JsonObject seededOrder(JsonObject user, JsonObject seedOrder) {
        JsonObject g = goodsById(num(seedOrder, "goods_id"));
        JsonArray items = new JsonArray();
        items.add(item(g, "Size", str(seedOrder, "value"), num(seedOrder, "number")));
        int id = ids.incrementAndGet();
        long created = System.currentTimeMillis() - num(seedOrder, "days_ago") * 86400000L;
        JsonArray addresses = user.getAsJsonArray("addresses");
        JsonObject order = object("id", id, "order_number", "LH" + new SimpleDateFormat("yyyyMMdd").format(new Date(created)) + id,
                "items", items, "address", addresses.size() > 0 ? address(addresses.get(0).getAsJsonObject()) : new JsonObject(),
                "coupon_id", 0, "shipping_id", 1, "pay_id", 1, "western_id", "", "note", "", "create_time", date(created),
                "carrier", str(seedOrder, "carrier"), "tracking", str(seedOrder, "tracking"), "shipped_at", created + 86400000L);
        setStatus(order, num(seedOrder, "status"));
        order.add("totals", totals(user, objects(items), 0, 1, 1, 0));
        return order;
    }

    private static final String[] STATUS = {"", "Unpaid", "", "Processing", "", "Shipped", "Completed"};

    private static void setStatus(JsonObject order, int status) {
        order.addProperty("order_status_code", status);
        order.addProperty("order_status", STATUS[status]);
    }

    /** The owner and the order of that id. */
    private JsonObject[] orderById(int id) {
        for (JsonObject user : users) {
            JsonObject order = find(user.getAsJsonArray("orders"), "id", id);
            if (order != null) {
                return new JsonObject[]{user, order};
            }
        }
        return null;
    }

    /** The reviews of a goods, oldest first. */
    public synchronized JsonArray reviewsOf(int goodsId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objects(seed.getAsJsonArray("comments"))) {
            if (num(c, "goods_id") == goodsId) {
                list.add(c);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- orders

    private void routeOrders() {
        userRoute("/api.v2.order/OrderList", (r, user) -> {
            int[] statusOfType = {0, 0, 1, 3, 5, 6};
            int type = toInt(r.param("type"));
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> orders = objects(user.getAsJsonArray("orders"));
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i);
                if (type > 1 && type < statusOfType.length && num(order, "order_status_code") != statusOfType[type]) {
                    continue;
                }
                JsonObject first = order.getAsJsonArray("items").get(0).getAsJsonObject();
                JsonObject totals = order.getAsJsonObject("totals");
                rows.add(object("id", num(order, "id"), "order_number", str(order, "order_number"), "order_status_code", num(order, "order_status_code"),
                        "order_status", str(order, "order_status"), "order_status_value", str(order, "order_status"), "label", str(first, "label"),
                        "value", str(first, "value"), "goods_id", num(first, "goods_id"), "goods_name", str(first, "goods_name"),
                        "goods_price", str(first, "sales_price"), "image", str(first, "image"), "logistics_no", str(order, "tracking"),
                        "number", num(first, "number"), "total_price", money(str(totals, "sub_total")).intValue(), "actual_pay", str(totals, "order_total")));
            }
            int page = Math.max(1, toInt(r.param("page")));
            return ok(object("order_list", array(page(rows, "" + page, "", 10)), "page_info", object("current_page", page)));
        });
        userRoute("/api.v2.order/OrderDetail", (r, user) -> {
            JsonObject order = find(user.getAsJsonArray("orders"), "id", toInt(r.param("id")));
            return order == null ? fail("No such order") : ok(orderDetail(order));
        });
        userRoute("/api.v2.order/Confirm_receipt", (r, user) -> {
            JsonObject order = find(user.getAsJsonArray("orders"), "id", toInt(r.param("id")));
            if (order == null || num(order, "order_status_code") != 5) {
                return fail("Only a shipped order can be received");
            }
            setStatus(order, 6);
            return done("Receipt confirmed");
        });
        userRoute("/api.v2.order/delete_order", (r, user) -> {
            JsonObject order = find(user.getAsJsonArray("orders"), "id", toInt(r.param("id")));
            if (order == null) {
                return fail("No such order");
            }
            user.getAsJsonArray("orders").remove(order);
            return done("Order deleted");
        });
        route("/api.v2.order/gettrackinfo", r -> {
            for (JsonObject user : users) {
                for (JsonObject order : objects(user.getAsJsonArray("orders"))) {
                    if (!str(order, "tracking").isEmpty() && str(order, "tracking").equals(r.param("number"))) {
                        return ok(tracking(order));
                    }
                }
            }
            return fail("no data");
        });
        userRoute("/api.v2.order/comment", (r, user) -> {
            if (goodsById(toInt(r.param("id"))) == null || r.param("content").isEmpty()) {
                return fail("Please write your review");
            }
            JsonArray imgs = new JsonArray();
            for (String id : r.all("images[]")) {
                String path = uploadPaths.get(id);
                if (path == null) {
                    return fail("Unknown picture " + id);
                }
                imgs.add(path);
            }
            seed.getAsJsonArray("comments").add(object("goods_id", toInt(r.param("id")), "user_name", str(user, "first_name"),
                    "score", Math.max(1, Math.min(5, toInt(r.param("score")))), "content", r.param("content"),
                    "create_time", date(System.currentTimeMillis()).substring(0, 10), "imgs", imgs, "reply", ""));
            return done("Thank you for your review");
        });
    }

    private JsonObject orderDetail(JsonObject order) {
        JsonObject totals = order.getAsJsonObject("totals");
        JsonObject address = order.getAsJsonObject("address");
        JsonObject billing = order.has("billing_address") ? order.getAsJsonObject("billing_address")
                : object("first_name", str(address, "first_name"), "last_name", str(address, "last_name"), "address", str(address, "street_address"),
                "city", str(address, "city"), "province", str(address, "region_state"), "country", str(address, "country"),
                "post", str(address, "post_code"), "phone", str(address, "contact_number"), "area_code", str(address, "area_code"));
        JsonArray items = new JsonArray();
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            JsonObject row = item.deepCopy();
            row.addProperty("id", num(item, "goods_id"));
            row.addProperty("is_collection", false);
            row.addProperty("rate", "");
            items.add(row);
        }
        return object("id", num(order, "id"), "order_number", str(order, "order_number"), "order_status", str(order, "order_status"),
                "order_status_code", num(order, "order_status_code"), "create_time", str(order, "create_time"), "order_time", str(order, "create_time"),
                "logistics", object("carrier_name", str(order, "carrier"), "final", str(order, "tracking")),
                "order_total", object("item_total", str(totals, "sub_total"), "shipping_fee", str(totals, "shipping_fee"),
                        "payment_discount", str(totals, "payment_discount"), "extra_offers", str(totals, "extra_discount"),
                        "coupon_discount", str(totals, "coupon_discount"), "actual_pay", num(order, "order_status_code") == 1 ? "0.00" : str(totals, "order_total"),
                        "order_total", str(totals, "order_total"), "rate", str(payMethod(num(order, "pay_id")), "rate")),
                "shipping_address", object("user_name", str(address, "first_name") + " " + str(address, "last_name"),
                        "street_address", str(address, "street_address"), "city", str(address, "city"), "post_code", str(address, "post_code"),
                        "state", str(address, "region_state"), "country", str(address, "country"), "area_code", str(address, "area_code"),
                        "contact_number", str(address, "contact_number")),
                "billing_address", billing, "goods_list", items);
    }

    /** The carrier's events of a shipped order, newest first: one every 18 hours from shipping, none later than now. */
    private JsonObject tracking(JsonObject order) {
        JsonArray events = new JsonArray();
        long shipped = order.get("shipped_at").getAsLong();
        long now = System.currentTimeMillis();
        String[] steps = {"Parcel collected", "In transit", "Arrived at the local depot", "Out for delivery"};
        for (int i = steps.length - 1; i >= 0; i--) {
            long time = shipped + i * 18 * 3600000L;
            if (time <= now) {
                events.add(object("description", steps[i], "time_iso", date(time).replace(' ', 'T')));
            }
        }
        JsonArray providers = new JsonArray();
        providers.add(object("provider", object("name", str(order, "carrier")), "events", events));
        JsonArray accepted = new JsonArray();
        accepted.add(object("number", str(order, "tracking"), "track_info", object("tracking", object("providers", providers),
                "shipping_info", object("recipient_address", object("city", str(order.getAsJsonObject("address"), "city"))))));
        return object("accepted", accepted, "rkinformation", object("remarks", "Tracked by " + str(order, "carrier")));
    }

    // ---------------------------------------------------------------- coupons

    private JsonObject userCoupon(int couponId) {
        JsonObject rule = seedItem("coupons", "id", couponId);
        long now = System.currentTimeMillis() / 1000;
        long end = now + num(rule, "days") * 86400L;
        return object("id", couponId, "is_use", "0", "start_time", Math.min(now, end) - 86400L, "end_time", end);
    }

    private String couponPrice(JsonObject rule) {
        return str(rule, "kind").equals("percent") ? str(rule, "value") + "%" : symbol() + str(rule, "value");
    }

    private String couponComment(JsonObject rule) {
        return money(str(rule, "minimum")).signum() > 0 ? "Orders over " + symbol() + str(rule, "minimum") : "Any order";
    }

    private void routeCoupons() {
        userRoute("/api.v2.user/UserCouponsList", (r, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject coupon : objects(user.getAsJsonArray("coupons"))) {
                JsonObject rule = seedItem("coupons", "id", num(coupon, "id"));
                rows.add(object("id", num(coupon, "id"), "coupon_name", str(rule, "coupon_name"), "coupons_price", couponPrice(rule),
                        "comment", couponComment(rule), "expiration_date", date(num(coupon, "end_time") * 1000L).substring(0, 10),
                        "start_time", num(coupon, "start_time"), "end_time", num(coupon, "end_time"), "is_use", str(coupon, "is_use")));
            }
            return ok(object("user_coupons_list", array(rows)));
        });
        route("/api.v2.web/CouponList", r -> {
            JsonObject user = user(r);
            List<JsonObject> rows = new ArrayList<>();
            for (String id : r.param("ids").split(",")) {
                JsonObject rule = seedItem("coupons", "id", toInt(id));
                if (rule != null) {
                    rows.add(object("id", num(rule, "id"), "price", couponPrice(rule), "comment", couponComment(rule),
                            "coupon_name", str(rule, "coupon_name"), "expiration_date", num(rule, "days") + " days after claiming",
                            "is_receive", user != null && find(user.getAsJsonArray("coupons"), "id", num(rule, "id")) != null));
                }
            }
            return ok(object("coupon_list", array(rows)));
        });
        userRoute("/api.v2.web/ReceiveCoupon", (r, user) -> {
            int id = toInt(r.param("id"));
            if (seedItem("coupons", "id", id) == null) {
                return fail("No such coupon");
            }
            if (find(user.getAsJsonArray("coupons"), "id", id) != null) {
                return fail("You already have this coupon");
            }
            user.getAsJsonArray("coupons").add(userCoupon(id));
            return done("Coupon claimed");
        });
    }
}
