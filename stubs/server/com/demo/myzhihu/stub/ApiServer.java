/*
 * Stand-in for the hosts the app talks to, which can't be reached here: the
 * api.kanzhihu.com JSON API, the answer-page host (www.zhihu.com) and the
 * picture hosts. Runs and tests call ApiServer.start(), which also sets the
 * JVM's http proxy properties to this server, so every http:// request of the
 * app, for any host, arrives here and is answered by path only.
 */
package com.demo.myzhihu.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {

    /** Every decoded path asked, in order. */
    public static final List<String> PATHS = Collections.synchronizedList(new ArrayList<>());

    static final String[] NAMES = {"yesterday", "recent", "archive"};

    /** hash, name, signature, agree, thanks, answer, followers; most agrees first. */
    static final String[][] USERS = {
        {"c3d4e5f60718293a", "王小明", "小明的日常", "87000", "12000", "410", "93000"},
        {"e5f60718293a4b5c", "赵六", "历史爱好者", "64000", "9900", "270", "58000"},
        {"a1b2c3d4e5f60718", "张三", "写代码的张三", "52000", "8100", "320", "41000"},
        {"b2c3d4e5f6071829", "李四", "喜欢读书", "31000", "5200", "150", "22000"},
        {"d4e5f60718293a4b", "王小红", "画画和旅行", "15000", "2600", "90", "9800"},
    };

    private static final Gson GSON = new Gson();
    private static HttpServer server;

    /** Starts the server once and points the JVM's http proxy at it; returns the port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", ApiServer::handle);
                s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "api-stub");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), UTF_8);
        PATHS.add(path);
        Object reply = route(path, path.split("/", -1));
        int code = reply == null ? 404 : 200;
        String type = "text/html; charset=utf-8";
        if (reply instanceof Map) {
            reply = GSON.toJson(reply);
            type = "application/json; charset=utf-8";
        } else if (reply instanceof byte[]) {
            type = "image/png";
        } else if (reply == null) {
            reply = "not found: " + path;
            type = "text/plain; charset=utf-8";
        }
        byte[] bytes = reply instanceof String ? ((String) reply).getBytes(UTF_8) : (byte[]) reply;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns a Map (JSON), a String (HTML), a byte[] (PNG) or null (404). */
    private static Object route(String path, String[] seg) throws IOException {
        String first = seg.length > 1 ? seg[1] : "";
        String arg = seg.length > 2 ? seg[2] : "";
        switch (first + "/" + seg.length) {
            case "getposts/3":
                return posts(arg);
            case "getpostanswers/4":
                return answers(arg, seg[3]);
            case "topuser/3":
                return arg.equals("agreei") ? topUsers() : null;
            case "searchuser/2":
            case "searchuser/3":
                return search(arg);
            case "userdetail2/3":
                return userDetail(arg);
            case "question/5":
                return seg[3].equals("answer") && isAnswer(arg, seg[4]) ? page(arg, seg[4]) : null;
            default:
                // Any path ending in .png, on any host, gets a generated 64x64 picture of one
                // colour chosen by the path's hash code, whereas the real picture hosts return the
                // stored image for that address.
                return path.endsWith(".png") && !List.of(seg).contains("..") ? png(path.hashCode()) : null;
        }
    }

    private static Map<String, Object> posts(String seconds) {
        if (!seconds.matches("-?\\d{1,15}")) {
            return map("error", "bad time: " + seconds);
        }
        List<Object> list = new ArrayList<>();
        for (int d = 1; d <= 3; d++) {
            Date day = new Date(Long.parseLong(seconds) * 1000 - d * 86400000L);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day);
            for (String name : NAMES) {
                list.add(map("date", date, "name", name,
                        "pic", "http://api.kanzhihu.com/post-" + name + "-" + date.replace("-", "") + ".png",
                        "excerpt", date + " 的 " + name + " 精选，值得一读。"));
            }
        }
        return map("error", "", "count", String.valueOf(list.size()), "posts", list);
    }

    /** questionid = yyyyMMdd + nameIndex + answerIndex; answerid = questionid + "7" (+ "0": removed). */
    private static Map<String, Object> answers(String date, String name) {
        int n = List.of(NAMES).indexOf(name);
        if (n < 0 || !validDate(date)) {
            return map("error", "no such post: " + date + "/" + name);
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String q = date + n + i;
            String[] u = USERS[(3 * n + i) % USERS.length];
            list.add(map("title", date + " " + name + " 第" + (i + 1) + "个问题",
                    "questionid", q, "answerid", q + "7", "authorname", u[1], "authorhash", u[0],
                    "avatar", avatar(u[0]), "vote", String.valueOf(1000 - 100 * i + 10 * n)));
        }
        return map("error", "", "answers", list);
    }

    private static Map<String, Object> topUsers() {
        List<Object> list = new ArrayList<>();
        for (String[] u : USERS) {
            list.add(map("hash", u[0], "name", u[1], "avatar", avatar(u[0]), "agree", u[3]));
        }
        return map("error", "", "topuser", list);
    }

    private static Map<String, Object> search(String text) {
        List<Object> list = new ArrayList<>();
        for (String[] u : USERS) {
            if (!text.isEmpty() && u[1].contains(text)) {
                list.add(map("hash", u[0], "name", u[1], "avatar", avatar(u[0]), "signature", u[2]));
            }
        }
        return list.isEmpty() ? map("error", "no user matches: " + text) : map("error", "", "users", list);
    }

    /** Top answers of user k: questions 20261201 + (k % 3) + 0/1, and column /p/9000k. */
    private static Map<String, Object> userDetail(String hash) {
        for (int k = 0; k < USERS.length; k++) {
            String[] u = USERS[k];
            if (u[0].equals(hash)) {
                List<Object> top = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    String q = "20261201" + (k % 3) + i;
                    top.add(map("title", u[1] + " 的高赞回答 " + (i + 1), "agree", (5 - i) + "000",
                            "link", "/question/" + q + "/answer/" + q + "7", "ispost", "0"));
                }
                top.add(map("title", u[1] + " 的文章", "agree", "2500", "link", "/p/9000" + k, "ispost", "1"));
                return map("error", "", "name", u[1], "avatar", avatar(u[0]), "signature", u[2],
                        "detail", map("agree", u[3], "thanks", u[4], "answer", u[5], "followers", u[6]),
                        "topanswers", top);
            }
        }
        return map("error", "no such user: " + hash);
    }

    private static boolean isAnswer(String q, String a) {
        return q.matches("\\d{8}[0-2]{2}") && validDate(q.substring(0, 8)) && a.matches(q + "[70]");
    }

    private static String page(String q, String a) {
        String[] u = USERS[(3 * (q.charAt(8) - '0') + q.charAt(9) - '0') % USERS.length];
        String answer = a.endsWith("0") ? "<p>回答已删除</p>" : "<span class=\"RichText\">"
                + "<p>回答 " + a + "，作者 <a href=\"//www.zhihu.com/people/" + u[0] + "\">" + u[1] + "</a></p>"
                + "<p><a href=\"http://example.org/x\">参考</a></p>"
                + "<img src=\"data:image/gif;base64,R0lGODlhAQABAAAAACw=\" "
                + "data-actualsrc=\"http://api.kanzhihu.com/answer-" + a + ".png\">"
                + "</span>";
        // The generated page has only a question description block and one answer block, whereas
        // the real answer pages of the host carry far more markup.
        return "<html><head><meta charset=\"utf-8\"></head><body>\n"
                + "<div class=\"QuestionHeader-description\"><span class=\"RichText\">"
                + "问题 " + q + " 的描述 <a href=\"//www.zhihu.com/question/" + q + "\">问题</a>"
                + "</span></div>\n<div class=\"AnswerItem-content\">" + answer + "</div>\n</body></html>\n";
    }

    private static boolean validDate(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            return date.matches("\\d{8}") && f.parse(date) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    private static String avatar(String hash) {
        return "http://api.kanzhihu.com/avatar-" + hash + ".png";
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A 64x64 8-bit RGB PNG of one colour taken from seed. */
    static byte[] png(int seed) throws IOException {
        byte[] row = new byte[1 + 64 * 3];
        for (int x = 1; x < row.length; x += 3) {
            row[x] = (byte) (seed >> 16);
            row[x + 1] = (byte) (seed >> 8);
            row[x + 2] = (byte) seed;
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            for (int y = 0; y < 64; y++) {
                d.write(row);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
