// Stands in for the reseller's backend server, which can't be had here: a small in-memory server on 127.0.0.1.
package server;

import com.quasarix.otoreport.library.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ResellerServer {

    public static class Member {
        public String kode, token, pass, nama, saldo;
        public String level = "1", komisi = "0", poin = "0", flashnews = "";

        public Member(String kode, String token, String pass, String nama, String saldo) {
            this.kode = kode;
            this.token = token;
            this.pass = pass;
            this.nama = nama;
            this.saldo = saldo;
        }
    }

    private static final String[] ROW_KEYS = {"id", "kode_reseller", "infotujuan", "jenistxt", "infowaktu",
            "jenis", "frekuensi", "tanggal", "tgl", "hari", "status", "kodeproduk", "tujuan", "qty", "enduser",
            "namaproduk", "namaprovider", "descnotujuan", "textnoenduser", "textqty"};
    private static final String[] DAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private static final String[] PERIODS = {"Harian", "Mingguan", "Bulanan"};
    private static final int PAGE_SIZE = 20;

    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> schedules = new HashMap<>();
    private final CryptoHelper crypto = new CryptoHelper();
    private int nextId = 1;
    private long minVersion = -1;
    private HttpServer http;

    public ResellerServer(Member... members) {
        for (Member member : members) {
            this.members.put(member.token, member);
        }
    }

    public synchronized String start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        http.createContext("/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public synchronized void setMinVersion(String version) {
        String[] parts = version == null ? new String[0] : (version + "..").split("\\.", -1);
        minVersion = parts.length < 3 ? -1 : versionNumber(parts[0], parts[1], parts[2]);
    }

    public synchronized Map<String, String> addSchedule(String memberToken, Map<String, String> row) {
        Member member = members.get(memberToken);
        if (member == null) {
            throw new IllegalArgumentException("Unknown member token: " + memberToken);
        }
        Map<String, String> stored = complete(new LinkedHashMap<>(row), member);
        schedules.computeIfAbsent(memberToken, k -> new ArrayList<>()).add(stored);
        return new LinkedHashMap<>(stored);
    }

    public synchronized List<Map<String, String>> schedules(String memberToken) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> row : schedules.getOrDefault(memberToken, new ArrayList<>())) {
            copy.add(new LinkedHashMap<>(row));
        }
        return copy;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = "POST".equalsIgnoreCase(exchange.getRequestMethod()) ? 200 : 405;
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            String form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            body = (code == 200 ? answer(parseForm(form)).toString() : "{}").getBytes(StandardCharsets.UTF_8);
        } catch (Exception ex) {
            code = 500;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private synchronized JSONObject answer(Map<String, String> f) throws Exception {
        if (versionNumber(f.get("V1001"), f.get("V1002"), f.get("V1003")) < minVersion) {
            return new JSONObject().put("0001", "05").put("0101", enc("Pembaruan Tersedia"))
                    .put("0102", enc("Versi aplikasi ini sudah tidak didukung. Silakan perbarui aplikasi Anda."))
                    .put("0103", enc("Perbarui"));
        }
        String token = decrypt(f.get("1001"), "");
        Member member = token == null ? null : members.get(token);
        String action = f.getOrDefault("D0001", "");
        boolean secured = action.equals("1001j") || action.equals("1001s");
        if (member == null || secured && !member.token.equals(decrypt(f.get("1011"), member.pass))) {
            return new JSONObject().put("0001", "04").put("0101", enc("Sesi Berakhir"))
                    .put("0102", enc("Akun Anda tidak dikenali atau sesi telah berakhir. Silakan masuk kembali."));
        }
        switch (action) {
            case "sldr2":
                return banners();
            case "jdwl":
                return listSchedules(member, f);
            case "1001j":
                return saveSchedule(member, f);
            case "1001s":
                return changeStatus(member, f);
            default:
                return reply(member, "01", "Aksi tidak dikenal", null);
        }
    }

    private JSONObject banners() throws Exception {
        try (InputStream in = ResellerServer.class.getResourceAsStream("/server/banners.json")) {
            JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return new JSONObject().put("0001", "00").put("0101", list).put("1001", list.length());
        }
    }

    private JSONObject listSchedules(Member member, Map<String, String> f) throws Exception {
        int offset = Math.max(0, toInt(f.get("0011")));
        String query = decrypt(f.get("0101"), "");
        String filter = query != null && query.startsWith("tujuan=") ? query.substring(7).toLowerCase(Locale.ROOT) : "";
        List<Map<String, String>> matching = new ArrayList<>();
        for (Map<String, String> row : schedules.getOrDefault(member.token, new ArrayList<>())) {
            if (row.get("tujuan").toLowerCase(Locale.ROOT).contains(filter)) {
                matching.add(row);
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = offset; i < Math.min(matching.size(), offset + PAGE_SIZE); i++) {
            rows.put(new JSONObject(matching.get(i)));
        }
        int shown = offset + rows.length();
        return memberFields(new JSONObject(), member).put("0001", "00").put("0101", rows)
                .put("1001", matching.size()).put("0110", shown)
                .put("0111", "Menampilkan " + shown + " dari " + matching.size() + " jadwal");
    }

    private JSONObject saveSchedule(Member member, Map<String, String> f) throws Exception {
        String pass = member.pass;
        boolean edit = "E".equals(f.get("j101"));
        Map<String, String> existing = edit ? find(member, decrypt(f.get("k001"), pass)) : null;
        if (edit && existing == null) {
            return reply(member, "01", "Jadwal tidak ditemukan", null);
        }
        String product = field(f, "1101", pass);
        String target = field(f, "0101", pass);
        String jenis = "2".equals(f.get("3010")) ? "2" : "1";
        Date when = when(field(f, "3110", pass), field(f, "3011", pass), jenis.equals("2"));
        Map<String, String> row = edit ? new LinkedHashMap<>(existing) : new LinkedHashMap<>();
        if (!product.equals(row.get("kodeproduk"))) {
            row.remove("namaproduk");
            row.remove("namaprovider");
        }
        row.put("kodeproduk", product);
        row.put("tujuan", target);
        row.put("enduser", field(f, "1010", pass));
        row.put("qty", field(f, "0100", pass));
        row.put("jenis", jenis);
        row.put("frekuensi", field(f, "3101", pass));
        row.put("tanggal", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(when));
        row.put("hari", field(f, "3001", pass));
        row.put("tgl", field(f, "3111", pass));
        row.put("descnotujuan", field(f, "4001", pass));
        row.put("textnoenduser", field(f, "4010", pass));
        row.put("textqty", field(f, "4110", pass));
        row.remove("jenistxt");
        row.remove("infowaktu");
        row.remove("infotujuan");
        complete(row, member);
        if (edit) {
            existing.clear();
            existing.putAll(row);
        } else {
            schedules.computeIfAbsent(member.token, k -> new ArrayList<>()).add(row);
        }
        return reply(member, "00", "Jadwal " + row.get("infotujuan") + " (" + row.get("infowaktu") + ") "
                + (edit ? "berhasil diubah" : "berhasil dibuat"), "Jadwal Tersimpan");
    }

    private JSONObject changeStatus(Member member, Map<String, String> f) throws Exception {
        String act = field(f, "0101", member.pass);
        Map<String, String> row = find(member, decrypt(f.get("k001"), member.pass));
        if (row == null) {
            return reply(member, "01", "Jadwal tidak ditemukan", null);
        }
        switch (act) {
            case "A":
                row.put("status", "9");
                return reply(member, "00", "Jadwal " + row.get("infotujuan") + " diaktifkan", "Jadwal Aktif");
            case "N":
                row.put("status", "1");
                return reply(member, "00", "Jadwal " + row.get("infotujuan") + " dinonaktifkan", "Jadwal Nonaktif");
            case "D":
                schedules.get(member.token).remove(row);
                return reply(member, "00", "Jadwal " + row.get("infotujuan") + " dihapus", "Jadwal Dihapus");
            default:
                return reply(member, "01", "Aksi tidak dikenal", null);
        }
    }

    private Map<String, String> complete(Map<String, String> row, Member member) {
        for (String key : ROW_KEYS) {
            row.putIfAbsent(key, "");
        }
        if (row.get("id").isEmpty()) {
            row.put("id", String.valueOf(nextId++));
        } else if (row.get("id").matches("\\d{1,9}")) {
            nextId = Math.max(nextId, Integer.parseInt(row.get("id")) + 1);
        }
        fill(row, "kode_reseller", member.kode);
        fill(row, "jenis", "1");
        fill(row, "frekuensi", "2");
        fill(row, "status", "9");
        fill(row, "namaproduk", row.get("kodeproduk"));
        Calendar at = Calendar.getInstance();
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            at.setTime(stamp.parse(row.get("tanggal")));
        } catch (Exception ex) {
            at.add(Calendar.HOUR_OF_DAY, 1);
            at.set(Calendar.SECOND, 0);
            row.put("tanggal", stamp.format(at.getTime()));
        }
        fill(row, "tgl", String.valueOf(Math.min(28, at.get(Calendar.DAY_OF_MONTH))));
        fill(row, "hari", String.valueOf((at.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
        String time = new SimpleDateFormat("HH:mm", Locale.US).format(at.getTime());
        boolean once = !"2".equals(row.get("jenis"));
        int period = Math.max(1, Math.min(3, toInt(row.get("frekuensi"))));
        int day = Math.max(1, Math.min(7, toInt(row.get("hari"))));
        fill(row, "jenistxt", once ? "Sekali" : "Berulang " + PERIODS[period - 1]);
        fill(row, "infowaktu", once
                ? new SimpleDateFormat("d MMM yyyy", Locale.US).format(at.getTime()) + " pukul " + time
                : period == 1 ? "Setiap hari pukul " + time
                : period == 2 ? "Setiap " + DAYS[day - 1] + " pukul " + time
                : "Setiap tanggal " + row.get("tgl") + " pukul " + time);
        String qty = row.get("qty");
        fill(row, "infotujuan", row.get("namaproduk") + " ke " + row.get("tujuan")
                + (qty.isEmpty() || qty.equals("0") ? "" : " x" + qty)
                + (row.get("enduser").isEmpty() ? "" : " (" + row.get("enduser") + ")"));
        return row;
    }

    private static void fill(Map<String, String> row, String key, String value) {
        if (row.get(key) == null || row.get(key).isEmpty()) {
            row.put(key, value == null ? "" : value);
        }
    }

    private static Date when(String date, String time, boolean repeat) {
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy H:mm", Locale.US);
        format.setLenient(false);
        try {
            String day = date.isEmpty() && repeat ? new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date()) : date;
            return format.parse(day + " " + time);
        } catch (Exception ex) {
            return null;
        }
    }

    private Map<String, String> find(Member member, String id) {
        for (Map<String, String> row : schedules.getOrDefault(member.token, new ArrayList<>())) {
            if (row.get("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private JSONObject reply(Member member, String status, String message, String title) throws Exception {
        JSONObject reply = memberFields(new JSONObject(), member).put("0001", status).put("0101", enc(message));
        return title == null ? reply : reply.put("1001", enc(title));
    }

    private static JSONObject memberFields(JSONObject reply, Member member) throws Exception {
        return reply.put("saldo", member.saldo).put("level", member.level).put("komisi", member.komisi)
                .put("poin", member.poin).put("nama", member.nama).put("flashnews", member.flashnews);
    }

    private String field(Map<String, String> f, String key, String pass) {
        String value = decrypt(f.get(key), pass);
        return value == null ? "" : value;
    }

    private String decrypt(String text, String key) {
        try {
            return text == null || text.isEmpty() ? null : new String(crypto.decrypt(text, key), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            return null;
        }
    }

    private String enc(String text) throws Exception {
        return CryptoHelper.encode(crypto.encrypt(text, ""));
    }

    private static long versionNumber(String major, String minor, String patch) {
        return toInt(major) * 1_000_000_000_000L + toInt(minor) * 1_000_000L + toInt(patch);
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
