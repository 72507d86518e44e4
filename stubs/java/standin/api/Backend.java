/*
 * Keeps users, trips, orders, sessions, verification codes and uploaded avatars in memory. Each
 * endpoint is registered as a lambda keyed by its path in api, and ApiServer runs it on the posted
 * form fields. Replies are Gson objects starting from ok with succeed 1, and a broken rule throws
 * Fail, which the server turns into an error reply. The one counter ids numbers users, trips,
 * orders and most other records, so an id is unique across kinds. Endpoints that need a login go
 * through auth, which requires the posted sid to map to the posted uid. Passenger requests and the
 * driver's replies move an order through the states listed above.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.api.Model.*;

import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Stand-in for the app's own backend (ride-hailing API server): the state it keeps and the
 * endpoints the app calls, each computed from that state and the posted form fields.
 *
 * Price rule (price/shunfengche-calculate-price), per person, from the route distance in metres:
 *   (10 元 + km × rate) × seat factor, rate 1.6 元/km for 顺风车 (11) and 2.0 元/km for 城际 (12),
 *   seat factor 1 − 0.05 × (seats − 1), at least 0.8; rounded to 0.01 元.
 * Order states (stroke_status): 10 asked, 20 agreed, 25 refused, 30 deposit paid, 40 driver at
 * pickup, 60 passenger aboard, 70 at destination, 80 paid in full, 90 cancelled.
 */
class Backend {

    interface H {
        JsonObject run(Map<String, String> p);
    }

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    final Gson gson = new Gson();
    final Map<String, H> api = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final List<Trip> trips = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();     // phone/type -> code
    final Map<String, String> lastCodes = new HashMap<>(); // phone -> code
    final Map<String, byte[]> files = new HashMap<>();     // avatar path -> bytes
    byte[] upload;                                         // file part of the current request
    final Random random = new Random();
    ApiServer.PushSink sink;
    String root = "";
    int ids = 100;

    Backend() {
        onUser();
        onMine();
        onHitch();
        onTrip();
    }

    // ---------------------------------------------------------------- helpers

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String fmt(int secs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(secs * 1000L));
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(Map<String, String> p, String k) {
        return (int) num(p.get(k));
    }

    static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("succeed", 1);
        return o;
    }

    /** A success reply with one list under key. */
    JsonObject ok(String key, List<?> items) {
        JsonObject o = ok();
        o.add(key, list(items));
        return o;
    }

    JsonObject tree(Object o) {
        return gson.toJsonTree(o).getAsJsonObject();
    }

    JsonArray list(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(o instanceof JsonElement ? (JsonElement) o : gson.toJsonTree(o));
        return a;
    }

    static <T> List<T> page(List<T> all, int page, int count) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * count);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    static <T> List<T> newestFirst(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    static double km(String lat1, String lon1, String lat2, String lon2) {
        return standin.amap.Place.distance(num(lat1), num(lon1), num(lat2), num(lon2)) / 1000;
    }

    void on(String path, H h) {
        api.put(path, h);
    }

    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User byPhone(String phone) {
        for (User u : users) if (u.mobile_phone.equals(phone)) return u;
        return null;
    }

    User auth(Map<String, String> p) {
        Integer uid = sessions.get(s(p, "sid"));
        if (uid == null || uid != i(p, "uid")) throw new Fail("授权过期");
        return user(uid);
    }

    static void phoneOk(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
    }

    void sendCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code);
    }

    void checkCode(String phone, int type, String code) {
        if (!code.equals(codes.get(phone + "/" + type))) throw new Fail("验证码错误");
        codes.remove(phone + "/" + type);
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.id = ++ids;
        u.mobile_phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.createdAt = now();
        users.add(u);
        return u;
    }

    String avatarUrl(User u) {
        return u.avatarUrl == null ? null : root + "uploadFile/avatar" + u.avatarUrl;
    }

    JsonObject userReply(User u, String sid) {
        JsonObject o = ok(), bean = tree(u), avatar = new JsonObject();
        avatar.addProperty("thumb", avatarUrl(u));
        bean.add("avatar", avatar);
        bean.addProperty("qrcode", root + "qrcode/" + u.id + ".png");
        o.add("user", bean);
        if (sid != null) o.addProperty("sid", sid);
        return o;
    }

    void message(User u, int type, String content) {
        Message m = new Message();
        m.id = ++ids;
        m.type = type;
        m.content = content;
        m.created_at = now();
        u.messages.add(m);
    }

    Trip trip(int id) {
        for (Trip t : trips) if (t.id == id) return t;
        return null;
    }

    Trip ownTrip(User u, int id) {
        Trip t = trip(id);
        if (t == null || t.user_id != u.id) throw new Fail("行程不存在");
        return t;
    }

    Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        throw new Fail("订单不存在");
    }

    static double effectivePrice(Trip t) {
        return num(t.price) > 0 ? num(t.price) : num(t.reference_price);
    }

    static boolean active(Order o) {
        return o.stroke_status != 25 && o.stroke_status != 90;
    }

    /** True when the passenger's trip is already carried by some driver. */
    boolean taken(Trip passengerTrip) {
        for (Order o : orders)
            if (o.passengerTrip == passengerTrip.id && active(o) && o.stroke_status >= 20) return true;
        return false;
    }

    /** Sends a push to the driver (GuestRequestExtra shape) and keeps it as an order message. */
    void push(Order o, int state, String title) {
        Trip dt = trip(o.driverTrip);
        JsonObject desc = new JsonObject();
        desc.addProperty("state", state);
        desc.addProperty("shunfengche_id", state == 1 ? o.passengerTrip : o.driverTrip);
        desc.addProperty("service_type", "" + dt.service_type);
        desc.addProperty("order_sn", o.order_sn);
        desc.addProperty("price", money(o.price));
        JsonObject extra = new JsonObject();
        extra.add("msg_desc", desc);
        User driver = user(o.driver), passenger = user(o.passenger);
        message(driver, 2, state == 1
                ? "行程序号:" + o.passengerTrip + ",乘客" + passenger.nickname + "请求加入您的"
                + (dt.service_type == 12 ? "城际车" : "顺风车") + "行程,订单号:" + o.order_sn
                : title + "(乘客" + passenger.nickname + ",订单号:" + o.order_sn + ")");
        System.out.println("[push] " + o.driver + " " + title + " " + extra);
        if (sink != null) sink.push(o.driver, title, extra.toString());
    }

    /** A running trip whose passengers have all paid (or left) is finished. */
    void settle(Trip t) {
        boolean paid = false;
        for (Order o : orders) {
            if (o.driverTrip != t.id || !active(o)) continue;
            if (o.stroke_status < 80) return;
            paid = true;
        }
        if (paid && t.is_start == 1) t.is_start = 2;
    }

    void cancelTrip(Trip t) {
        if (t.is_start == 2) throw new Fail("行程已结束");
        if (t.is_start == 3) throw new Fail("行程已取消");
        t.is_start = 3;
        for (Order o : orders) if (o.driverTrip == t.id && active(o) && o.stroke_status < 80) o.stroke_status = 90;
    }

    void reserve(Order o) {
        Trip dt = trip(o.driverTrip);
        if (dt.seat_num < o.seats) throw new Fail("座位数不足");
        dt.seat_num -= o.seats;
        dt.request_num += o.seats;
    }

    // ---------------------------------------------------------------- account

    void onUser() {
        on("user/sendverifycode", p -> {
            String phone = s(p, "mobile_phone");
            phoneOk(phone);
            int type = i(p, "verify_type");
            if (type == 1 && byPhone(phone) != null) throw new Fail("该手机号已注册");
            if (type != 1 && byPhone(phone) == null) throw new Fail("该手机号未注册");
            sendCode(phone, type);
            return ok();
        });
        on("user/sendverifycodebyuid", p -> {
            auth(p);
            String phone = s(p, "mobile_phone");
            phoneOk(phone);
            if (i(p, "verify_type") == 6 && byPhone(phone) != null) throw new Fail("该手机号已注册");
            sendCode(phone, i(p, "verify_type"));
            return ok();
        });
        on("user/signup", p -> {
            String phone = s(p, "mobile_phone"), password = s(p, "password");
            phoneOk(phone);
            if (byPhone(phone) != null) throw new Fail("该手机号已注册");
            if (password.length() < 6) throw new Fail("密码长度不能少于6位");
            checkCode(phone, 1, s(p, "verify_code"));
            User u = newUser(phone, password);
            Coupon c = new Coupon();
            c.value = 10;
            c.type = 1;
            c.end_time = now() + 30 * 86400;
            u.coupons.add(c);
            message(u, 1, "欢迎注册,10元打车券已存入您的钱包");
            JsonObject o = userReply(u, null);
            o.addProperty("mycoupon", "10");
            return o;
        });
        on("user/signin", p -> {
            User u = byPhone(s(p, "mobile_phone"));
            if (u == null) throw new Fail("该手机号未注册");
            if (!u.password.equals(p.get("password"))) throw new Fail("密码错误");
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, u.id);
            return userReply(u, sid);
        });
        on("user/signout", p -> {
            auth(p);
            sessions.remove(s(p, "sid"));
            return ok();
        });
        on("user/profile", p -> userReply(auth(p), null));
        on("user/change-profile", p -> {
            User u = auth(p);
            if (s(p, "nickname").isEmpty()) throw new Fail("昵称不能为空");
            if (i(p, "age") < 1 || i(p, "age") > 120) throw new Fail("年龄不正确");
            u.nickname = s(p, "nickname");
            u.age = i(p, "age");
            u.gender = i(p, "gender");
            return ok();
        });
        on("user/change-avatar", p -> {
            User u = auth(p);
            byte[] file = upload;
            if (file == null || file.length == 0) throw new Fail("请上传头像");
            u.avatarUrl = "/u" + u.id + "-" + (++ids) + ".jpg";
            files.put(u.avatarUrl, file);
            return userReply(u, null);
        });
        on("user/change-password", p -> {
            User u = auth(p);
            if (!u.password.equals(p.get("old_password"))) throw new Fail("原密码错误");
            if (s(p, "new_password").length() < 6) throw new Fail("密码长度不能少于6位");
            u.password = s(p, "new_password");
            return ok();
        });
        on("user/forget-password", p -> {
            String phone = s(p, "mobile_phone");
            User u = byPhone(phone);
            if (u == null) throw new Fail("该手机号未注册");
            if (s(p, "new_password").length() < 6) throw new Fail("密码长度不能少于6位");
            if (u.identityCard != null && !u.identityCard.equalsIgnoreCase(s(p, "identity_card")))
                throw new Fail("身份证号码不正确");
            checkCode(phone, 3, s(p, "verify_code"));
            u.password = s(p, "new_password");
            sessions.values().removeAll(Collections.singleton(u.id));
            return ok();
        });
        on("user/change-mobile", p -> {
            User u = auth(p);
            String phone = s(p, "new_mobile_phone");
            phoneOk(phone);
            if (byPhone(phone) != null) throw new Fail("该手机号已注册");
            if (!u.password.equals(p.get("password"))) throw new Fail("密码错误");
            checkCode(phone, 6, s(p, "verify_code"));
            u.mobile_phone = phone;
            return userReply(u, null);
        });
        on("feedback/index", p -> {
            User u = auth(p);
            if (s(p, "content").isEmpty()) throw new Fail("反馈内容不能为空");
            u.feedback.add(s(p, "content"));
            return ok();
        });
        on("shunfengche/certification-status", p -> {
            User u = auth(p);
            int done = 0, cancelled = 0;
            double income = 0;
            for (Order o : orders) {
                if (o.driver != u.id) continue;
                if (o.stroke_status == 80) {
                    done++;
                    income += o.price * o.seats;
                } else if (o.stroke_status == 90) cancelled++;
            }
            JsonObject r = ok();
            r.addProperty("order_num", done);
            r.addProperty("income_num", money(income));
            r.addProperty("success_rate", done + cancelled == 0 ? 0.0 : (double) done / (done + cancelled));
            if (u.certState != null) {
                JsonObject service = new JsonObject();
                service.addProperty("state", u.certState);
                r.add("service", service);
            }
            return r;
        });
    }

    // ---------------------------------------------------------------- cars, wallet, referrals, messages

    void onMine() {
        on("user/my-car-list", p -> ok("my_car_list", auth(p).cars));
        on("user/add-car", p -> {
            User u = auth(p);
            if (s(p, "city").isEmpty()) throw new Fail("城市信息未填写");
            if (s(p, "identity_card").length() != 18) throw new Fail("身份证号不正确");
            if (s(p, "license_plate").length() < 7) throw new Fail("车牌号不正确");
            if (s(p, "name").length() < 2) throw new Fail("车主姓名不正确");
            if (i(p, "register_date") > now()) throw new Fail("车辆注册时间不能晚于当前时间");
            for (User o : users)
                for (Car c : o.cars)
                    if (c.license_plate.equalsIgnoreCase(s(p, "license_plate"))) throw new Fail("该车辆已添加");
            Car c = new Car();
            c.id = ++ids;
            c.owner = u.id;
            c.driver = u.cars.isEmpty() ? u.id : 0;
            c.name = s(p, "name");
            c.city = s(p, "city");
            c.identity_card = s(p, "identity_card");
            c.license_plate = s(p, "license_plate");
            c.car_version = s(p, "car_type");
            c.car_color = s(p, "car_color");
            c.register_date = i(p, "register_date");
            c.car_date = fmt(c.register_date, "yyyy-MM-dd");
            u.cars.add(c);
            if (u.identityCard == null) u.identityCard = c.identity_card;
            return ok();
        });
        on("user/delete-car", p -> {
            User u = auth(p);
            for (Car c : u.cars)
                if (c.id == i(p, "car_id")) {
                    u.cars.remove(c);
                    if (c.driver == u.id && !u.cars.isEmpty()) u.cars.get(0).driver = u.id;
                    return ok();
                }
            throw new Fail("车辆不存在");
        });
        on("user/switch-car", p -> {
            User u = auth(p);
            Car chosen = null;
            for (Car c : u.cars) if (c.id == i(p, "car_id")) chosen = c;
            if (chosen == null) throw new Fail("车辆不存在");
            for (Car c : u.cars) c.driver = c == chosen ? u.id : 0;
            return ok();
        });
        on("car/get-driver-mobile", p -> {
            User u = auth(p);
            JsonObject r = ok();
            String plate = "0";
            for (Car c : u.cars) if (c.driver == u.id) plate = c.license_plate;
            r.addProperty("license_plate", plate);
            r.addProperty("moblie", u.mobile_phone);
            return r;
        });
        on("car/publish-creation-kuaiche", p -> {
            User u = auth(p);
            if (i(p, "order_time") <= now()) throw new Fail("发布时间不能早于当前时间");
            if (s(p, "origin").isEmpty()) throw new Fail("上车地点不能为空");
            phoneOk(s(p, "passenger_mobile"));
            if (i(p, "riding_num") < 1) throw new Fail("乘车人数不正确");
            if (num(p.get("price")) <= 0) throw new Fail("价格不正确");
            Express e = new Express();
            e.id = ++ids;
            e.order_time = i(p, "order_time");
            e.driver_mobile = s(p, "driver_mobile");
            e.license_plate = s(p, "license_plate");
            e.origin = s(p, "origin");
            e.passenger_mobile = s(p, "passenger_mobile");
            e.riding_num = i(p, "riding_num");
            e.price = num(p.get("price"));
            e.origin_lat = s(p, "origin_lat");
            e.origin_lon = s(p, "origin_lon");
            e.service_type = i(p, "service_type");
            u.express.add(e);
            JsonObject r = ok();
            r.addProperty("order_id", e.id);
            return r;
        });
        on("order/info", p -> {
            for (Express e : auth(p).express)
                if (e.id == i(p, "order_id")) {
                    JsonObject r = tree(e);
                    r.addProperty("succeed", 1);
                    r.addProperty("price", money(e.price));
                    return r;
                }
            throw new Fail("订单不存在");
        });
        on("coupon/list", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (Coupon c : newestFirst(auth(p).coupons)) {
                JsonObject o = tree(c);
                o.addProperty("state", c.end_time > now() ? 1 : 0);
                out.add(o);
            }
            return ok("my_coupons", page(out, i(p, "by_no"), 10));
        });
        on("user/balance", p -> {
            JsonObject r = ok();
            r.addProperty("balance", money(auth(p).balance));
            return r;
        });
        on("shunfengche/billing-details-list", p -> ok("historys", page(newestFirst(auth(p).bills), i(p, "by_no"), 10)));
        on("shunfengche/billing-details", p -> {
            for (Bill b : auth(p).bills)
                if (b.id == i(p, "id")) {
                    JsonObject r = tree(b), at = new JsonObject();
                    r.addProperty("succeed", 1);
                    at.addProperty("date", fmt(b.created_at, "yyyy-MM-dd HH:mm:ss"));
                    r.add("updated_at", at);
                    return r;
                }
            throw new Fail("账单不存在");
        });
        on("withdraw/bind-bank-card", p -> {
            User u = auth(p);
            String number = s(p, "bank_card").replace(" ", "");
            if (s(p, "name").isEmpty()) throw new Fail("持卡人姓名不能为空");
            if (!number.matches("\\d{16,19}")) throw new Fail("银行卡号不正确");
            for (Card c : u.cards) if (c.bank_card.equals(number)) throw new Fail("该银行卡已绑定");
            Card c = new Card();
            c.id = ++ids;
            c.name = s(p, "name");
            c.bank_card = number;
            c.bank_card_type = s(p, "bank_card_type");
            u.cards.add(c);
            JsonObject r = ok();
            r.addProperty("id", c.id);
            return r;
        });
        on("withdraw/bind-bank-card-list", p -> ok("bank_card", page(auth(p).cards, i(p, "by_no"), 10)));
        on("withdraw/bank-card-withdraw", p -> {
            User u = auth(p);
            double amount = Math.round(num(p.get("amount")) * 100) / 100.0;
            int type = i(p, "withdraw_type");
            if (amount <= 0) throw new Fail("提现金额不正确");
            Card card = null;
            for (Card c : u.cards) if (c.id == i(p, "bank_card_id")) card = c;
            if (card == null) throw new Fail("银行卡不存在");
            double left = type == 1 ? commission(u)[1] : u.balance;
            if (amount > left + 0.001) throw new Fail("提现金额超出可提现余额");
            if (type != 1) u.balance -= amount;
            Withdraw w = new Withdraw();
            w.id = ++ids;
            w.created_at = now();
            w.bank_card_id = card.id;
            w.withdraw_type = type;
            w.amount = money(amount);
            w.current_balance = money(left - amount);
            u.withdraws.add(w);
            return ok();
        });
        on("withdraw/list", p -> {
            User u = auth(p);
            List<Withdraw> out = new ArrayList<>();
            float total = 0;
            for (Withdraw w : newestFirst(u.withdraws))
                if (w.withdraw_type == i(p, "withdraw_type") && w.status == i(p, "status")) {
                    out.add(w);
                    total += num(w.amount);
                }
            JsonObject r = ok();
            r.addProperty("total_amount", Math.round(total * 100) / 100f);
            r.add("withdraws", list(page(out, i(p, "by_no"), Math.max(1, i(p, "count")))));
            return r;
        });
        on("share/recommend-basic", p -> {
            User u = auth(p);
            double[] c = commission(u);
            JsonObject r = ok();
            r.addProperty("commission_price_amount", Math.round(c[0] * 100) / 100.0);
            r.addProperty("commission_price", money(c[1]));
            r.addProperty("withdraw_amount", money(c[2]));
            r.addProperty("freeze_price", money(c[3]));
            List<JsonObject> rec = new ArrayList<>();
            for (User m : users)
                if (m.inviter == u.id) {
                    double sum = 0;
                    for (Commission k : u.commissions) if (k.from == m.id) sum += k.price;
                    JsonObject o = member(m);
                    o.addProperty("commission_price", money(sum));
                    rec.add(o);
                }
            r.add("recommend", list(rec));
            return r;
        });
        on("share/team-member", p -> {
            User u = auth(p);
            List<JsonObject> out = new ArrayList<>();
            int one = 0, two = 0;
            for (User m : users) {
                User parent = user(m.inviter);
                int grade = m.inviter == u.id ? 1 : parent != null && parent.inviter == u.id ? 2 : 0;
                if (grade == 1) one++;
                if (grade == 2) two++;
                JsonObject o = member(m);
                if (grade > 0 && (i(p, "is_grade") == 0 || i(p, "is_grade") == grade)
                        && (i(p, "is_consumption") == 0 || o.get("is_consume").getAsInt() == 1)) out.add(o);
            }
            JsonObject r = ok(), total = new JsonObject();
            total.addProperty("one", one);
            total.addProperty("tow", two);
            r.add("num_total", total);
            r.add("recommend", list(page(out, i(p, "page"), 10)));
            return r;
        });
        on("share/commission-details", p -> {
            User u = auth(p);
            List<JsonObject> out = new ArrayList<>();
            for (Commission k : newestFirst(u.commissions)) {
                if (p.containsKey("status") && k.status != i(p, "status")) continue;
                JsonObject o = member(user(k.from));
                o.addProperty("created_at", fmt(k.created_at, "yyyy-MM-dd HH:mm:ss"));
                o.addProperty("commission_price", money(k.price));
                out.add(o);
            }
            return ok("recommend", out);
        });
        on("message/all", p -> ok("messages", page(newestFirst(auth(p).messages), i(p, "by_no"), 20)));
        on("message/read", p -> {
            for (Message m : auth(p).messages)
                if (("" + m.id).equals(s(p, "message"))) {
                    m.is_readed = 1;
                    return ok();
                }
            throw new Fail("消息不存在");
        });
    }

    /** {all earned, available, withdrawn, frozen} commission of a user. */
    static double[] commission(User u) {
        double all = 0, settled = 0, frozen = 0, out = 0;
        for (Commission k : u.commissions) {
            all += k.price;
            if (k.status == 20) settled += k.price;
            else frozen += k.price;
        }
        for (Withdraw w : u.withdraws) if (w.withdraw_type == 1 && w.status != 2) out += num(w.amount);
        return new double[]{all, settled - out, out, frozen};
    }

    JsonObject member(User m) {
        boolean paid = false;
        for (Order o : orders) paid |= o.passenger == m.id && o.stroke_status == 80;
        JsonObject o = new JsonObject();
        o.addProperty("real_name", m.nickname);
        o.addProperty("avatar", avatarUrl(m));
        o.addProperty("is_consume", paid ? 1 : 0);
        o.addProperty("is_sigin", 1);
        o.addProperty("created_at", fmt(m.createdAt, "yyyy-MM-dd HH:mm:ss"));
        return o;
    }

    // ---------------------------------------------------------------- driver's trips, routes, places

    void onHitch() {
        on("price/shunfengche-calculate-price", p -> {
            double rate = i(p, "service_type") == 11 ? 1.6 : i(p, "service_type") == 12 ? 2.0 : 0;
            if (rate == 0) throw new Fail("服务类型错误");
            if (num(p.get("distance")) <= 0) throw new Fail("路程距离不正确");
            if (i(p, "num") < 1) throw new Fail("乘车人数不正确");
            double factor = Math.max(0.8, 1 - 0.05 * (i(p, "num") - 1));
            JsonObject r = ok();
            r.addProperty("price", money((10 + num(p.get("distance")) / 1000 * rate) * factor));
            return r;
        });
        on("shunfengche/publish-shunfengche", p -> {
            User u = auth(p);
            int type = i(p, "service_type");
            if (type != 11 && type != 12) throw new Fail("服务类型错误");
            if (s(p, "origin").isEmpty() || s(p, "destination").isEmpty()) throw new Fail("起点或终点不能为空");
            if (i(p, "seat_num") < 1) throw new Fail("座位数不能为0");
            if (i(p, "start_time") < now() - 600) throw new Fail("出发时间不能早于当前时间");
            if (num(p.get("reference_price")) <= 0) throw new Fail("价格不正确");
            for (Trip t : trips) if (t.user_id == u.id && t.is_start == 1) throw new Fail("已有接单行程");
            Trip t = new Trip();
            t.id = ++ids;
            t.user_id = u.id;
            t.is_driver = 1;
            t.service_type = type;
            t.origin = s(p, "origin");
            t.origin_lat = s(p, "origin_lat");
            t.origin_lon = s(p, "origin_lon");
            t.destination = s(p, "destination");
            t.destination_lat = s(p, "destination_lat");
            t.destination_lon = s(p, "destination_lon");
            t.seat_num = t.max_num = i(p, "seat_num");
            t.start_time = i(p, "start_time");
            t.reference_price = money(num(p.get("reference_price")));
            t.price = money(num(p.get("price")));
            t.offer_distance = i(p, "offer_distance");
            t.offer_duration = i(p, "offer_duration");
            t.created_at = now();
            trips.add(t);
            JsonObject r = ok(), bean = tree(t);
            bean.addProperty("mobile", u.mobile_phone);
            r.add("shunfengche", bean);
            return r;
        });
        on("shunfengche/get-current-shunfengcheid", p -> {
            User u = auth(p);
            JsonObject r = ok();
            for (Trip t : newestFirst(trips))
                if (t.user_id == u.id && t.is_start < 2) {
                    r.add("shunfengche", tree(t));
                    break;
                }
            return r;
        });
        on("shunfengche/downwind-stroke", p -> {
            User u = auth(p);
            for (Trip t : newestFirst(trips))
                if (t.user_id == u.id && t.service_type == 11 && t.is_start < 2) {
                    JsonObject r = tree(t);
                    r.addProperty("succeed", 1);
                    r.addProperty("start_time", fmt(t.start_time, "yyyy-MM-dd HH:mm"));
                    r.addProperty("price", money(effectivePrice(t)));
                    r.addProperty("request_num", t.seat_num);  // the app reads it here as the trip's free seats
                    return r;
                }
            throw new Fail("未有行程");
        });
        on("shunfengche/get-underway-order", p -> {
            User u = auth(p);
            for (Trip t : newestFirst(trips))
                if (t.user_id == u.id && t.is_start == 1) {
                    JsonObject r = ok();
                    r.addProperty("service_type", t.service_type);
                    r.addProperty("shunfengche_id", t.id);
                    return r;
                }
            throw new Fail("未有行程");
        });
        on("shunfengche/delete-travel", p -> {
            cancelTrip(ownTrip(auth(p), i(p, "shunfengche_id")));
            return ok();
        });
        on("orderlist/received", p -> {
            User u = auth(p);
            List<JsonObject> out = new ArrayList<>();
            for (Trip t : newestFirst(trips))
                if (t.user_id == u.id) {
                    JsonObject o = tree(t);
                    o.addProperty("nickname", u.nickname);
                    out.add(o);
                }
            return ok("orders", page(out, i(p, "by_no"), 10));
        });
        on("shunfengche/add-common-route", p -> {
            User u = auth(p);
            if (s(p, "label").isEmpty()) throw new Fail("路线名称不能为空");
            if (s(p, "origin_lat").isEmpty() || s(p, "destination_lat").isEmpty()) throw new Fail("路线信息不全");
            Route r = new Route();
            r.id = ++ids;
            r.service_type = i(p, "service_type");
            r.origin = s(p, "origin");
            r.origin_lat = s(p, "origin_lat");
            r.origin_lon = s(p, "origin_lon");
            r.destination = s(p, "destination");
            r.destination_lat = s(p, "destination_lat");
            r.destination_lon = s(p, "destination_lon");
            r.label = s(p, "label");
            r.start_time = now();
            u.routes.add(r);
            return ok();
        });
        on("shunfengche/common-route-list", p -> {
            List<Route> out = new ArrayList<>();
            for (Route r : auth(p).routes) if (r.service_type == i(p, "service_type")) out.add(r);
            return ok("route", out);
        });
        on("shunfengche/delete-common-route", p -> {
            User u = auth(p);
            for (Route r : u.routes)
                if (r.id == i(p, "route_id")) {
                    u.routes.remove(r);
                    return ok();
                }
            throw new Fail("路线不存在");
        });
        on("shunfengche/commonly-used-address", p -> {
            User u = auth(p);
            int code = i(p, "address_code");
            if (code != 0 && code != 1) throw new Fail("地址类型错误");
            if (s(p, "address").isEmpty() || s(p, "lat").isEmpty()) throw new Fail("地址不能为空");
            Place pl = new Place();
            pl.address = s(p, "address");
            pl.lat = s(p, "lat");
            pl.lon = s(p, "lon");
            u.places[code] = pl;
            return ok();
        });
        on("shunfengche/acquire-common-address", p -> {
            User u = auth(p);
            int code = i(p, "address_code");
            if (code != 0 && code != 1) throw new Fail("地址类型错误");
            // Nothing saved is a plain success without address_common: the app keeps its placeholder.
            JsonObject r = ok();
            if (u.places[code] != null) r.add("address_common", tree(u.places[code]));
            return r;
        });
    }

    // ---------------------------------------------------------------- passengers and orders

    JsonObject passengerBean(Trip t) {
        User u = user(t.user_id);
        JsonObject o = tree(t);
        o.addProperty("mobile", u.mobile_phone);
        o.addProperty("nickname", u.nickname);
        o.addProperty("gender", u.gender);
        o.addProperty("avatar", u.avatarUrl == null ? "" : u.avatarUrl);
        return o;
    }

    /** Open passengers' trips of a service type near the given ends (50 km), sorted. */
    List<JsonObject> candidates(int type, String oLat, String oLon, String dLat, String dLon, int seats, int sort, int page, int count) {
        List<Trip> found = new ArrayList<>();
        for (Trip t : trips)
            if (t.is_driver == 0 && t.is_start == 0 && t.service_type == type && t.start_time > now() - 3600
                    && t.seat_num >= seats && !taken(t)
                    && (oLat.isEmpty() || km(oLat, oLon, t.origin_lat, t.origin_lon) <= 50)
                    && (dLat.isEmpty() || km(dLat, dLon, t.destination_lat, t.destination_lon) <= 50)) found.add(t);
        Collections.sort(found, (a, b) -> {
            if (sort == 1 && !dLat.isEmpty())
                return Double.compare(km(dLat, dLon, a.destination_lat, a.destination_lon), km(dLat, dLon, b.destination_lat, b.destination_lon));
            if (sort == 2) return Double.compare(effectivePrice(b), effectivePrice(a));
            if (sort == 3) return a.start_time - b.start_time;
            return b.id - a.id;
        });
        List<JsonObject> out = new ArrayList<>();
        for (Trip t : page(found, page, count)) out.add(passengerBean(t));
        return out;
    }

    JsonObject peer(Order o) {
        Trip pt = trip(o.passengerTrip);
        User pu = user(o.passenger);
        JsonObject r = new JsonObject(), from = new JsonObject(), to = new JsonObject();
        r.addProperty("order_id", o.id);
        r.addProperty("employer", pu.id);
        r.addProperty("avatar", avatarUrl(pu));
        r.addProperty("real_name", pu.nickname);
        r.addProperty("mobile", pu.mobile_phone);
        r.addProperty("stroke_status", o.stroke_status);
        r.addProperty("is_evaluation", o.is_evaluation);
        from.addProperty("building", pt.origin);
        to.addProperty("building", pt.destination);
        r.add("origin", from);
        r.add("destination", to);
        return r;
    }

    void onTrip() {
        on("shunfengche/shunfengche-list", p -> {
            Trip dt = trip(i(p, "stroke_id"));
            return ok("shunfengches", dt == null
                    ? candidates(i(p, "service_type"), "", "", "", "", 1, i(p, "sort"), i(p, "by_no"), Math.max(1, i(p, "count")))
                    : candidates(i(p, "service_type"), dt.origin_lat, dt.origin_lon, dt.destination_lat, dt.destination_lon,
                    1, i(p, "sort"), i(p, "by_no"), Math.max(1, i(p, "count"))));
        });
        on("shunfengche/search-the-trip", p -> ok("shunfengches", candidates(i(p, "service_type"), s(p, "origin_lat"),
                s(p, "origin_lon"), s(p, "destination_lat"), s(p, "destination_lon"), Math.max(1, i(p, "seat_num")),
                i(p, "sort"), i(p, "by_no"), Math.max(1, i(p, "count")))));
        on("shunfengche/riding-request", p -> {
            User u = auth(p);
            if (u.certState == null || u.certState != 1) throw new Fail("您还没有通过车主认证");
            Trip pt = trip(i(p, "shunfengche_id"));
            if (pt == null || pt.is_driver != 0 || pt.is_start != 0) throw new Fail("乘客行程不存在");
            if (taken(pt)) throw new Fail("该乘客已被其他车主接单");
            Trip dt = ownTrip(u, i(p, "drivershunfengche_id"));
            if (dt.is_start > 1) throw new Fail("行程已结束");
            if (dt.service_type != pt.service_type) throw new Fail("服务类型不一致");
            if (dt.seat_num < pt.seat_num) throw new Fail("座位数不足");
            for (Order o : orders)
                if (o.driverTrip == dt.id && o.passengerTrip == pt.id && active(o)) throw new Fail("您已经发送过请求,请耐心等待");
            Order o = newOrder(dt, pt, true);
            o.price = num(pt.price) > 0 ? num(pt.price) : effectivePrice(dt);
            return ok();
        });
        on("shunfengche/stroke-details", p -> {
            Trip pt = trip(i(p, "shunfengche_id"));
            if (pt == null || pt.is_driver != 0) throw new Fail("行程不存在");
            User pu = user(pt.user_id);
            JsonObject r = ok(), data = tree(pt), user = new JsonObject();
            data.addProperty("created_at", fmt(pt.start_time, "yyyy-MM-dd HH:mm"));
            user.addProperty("nickname", pu.nickname);
            user.addProperty("mobile", pu.mobile_phone);
            user.addProperty("gender", pu.gender);
            user.addProperty("age", pu.age);
            user.addProperty("avatar", pu.avatarUrl == null ? "" : pu.avatarUrl);
            r.add("data", data);
            r.add("user", user);
            return r;
        });
        on("shunfengche/reply", p -> {
            User u = auth(p);
            Order o = null;
            for (Order x : orders) if (x.order_sn.equals(s(p, "order_sn")) && x.driver == u.id) o = x;
            if (o == null) throw new Fail("订单不存在");
            if (o.fromDriver || o.stroke_status != 10) throw new Fail("该请求已处理");
            if (i(p, "response_code") == 1) {
                reserve(o);
                o.stroke_status = 20;
            } else o.stroke_status = 25;
            JsonObject r = ok();
            r.addProperty("order_id", o.driverTrip);
            r.addProperty("seat_num", trip(o.driverTrip).seat_num);
            return r;
        });
        on("downind/is-orders", p -> {
            Trip t = trip(i(p, "stroke_id"));
            if (t != null && t.is_driver == 0)
                for (Order o : orders) if (o.passengerTrip == t.id && active(o)) t = trip(o.driverTrip);
            if (t == null || t.is_driver != 1) throw new Fail("行程不存在");
            t.is_orders = 1;
            return ok();
        });
        on("downind/downind-info", p -> {
            Trip t = trip(i(p, "stroke_id"));
            if (t == null || t.is_driver != 1) throw new Fail("行程不存在");
            for (Order o : orders)
                if (o.driverTrip == t.id && active(o) && o.stroke_status >= 20 && t.is_start > 0) {
                    Trip pt = trip(o.passengerTrip);
                    User pu = user(o.passenger);
                    JsonObject r = tree(pt);
                    r.addProperty("succeed", 1);
                    r.addProperty("real_name", pu.nickname);
                    r.addProperty("avatar", avatarUrl(pu));
                    r.addProperty("gender", pu.gender);
                    r.addProperty("mobile", pu.mobile_phone);
                    r.addProperty("start_time", fmt(t.start_time, "yyyy-MM-dd HH:mm"));
                    r.addProperty("request_num", t.request_num);
                    return r;
                }
            throw new Fail("行程未开始");
        });
        on("downind/peer-people", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (Order o : orders) if (o.driverTrip == i(p, "stroke_id") && o.stroke_status != 25) out.add(peer(o));
            return ok("peer_people", out);
        });
        on("downind/stroke-status", p -> {
            JsonObject r = ok();
            if (p.containsKey("order_id")) {
                Order o = order(i(p, "order_id"));
                if (o.passenger != i(p, "user_id")) throw new Fail("乘客信息不符");
                int to = i(p, "stroke_status");
                if (to == 40 && (o.stroke_status == 30 || o.stroke_status == 40)) {
                    r.addProperty("message", "已通知乘客您已到达上车地点");
                } else if (to == 70 && o.stroke_status == 60) {
                    r.addProperty("message", "已到达终点,已提醒乘客支付尾款");
                } else throw new Fail("订单状态不正确");
                o.stroke_status = to;
                } else {
                Trip t = trip(i(p, "stroke_id"));
                if (t == null || t.is_driver != 1) throw new Fail("行程不存在");
                if (!"90".equals(s(p, "stroke_status"))) throw new Fail("订单状态不正确");
                cancelTrip(t);
                r.addProperty("message", "行程已取消");
            }
            return r;
        });
        on("downind/comments", p -> {
            Order o = order(i(p, "order_id"));
            JsonObject r = ok();
            r.addProperty("order_id", o.id);
            r.addProperty("transaction_price", money(o.price * o.seats));
            return r;
        });
        on("comment/send", p -> {
            User u = auth(p);
            Order o = order(i(p, "order_id"));
            if (o.driver != u.id) throw new Fail("订单不存在");
            if (o.stroke_status != 80) throw new Fail("订单未完成,不能评价");
            if (o.is_evaluation == 1) throw new Fail("您已评价过该乘客");
            if (i(p, "rank") < 1 || i(p, "rank") > 5) throw new Fail("评价星级不正确");
            o.is_evaluation = 1;
            o.rank = i(p, "rank");
            o.comment = s(p, "content");
            return ok();
        });
    }

    Order newOrder(Trip dt, Trip pt, boolean fromDriver) {
        Order o = new Order();
        o.id = ++ids;
        o.order_sn = fmt(now(), "yyyyMMddHHmmss") + o.id;
        o.driverTrip = dt.id;
        o.passengerTrip = pt.id;
        o.driver = dt.user_id;
        o.passenger = pt.user_id;
        o.fromDriver = fromDriver;
        o.seats = pt.seat_num;
        o.stroke_status = 10;
        orders.add(o);
        return o;
    }

    // ---------------------------------------------------------------- seed

    void seed() {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                Backend.class.getResourceAsStream("/standin/seed.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("phone").getAsString(), o.get("password").getAsString());
            u.nickname = o.get("nickname").getAsString();
            u.age = o.get("age").getAsInt();
            u.gender = o.get("gender").getAsInt();
            if (o.has("avatar")) u.avatarUrl = o.get("avatar").getAsString();
            if (o.has("identity_card")) u.identityCard = o.get("identity_card").getAsString();
            if (o.has("certified")) u.certState = o.get("certified").getAsInt();
            if (o.has("balance")) u.balance = o.get("balance").getAsDouble();
            if (o.has("inviter")) u.inviter = byPhone(o.get("inviter").getAsString()).id;
        }
        for (JsonElement e : seed.getAsJsonArray("trips")) {
            JsonObject o = e.getAsJsonObject();
            Trip t = gson.fromJson(o, Trip.class);  // service type, ends and seats under their own keys
            t.id = ++ids;
            t.user_id = byPhone(o.get("phone").getAsString()).id;
            t.max_num = t.seat_num;
            t.start_time = now() + (int) (o.get("hours_from_now").getAsDouble() * 3600);
            t.reference_price = t.price = money(o.get("price").getAsDouble());
            t.created_at = now();
            trips.add(t);
        }
    }
}
