/*
 * Runs an HTTP server whose handler picks a route by path prefix. Avatar bytes and QR code images
 * are served directly, /control/ calls drive the passenger side of an order, and /api/ paths go to
 * a handler looked up in Backend's api map. Backend state is read and changed only while holding
 * the lock on the single Backend instance, so tests can call the methods here while server threads
 * handle requests.
 */
package standin.api;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import standin.api.Model.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own API server, run in-process on 127.0.0.1: form-encoded POSTs under
 * /api/&lt;path&gt; (see Backend), GET /uploadFile/avatar/&lt;name&gt; for uploaded avatars,
 * GET /qrcode/&lt;uid&gt;.png for a user's QR code (of the invitation link the app shares), and
 * POST /control/&lt;name&gt; for the passengers' side (the other people's app) in runs and tests.
 */
public class ApiServer {

    /** Receives what the real service would push to a driver; extrasJson is shaped as GuestRequestExtra. */
    public interface PushSink {
        void push(int uid, String title, String extrasJson);
    }

    private final Backend b = new Backend();
    private HttpServer server;
    private int port;

    public static ApiServer start(int port) {
        ApiServer s = new ApiServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // With port 0 the system picks a free port, so the real port is read back here before the
        // root URL is built from it.
        s.port = s.server.getAddress().getPort();
        s.b.root = "http://127.0.0.1:" + s.port + "/";
        s.b.seed();
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return b.root + "api/";
    }

    public void stop() {
        server.stop(0);
    }

    public void setPushSink(PushSink sink) {
        b.sink = sink;
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- state for tests

    public String lastCode(String phone) {
        synchronized (b) {
            return b.lastCodes.get(phone);
        }
    }

    public User user(String phone) {
        synchronized (b) {
            return b.byPhone(phone);
        }
    }

    /** The trips published by the user with this phone, oldest first. */
    public List<Trip> trips(String phone) {
        synchronized (b) {
            List<Trip> out = new ArrayList<>();
            User u = b.byPhone(phone);
            for (Trip t : b.trips) if (u != null && t.user_id == u.id) out.add(t);
            return out;
        }
    }

    /** The requests/orders on a driver's trip, oldest first. */
    public List<Order> orders(int driverTripId) {
        synchronized (b) {
            List<Order> out = new ArrayList<>();
            for (Order o : b.orders) if (o.driverTrip == driverTripId) out.add(o);
            return out;
        }
    }

    // ---------------------------------------------------------------- the passengers' side

    /** A passenger asks to join a driver's trip; the driver gets a message and a push (state 1). */
    public int join(int passengerTripId, int driverTripId) {
        synchronized (b) {
            Trip pt = b.trip(passengerTripId), dt = b.trip(driverTripId);
            if (pt == null || pt.is_driver != 0 || pt.is_start != 0 || b.taken(pt)) throw new Backend.Fail("乘客行程不存在");
            if (dt == null || dt.is_driver != 1 || dt.is_start > 1) throw new Backend.Fail("行程不存在");
            if (dt.service_type != pt.service_type) throw new Backend.Fail("服务类型不一致");
            if (dt.seat_num < pt.seat_num) throw new Backend.Fail("座位数不足");
            for (Order o : b.orders)
                if (o.driverTrip == dt.id && o.passengerTrip == pt.id && Backend.active(o)) throw new Backend.Fail("已发送过请求");
            Order o = b.newOrder(dt, pt, false);
            o.price = Backend.effectivePrice(dt);
            b.push(o, 1, "乘客请求加入您的行程");
            return o.id;
        }
    }

    /** The passenger agrees to (20) or refuses (25) a driver's riding request. */
    public void answer(int orderId, boolean agree) {
        synchronized (b) {
            Order o = b.order(orderId);
            if (!o.fromDriver || o.stroke_status != 10) throw new Backend.Fail("该请求已处理");
            if (agree) {
                b.reserve(o);
                o.stroke_status = 20;
                b.push(o, 20, "乘客同意了您的请求,正在支付预定金");
            } else {
                o.stroke_status = 25;
                b.push(o, 25, "乘客拒绝了您的请求");
            }
        }
    }

    /** The passenger pays: the deposit after agreeing (30), the fare at the destination (80). */
    public void pay(int orderId) {
        synchronized (b) {
            Order o = b.order(orderId);
            Trip t = b.trip(o.driverTrip);
            if (o.stroke_status == 20) {
                o.stroke_status = 30;
                if (t.is_start == 0) t.is_start = 1;
                b.push(o, 30, "乘客已付定金");
                return;
            }
            if (o.stroke_status != 70) throw new Backend.Fail("当前订单不能支付");
            o.stroke_status = 80;
            double amount = o.price * o.seats;
            User driver = b.user(o.driver), passenger = b.user(o.passenger);
            driver.balance += amount;
            Trip pt = b.trip(o.passengerTrip);
            Bill bill = new Bill();
            bill.id = ++b.ids;
            bill.created_at = Backend.now();
            bill.type = t.service_type == 12 ? "城际车" : "顺风车";
            bill.title = bill.type + "收入";
            bill.change = amount;
            bill.current_balance = Backend.money(driver.balance);
            bill.order_sn = o.order_sn;
            bill.location = pt.origin;
            bill.destination = pt.destination;
            bill.num = o.seats;
            bill.net_receipt = Backend.money(amount);
            bill.pay_code = 2;
            driver.bills.add(bill);
            User inviter = b.user(passenger.inviter);
            if (inviter != null) {
                Commission k = new Commission();
                k.from = passenger.id;
                // This gives 10% of the fare, rounded to cents: an amount of 45.5 becomes
                // Math.round(455) / 100.0, which is 4.55.
                k.price = Math.round(amount * 10) / 100.0;
                k.status = 20;
                k.created_at = Backend.now();
                inviter.commissions.add(k);
            }
            b.settle(t);
            b.push(o, 80, "乘客已完成支付");
        }
    }

    /** The passenger gets in at the pickup point (order 60, push state 50). */
    public void board(int orderId) {
        synchronized (b) {
            Order o = b.order(orderId);
            if (o.stroke_status != 30 && o.stroke_status != 40) throw new Backend.Fail("当前订单不能上车");
            o.stroke_status = 60;
            b.push(o, 50, "乘客已经上车");
        }
    }

    /** The passenger rates the driver after paying (push state 85). */
    public void rate(int orderId, int rank) {
        synchronized (b) {
            Order o = b.order(orderId);
            if (o.stroke_status != 80 || o.passengerRank != 0) throw new Backend.Fail("当前订单不能评价");
            if (rank < 1 || rank > 5) throw new Backend.Fail("评价星级不正确");
            o.passengerRank = rank;
            b.push(o, 85, "乘客已评价司机");
        }
    }

    /** The passenger cancels before getting in (push state 90). */
    public void cancel(int orderId) {
        synchronized (b) {
            Order o = b.order(orderId);
            if (o.stroke_status > 40 || !Backend.active(o)) throw new Backend.Fail("当前订单不能取消");
            if (o.stroke_status >= 20) {
                Trip t = b.trip(o.driverTrip);
                t.seat_num += o.seats;
                t.request_num -= o.seats;
            }
            o.stroke_status = 90;
            b.push(o, 90, "乘客已取消行程");
        }
    }

    /** The certification review (web form, outside the app) ends: 0 checking, 1 passed, 2 refused. */
    public void certify(String phone, int state) {
        synchronized (b) {
            User u = b.byPhone(phone);
            if (u == null) throw new Backend.Fail("该手机号未注册");
            u.certState = state;
            b.message(u, 1, "您的车主认证" + (state == 1 ? "已审核通过" : state == 0 ? "正在审核中" : "未通过审核"));
        }
    }

    private JsonObject control(String name, Map<String, String> p) {
        JsonObject r = Backend.ok();
        int id = Backend.i(p, "order_id");
        switch (name) {
            case "join":
                r.addProperty("order_id", join(Backend.i(p, "passenger_trip"), Backend.i(p, "driver_trip")));
                break;
            case "answer":
                answer(id, Backend.i(p, "agree") == 1);
                break;
            case "pay":
                pay(id);
                break;
            case "board":
                board(id);
                break;
            case "rate":
                rate(id, Backend.i(p, "rank"));
                break;
            case "cancel":
                cancel(id);
                break;
            case "certify":
                certify(Backend.s(p, "phone"), Backend.i(p, "state"));
                break;
            default:
                return null;
        }
        return r;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        if (path.startsWith("/uploadFile/avatar/")) {
            byte[] file;
            synchronized (b) {
                file = b.files.get(path.substring("/uploadFile/avatar".length()));
            }
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
            return;
        }
        if (path.startsWith("/qrcode/")) {
            // The substring bounds strip the "/qrcode/" prefix and the 4-character ".png" suffix,
            // so /qrcode/12.png encodes the link ending in 12.
            send(ex, 200, qr("http://api.rideshare.example/web/share-invitation/" + path.substring(8, path.length() - 4)), "image/png");
            return;
        }
        Map<String, String> p = new HashMap<>();
        byte[] upload = parse(ex.getRequestHeaders().getFirst("Content-Type"), body, p);
        JsonObject reply;
        try {
            if (path.startsWith("/control/")) {
                reply = control(path.substring(9), p);
            } else {
                Backend.H h = path.startsWith("/api/") ? b.api.get(path.substring(5)) : null;
                synchronized (b) {
                    // The upload field is shared by all handlers, so it is set and consumed under
                    // the same lock. That way a handler sees only the file part of its own
                    // request.
                    b.upload = upload;
                    reply = h == null ? null : h.run(p);
                }
            }
        } catch (Backend.Fail f) {
            reply = new JsonObject();
            reply.addProperty("succeed", 0);
            reply.addProperty("error_desc", f.getMessage());
        }
        System.out.println("[api] " + path + " " + p + " -> " + (reply == null ? 404 : reply));
        if (reply == null) send(ex, 404, new byte[0], "text/plain");
        else send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    /** A PNG of the QR code of this text, 4 px a module. */
    private static byte[] qr(String text) throws IOException {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth() * 4, m.getHeight() * 4, BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, m.get(x / 4, y / 4) ? 0 : 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange that the response has no body, so an empty 404 sends
        // headers only.
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    /** Fills p with the form or multipart text fields; returns the bytes of a file part, if any. */
    private static byte[] parse(String type, byte[] body, Map<String, String> p) throws UnsupportedEncodingException {
        if (type != null && type.startsWith("multipart/")) {
            byte[] file = null;
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            for (String part : raw.split(Pattern.quote("--" + boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(sep < 0 ? "" : part.substring(0, sep));
                if (!m.find()) continue;
                String content = part.substring(sep + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, sep).contains("filename=")) file = bytes;
                else p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
            return file;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' and pairs that start with '=' are dropped, so "a=1&b&=2" yields
            // only a=1.
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return null;
    }
}
