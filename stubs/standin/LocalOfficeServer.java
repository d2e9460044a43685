// Stand-in for the captain app's HTTP peers: the "local office" server (/bill/*), the table-management
// server (dining/*) and the web print service (/api/v1/webprint/print/stream).
// Run: java -cp ... [-Dport=8085] [-Dprinter.dir=target/printed] [-Dlog=target/localoffice.log]
//      [-Dtables=tables.json] [-Dtable.capacity=4] standin.LocalOfficeServer [port]
// Seed file (optional): [{"tableId":1,"tableName":"T1","capacity":4,"serviceId":1}, ...]
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;

/**
 * Keeps bills, issued bill numbers and tables in memory and answers JSON calls over one HTTP port,
 * after main seeds tables from an optional file. handle collapses repeated and trailing slashes,
 * logs each request and reply to an appended file, and dispatches under a lock on this instance,
 * so the four pool threads never touch the maps at once. Saved bills merge items by id and get
 * their dates rewritten. Bill numbers count per location and repeat for a known device number.
 * BLOCKED and RELEASED events move a table's occupied seats. Runtime errors reply 400, unknown
 * paths 404.
 */
public class LocalOfficeServer {
    static final String JACKSON_DATE = "yyyy-MM-dd HH:mm:ss";     // dates in the app's Jackson requests
    static final String GSON_DATE = "MMM dd, yyyy hh:mm:ss a";    // GsonDateFormatAdapter, used to parse replies
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final File printerDir = new File(System.getProperty("printer.dir", "target/printed"));
    final File logFile = new File(System.getProperty("log", "target/localoffice.log"));
    final int defaultCapacity = Integer.getInteger("table.capacity", 4);

    // bills by deviceBillNumber (as received, dates converted to the Gson format), with their last update time
    final Map<String, JsonObject> bills = new LinkedHashMap<>();
    final Map<String, Date> billUpdated = new LinkedHashMap<>();
    // common bill numbers: per location counter; issued numbers by the deviceBillNumber that asked
    final Map<Long, Long> seqByLocation = new TreeMap<>();
    final Map<String, JsonObject> issued = new LinkedHashMap<>();
    // tables by tableId (TableResponseDto shape), active blocks seqNo -> {tableId, members}
    final Map<Long, JsonObject> tables = new TreeMap<>();
    final Map<Integer, long[]> blocks = new TreeMap<>();
    int lastSeqNo = 0;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8085);
        LocalOfficeServer s = new LocalOfficeServer();
        s.loadTables(System.getProperty("tables"));
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        System.out.println("LocalOfficeServer listening on " + port + ", printer.dir=" + s.printerDir + ", log=" + s.logFile);
    }

    void loadTables(String file) throws IOException {
        if (file == null) return;
        try (FileReader r = new FileReader(file)) {
            for (JsonElement e : new JsonParser().parse(r).getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                JsonObject table = table(t.get("tableId").getAsLong());
                if (t.has("tableName")) table.add("tableName", t.get("tableName"));
                if (t.has("capacity")) table.addProperty("capacity", t.get("capacity").getAsInt());
                if (t.has("serviceId")) table.add("serviceId", t.get("serviceId"));
                table.addProperty("availableSeats", table.get("capacity").getAsInt());
            }
        }
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("(.)/$", "$1");
        String body = read(ex.getRequestBody());
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
        int code = 200;
        String reply;
        try {
            synchronized (this) {
                switch (path) {
                    case "/bill/addorupdate": reply = addOrUpdate(body); break;
                    case "/bill/retrivebill": reply = retrieveBills(body); break;
                    case "/bill/commonbillnumber": reply = commonBillNumber(body); break;
                    case "/bill/fetchbillupdate": reply = fetchBillUpdate(body); break;
                    case "/dining/getstatus": reply = tableStatus(); break;
                    case "/dining/updatetable": reply = updateTable(body); break;
                    case "/api/v1/webprint/print/stream": reply = print(body); break;
                    default: code = 404; reply = error("404", "no such path: " + path);
                }
            }
        } catch (RuntimeException e) {
            code = 400;
            reply = error("400", String.valueOf(e));
        }
        log("  -> " + code + " " + reply);
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    // ---- local office ----

    /** Body: Jackson array of lo.BillDTO. Reply: lo.BaseDto with ResponseDto. */
    String addOrUpdate(String body) {
        JsonArray in = parse(body).getAsJsonArray();
        TreeSet<Long> kitchenIds = new TreeSet<>();
        JsonArray saved = new JsonArray();
        for (JsonElement e : in) {
            JsonObject bill = toGsonDates(e).getAsJsonObject();
            String no = str(bill, "deviceBillNumber");
            JsonObject res = new JsonObject();
            res.addProperty("status", no != null);
            res.addProperty("deviceBillNumber", no);
            JsonArray itemIds = new JsonArray();
            if (no != null) {
                JsonObject old = bills.get(no);
                JsonArray items = mergeItems(old == null ? null : arr(old, "billItems"), arr(bill, "billItems"));
                bill.add("billItems", items);
                bills.put(no, bill);
                billUpdated.put(no, new Date());
                for (JsonElement ie : arr(e.getAsJsonObject(), "billItems")) {
                    JsonObject item = ie.getAsJsonObject();
                    if (isNum(item, "id")) itemIds.add(item.get("id").getAsLong());
                    if (isNum(item, "kitchenId")) kitchenIds.add(item.get("kitchenId").getAsLong());
                }
            }
            res.add("billItemIds", itemIds);
            saved.add(res);
        }
        JsonObject content = new JsonObject();
        content.add("kitchenIds", GSON.toJsonTree(kitchenIds));
        content.add("billSaveResponse", saved);
        JsonObject r = base(true, "Saved " + saved.size() + " bill(s)");
        r.add("content", content);
        r.addProperty("serverTime", now());
        return GSON.toJson(r);
    }

    /** Items with the same id are replaced, new ones appended. */
    JsonArray mergeItems(JsonArray old, JsonArray add) {
        Map<String, JsonElement> byId = new LinkedHashMap<>();
        int anon = 0;
        for (JsonArray a : new JsonArray[]{old, add}) {
            if (a == null) continue;
            for (JsonElement ie : a) {
                JsonObject item = ie.getAsJsonObject();
                byId.put(isNum(item, "id") ? item.get("id").getAsString() : "anon" + anon++, item);
            }
        }
        JsonArray out = new JsonArray();
        byId.values().forEach(out::add);
        return out;
    }

    /** Body: lo.GetBillListRequestDto {deviceId, deviceBillumber, serverTime}. Reply: lo.GetBillListResponseDto. */
    String retrieveBills(String body) {
        JsonObject req = parse(body).getAsJsonObject();
        String deviceId = str(req, "deviceId"), billNo = str(req, "deviceBillumber"), since = str(req, "serverTime");
        Date sinceDate = null;
        if (since != null) try { sinceDate = new SimpleDateFormat(JACKSON_DATE).parse(since); } catch (ParseException ignored) { }
        JsonArray content = new JsonArray();
        for (Map.Entry<String, JsonObject> b : bills.entrySet()) {
            JsonObject bill = b.getValue();
            if (deviceId != null && !deviceId.equals("null") && !deviceId.equals(str(bill, "deviceId"))) continue;
            if (billNo != null && !billNo.equals(b.getKey())) continue;
            if (sinceDate != null && billUpdated.get(b.getKey()).before(sinceDate)) continue;
            content.add(bill);
        }
        JsonObject r = base(true, content.size() + " bill(s)");
        r.add("content", content);
        r.addProperty("serverTime", now());
        return GSON.toJson(r);
    }

    /** Body: dto.BillNumberRequestDto (Jackson). Reply: lo.LocalOfficeResponseDto {content:{commondeviceBillNumber, seqNumber}}. */
    String commonBillNumber(String body) {
        JsonObject req = parse(body).getAsJsonObject();
        String deviceBillNo = str(req, "deviceBillNumber");
        long location = isNum(req, "locationId") ? req.get("locationId").getAsLong() : 0L;
        JsonObject content = deviceBillNo == null ? null : issued.get(deviceBillNo);
        if (content == null) {
            for (JsonObject c : issued.values())   // asked again with a number we handed out
                if (c.get("commondeviceBillNumber").getAsString().equals(deviceBillNo)) content = c;
        }
        if (content == null) {
            long seq = seqByLocation.getOrDefault(location, 0L) + 1;
            seqByLocation.put(location, seq);
            content = new JsonObject();
            content.addProperty("commondeviceBillNumber", "LO" + location + "-" + seq);
            content.addProperty("seqNumber", seq);
            if (deviceBillNo != null) issued.put(deviceBillNo, content);
        }
        JsonObject r = base(true, "Bill number for location " + location);
        r.add("content", content);
        return GSON.toJson(r);
    }

    /** Body: Gson dto.BillNumberRequestDto with deviceBillNumberList. Reply: lo.GetBillUpdateListResponseDto. */
    String fetchBillUpdate(String body) {
        JsonObject req = parse(body).getAsJsonObject();
        JsonArray content = new JsonArray();
        for (JsonElement n : arr(req, "deviceBillNumberList")) {
            JsonObject bill = bills.get(n.getAsString());
            if (bill == null || str(bill, "billStatus") == null) continue;
            JsonObject b = new JsonObject();
            b.addProperty("deviceBillNumber", n.getAsString());
            b.addProperty("billStatus", str(bill, "billStatus"));
            content.add(b);
        }
        JsonObject r = base(true, content.size() + " bill(s)");
        r.add("content", content);
        r.addProperty("serverTime", now());
        return GSON.toJson(r);
    }

    // ---- table management ----

    JsonObject table(long id) {
        return tables.computeIfAbsent(id, k -> {
            JsonObject t = new JsonObject();
            t.addProperty("id", k);          // the app looks rows up by id and writes tableId
            t.addProperty("tableId", k);
            t.addProperty("seqNo", 0);
            t.addProperty("tableName", "Table " + k);
            t.addProperty("capacity", defaultCapacity);
            t.addProperty("occupiedCount", 0);
            t.addProperty("availableSeats", defaultCapacity);
            t.add("serviceId", JsonNull.INSTANCE);
            return t;
        });
    }

    /** Reply: pda.TableDto {status, content:[dto.TableResponseDto]}. */
    String tableStatus() {
        JsonObject r = new JsonObject();
        r.addProperty("status", true);
        JsonArray content = new JsonArray();
        tables.values().forEach(content::add);
        r.add("content", content);
        return GSON.toJson(r);
    }

    /** Body: Gson dto.TableRequestedDto. Reply: pda.TableManagementResponse {status, content:{seqNo,...}}. */
    String updateTable(String body) {
        JsonObject req = parse(body).getAsJsonObject();
        JsonObject r = new JsonObject();
        if (!isNum(req, "tableId")) {
            r.addProperty("status", false);
            r.addProperty("message", "tableId missing");
            return GSON.toJson(r);
        }
        long tableId = req.get("tableId").getAsLong();
        int members = isNum(req, "memberCount") ? req.get("memberCount").getAsInt() : 0;
        int seqNo = isNum(req, "sequenceNo") ? req.get("sequenceNo").getAsInt() : 0;
        String event = str(req, "eventType");
        JsonObject t = table(tableId);
        int occupied = t.get("occupiedCount").getAsInt();
        if ("BLOCKED".equals(event)) {
            seqNo = ++lastSeqNo;
            blocks.put(seqNo, new long[]{tableId, members});
            occupied += members;
        } else if ("RELEASED".equals(event)) {
            long[] block = blocks.remove(seqNo);
            occupied -= block != null && block[0] == tableId ? (int) block[1] : members;
            if (blocks.values().stream().noneMatch(b -> b[0] == tableId)) occupied = 0;
        } else {
            r.addProperty("status", false);
            r.addProperty("message", "unknown eventType " + event);
            return GSON.toJson(r);
        }
        occupied = Math.max(0, occupied);
        int capacity = Math.max(t.get("capacity").getAsInt(), 0);
        t.addProperty("occupiedCount", occupied);
        t.addProperty("availableSeats", Math.max(0, capacity - occupied));
        t.addProperty("seqNo", seqNo);
        r.addProperty("status", true);
        r.add("content", t.deepCopy());
        return GSON.toJson(r);
    }

    // ---- print service ----

    /** Body: Gson dto.PrintDto {printerName, base64List, printData:[bytes]}. Reply: "true" once written. */
    String print(String body) {
        JsonObject req = parse(body).getAsJsonObject();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (JsonElement b : arr(req, "printData")) data.write(b.getAsInt());
        for (JsonElement b : arr(req, "base64List")) {
            byte[] d = Base64.getMimeDecoder().decode(b.getAsString());
            data.write(d, 0, d.length);
        }
        try {
            printerDir.mkdirs();
            File f;
            int n = 1;
            while (!(f = new File(printerDir, "stream-" + n + ".txt")).createNewFile()) n++;
            try (FileOutputStream os = new FileOutputStream(f)) { data.writeTo(os); }
            log("  printed " + data.size() + " bytes to " + f + " (printer " + str(req, "printerName") + ")");
            return "true";
        } catch (IOException e) {
            return "false";
        }
    }

    // ---- helpers ----

    static JsonElement parse(String body) { return new JsonParser().parse(body); }

    static JsonObject base(boolean status, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("code", status ? 200 : 400);
        r.addProperty("description", description);
        return r;
    }

    static String error(String code, String message) {   // restcall.AppError
        JsonObject r = new JsonObject();
        r.addProperty("status", "false");
        r.addProperty("error", message);
        r.addProperty("errorCode", code);
        r.addProperty("message", message);
        return GSON.toJson(r);
    }

    /** Rewrites Jackson "yyyy-MM-dd HH:mm:ss" strings to the Gson adapter's format, recursively. */
    static JsonElement toGsonDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), toGsonDates(m.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(toGsonDates(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && e.getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            try {
                return new JsonPrimitive(new SimpleDateFormat(GSON_DATE).format(new SimpleDateFormat(JACKSON_DATE).parse(e.getAsString())));
            } catch (ParseException ignored) { }
        }
        return e;
    }

    static String now() { return new SimpleDateFormat(JACKSON_DATE).format(new Date()); }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean isNum(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toString("UTF-8");
    }

    synchronized void log(String line) {
        File dir = logFile.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
            w.write(new Date() + " " + line + "\n");
        } catch (IOException ignored) { }
    }
}
