// Part of the stand-in for the app's server: the VIP goods (from the data file goods.tsv), the orders (pre-order,
// cancel) kept in memory, and their payment. Payment goes through WeChat, which is not on
// the device here, so nothing pays: an order stays unpaid unless a test's own call marks it paid (paid), which
// gives its buyer the goods' group, period and rules, as update_info then returns them.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PayService extends Service {
    static final String API = AccountService.API;
    // the pay_tag values of ApiConfig: channelType (WeChat pay) and clientType (the client pay channel)
    static final int PAY_WECHAT = 1;
    static final int PAY_CLIENT = 2;
    // the WeChat merchant settings the server signs pay requests with (placeholders, as the app's own app id is)
    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String MCH_ID = "YOUR_MCH_ID";
    static final String API_KEY = "YOUR_API_KEY";

    static final class Goods {
        int id;
        int classId;
        int detailId;
        int price;
        String name;
        int groupId;
        int days;
        String rules;
    }

    public static final class Order {
        public final int id;
        public final String username;
        public final int goodId;
        // unpaid, paid or cancelled
        public String state = "unpaid";

        Order(int id, String username, int goodId) {
            this.id = id;
            this.username = username;
            this.goodId = goodId;
        }
    }

    private final AccountService account;
    final List<Goods> goods = new ArrayList<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    PayService(AccountService account) throws IOException {
        this.account = account;
        try (InputStream in = PayService.class.getResourceAsStream("goods.tsv")) {
            for (String line : new String(readAll(in), StandardCharsets.UTF_8).split("\n")) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                Goods g = new Goods();
                g.id = Integer.parseInt(f[0]);
                g.classId = Integer.parseInt(f[1]);
                g.detailId = Integer.parseInt(f[2]);
                g.price = Integer.parseInt(f[3]);
                g.name = f[4];
                g.groupId = Integer.parseInt(f[5]);
                g.days = Integer.parseInt(f[6]);
                g.rules = f[7];
                goods.add(g);
            }
        }
    }

    @Override
    void mount(HttpServer http) {
        on(http, API + "/goods_factory/get_class_goods", this::goodsList);
        on(http, API + "/orders_factory/post_pre_order", this::preOrder);
        on(http, API + "/orders_factory/cancel_pay_order", this::cancel);
    }

    // the goods list: a JSON array of {id, class_id, detail_id, price, name, group_id, days}
    private void goodsList(HttpExchange exchange) throws IOException {
        StringBuilder list = new StringBuilder("[");
        for (Goods g : goods) {
            list.append(list.length() == 1 ? "{" : ",{").append("\"id\":").append(g.id)
                    .append(",\"class_id\":").append(g.classId).append(",\"detail_id\":").append(g.detailId)
                    .append(",\"price\":").append(g.price).append(",\"name\":").append(quote(g.name))
                    .append(",\"group_id\":").append(g.groupId).append(",\"days\":").append(g.days).append('}');
        }
        reply(exchange, 200, "application/json;charset=utf-8", list.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    // the pre-order: name, good_id, price, user_openid, user_name, pay_method, agent_tag, web_token, mt_id, pay_tag. The order is
    // kept unpaid; pay_tag 1 answers a WeChat pay request (data object), pay_tag 2 the client channel's order (data string)
    private synchronized void preOrder(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String username;
        synchronized (account) {
            username = account.tokens.get(p.get("web_token"));
        }
        Goods g = find(p.get("good_id"));
        String payTag = p.getOrDefault("pay_tag", "");
        if (username == null || !username.equals(p.get("user_name"))) {
            json(exchange, "status", -1, "data", "未登录");
        } else if (g == null) {
            json(exchange, "status", -1, "data", "商品不存在");
        } else if (!payTag.equals("" + PAY_WECHAT) && !payTag.equals("" + PAY_CLIENT)) {
            json(exchange, "status", -1, "data", "不支持的支付方式");
        } else {
            Order order = new Order(orders.size() + 1, username, g.id);
            orders.put(order.id, order);
            Object data = payTag.equals("" + PAY_WECHAT) ? payRequest(order)
                    : "order_id=" + order.id + "&good_id=" + g.id + "&price=" + g.price;
            json(exchange, "status", 1, "order_id", "" + order.id, "pay_tag", payTag, "data", data);
        }
    }

    // the cancel: order_id, web_token; plain text "success" when the buyer's unpaid order is cancelled
    private synchronized void cancel(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        Order order = orders.get(parseInt(p.get("order_id")));
        String username;
        synchronized (account) {
            username = account.tokens.get(p.get("web_token"));
        }
        boolean cancelled = order != null && order.username.equals(username) && order.state.equals("unpaid");
        if (cancelled) {
            order.state = "cancelled";
        }
        reply(exchange, 200, "text/plain;charset=utf-8", (cancelled ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
    }

    // a test's own call, standing for the payment WeChat never makes here: an unpaid order becomes paid and
    // its buyer gets the goods' group and rules from now for the goods' days
    public synchronized boolean paid(int orderId) {
        Order order = orders.get(orderId);
        if (order == null || !order.state.equals("unpaid")) {
            return false;
        }
        order.state = "paid";
        Goods g = find("" + order.goodId);
        synchronized (account) {
            AccountService.User user = account.users.get(order.username);
            user.groupId = g.groupId;
            user.fromTime = (int) (System.currentTimeMillis() / 1000);
            user.endTime = user.fromTime + g.days * 86400;
            user.rules = g.rules;
        }
        return true;
    }

    private Goods find(String id) {
        for (Goods g : goods) {
            if (("" + g.id).equals(id)) {
                return g;
            }
        }
        return null;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // WeChat's app pay request for a prepay order, signed as WeChat Pay signs: MD5 of the sorted key=value pairs and
    // the API key, in capitals. json() writes this StringBuilder as it is, a nested object.
    private Object payRequest(Order order) {
        Map<String, String> req = new TreeMap<>();
        req.put("appid", APP_ID);
        req.put("partnerid", MCH_ID);
        req.put("prepayid", "wx_prepay_" + order.id);
        req.put("noncestr", new BigInteger(64, random).toString(16));
        req.put("timestamp", "" + System.currentTimeMillis() / 1000);
        req.put("package", "Sign=WXPay");
        StringBuilder signed = new StringBuilder();
        StringBuilder data = new StringBuilder("{");
        for (Map.Entry<String, String> e : req.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            data.append(quote(e.getKey())).append(':').append(quote(e.getValue())).append(',');
        }
        return data.append("\"sign\":").append(quote(md5(signed.append("key=").append(API_KEY).toString()))).append('}');
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
