// Stand-in for the captain app's back-office server: the RabbitMQ RPC peer. It consumes
// queue "server", reads each body as a Java-serialized com.dalbetro.pda.Sink and publishes a serialized Sink
// to the request's replyTo queue. Master data comes from one restaurant in a JSON file (re-read whenever it
// changes on disk, each record stamped with the time it last changed); what the app sends (devices, bills,
// feedback, heart beats, day closes) is kept in memory and one line per request goes to the log file.
// Run: java -cp "target/classes:$(cat target/cp.txt)" [-Damqp.host=localhost] [-Damqp.port=5672]
//      [-Damqp.user=test] [-Damqp.password=...] [-Dqueue=server] [-Ddata=stubs/standin/restaurant.json]
//      [-Dlog=target/backoffice.log] [-Dauto.register=true] standin.BackOfficeServer
package standin;

import com.dalbetro.pda.*;
import com.dalbetro.res.enumeration.SyncEntity;
import com.google.gson.*;
import com.rabbitmq.client.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static com.dalbetro.res.enumeration.SyncEntity.*;

public class BackOfficeServer {

    static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm:ss"};
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(new SimpleDateFormat(DATE_FORMATS[0]).format(d)))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> {
                if (j.getAsJsonPrimitive().isNumber()) return new Date(j.getAsLong());
                for (String f : DATE_FORMATS) {
                    try { return new SimpleDateFormat(f).parse(j.getAsString()); } catch (ParseException e) { /* next */ }
                }
                throw new JsonParseException("bad date " + j);
            }).create();

    /** The data file: one restaurant. Lists hold com.dalbetro.pda objects as the app reads them. */
    static class Restaurant {
        Sink settings;   // customer, customerId, currency, decimalPlaces, templates ...: the Sink members the app keeps as settings
        List<Branch> branches;
        List<Location> locations;
        List<Employee> employees;   // password = Base64(SHA-1(plain text)), as the app's offline login hashes it
        List<BillServiceMaster> services;   // with their serviceInputFields
        List<DiningTable> tables;
        List<ProductCategory> categories;
        List<GenericDto> kitchens;
        List<KitchenCategory> kitchenCategories;
        List<Product> products;
        List<Menu> menus;   // menu items without a price take the product's price
        List<ProductToppingsAssociation> toppings;
        List<ProductCustomizationAssociation> customizations;
        List<Tax> taxes;    // without serviceId: applies to every service
        List<Discount> discounts;
        List<ModeOfPayment> paymentModes;
        List<CardType> cardTypes;
        List<GSTMaster> gst;
        List<GenericDto> uoms;
        List<PrintGroup> printGroups;
        BillSequence billSequence;
        List<FeedBackGroup> feedback;   // dayId 0: every day (1 = Sunday ... 7 = Saturday)
    }

    static class Device {
        long id;
        String key;
        Long branchId, locationId;
        AndroidDeviceProperties properties;
    }

    final File dataFile = new File(System.getProperty("data", "stubs/standin/restaurant.json"));
    final File logFile = new File(System.getProperty("log", "target/backoffice.log"));
    final boolean autoRegister = Boolean.getBoolean("auto.register");

    String dataText;
    Restaurant data;
    final Map<String, List<?>> sections = new LinkedHashMap<>();   // what the app is served, per section
    final Map<String, String> recordJson = new HashMap<>();          // "section:index" -> record as last loaded
    final Map<String, Date> modified = new HashMap<>();              // "section:index" -> when it last changed

    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, BillV2> bills = new LinkedHashMap<>();                 // by deviceBillNumber
    final Map<String, CustomerFeedback> feedbacks = new LinkedHashMap<>();   // by deviceBillNumber
    final Map<String, HeartBeat> heartBeats = new LinkedHashMap<>();         // by device
    final List<DeviceCloseSale> closeSales = new ArrayList<>();
    long lastSyncId;

    public static void main(String[] args) throws Exception {
        BackOfficeServer s = new BackOfficeServer();
        s.reloadIfChanged();
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(System.getProperty("amqp.host", "localhost"));
        factory.setPort(Integer.getInteger("amqp.port", 5672));
        factory.setUsername(System.getProperty("amqp.user", "test"));
        factory.setPassword(System.getProperty("amqp.password", "<INDIA_QUEUE_PASSWORD>"));
        Connection connection = factory.newConnection();
        String queue = System.getProperty("queue", "server");
        Channel channel = connection.createChannel();
        try {
            channel.queueDeclare(queue, false, false, false, null);
        } catch (IOException e) {   // exists with other flags
            channel = connection.createChannel();
            channel.queueDeclarePassive(queue);
        }
        channel.queuePurge(queue);   // requests left from an earlier run have no one waiting for them
        final Channel ch = channel;
        ch.basicConsume(queue, true, new DefaultConsumer(ch) {
            @Override
            public void handleDelivery(String tag, Envelope env, AMQP.BasicProperties props, byte[] body) throws IOException {
                byte[] reply = s.handle(props, body);
                if (props.getReplyTo() != null) ch.basicPublish("", props.getReplyTo(), null, reply);
            }
        });
        System.out.println("BackOfficeServer: queue " + queue + " on " + factory.getHost() + ":" + factory.getPort()
                + ", data " + s.dataFile + ", log " + s.logFile);
    }

    synchronized byte[] handle(AMQP.BasicProperties props, byte[] body) {
        Object device = props.getHeaders() == null ? null : props.getHeaders().get("DEVICE");
        Sink request = null, reply;
        String arrived = body.length + " bytes";
        try {
            request = (Sink) new ObjectInputStream(new ByteArrayInputStream(body)).readObject();
            arrived = GSON.toJson(request);   // as it arrived, before answer() keeps and completes parts of it
            try {
                reloadIfChanged();
            } catch (Exception e) {   // e.g. caught mid-write: go on with the data loaded before
                log("DATA not reloaded: " + e);
            }
            reply = answer(request, device == null ? null : device.toString());
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Sink();
            reply.setError("Server error: " + e);
        }
        log((request == null ? "UNREADABLE" : String.valueOf(request.getCommand())) + " device=" + device
                + " result=" + reply.isResult() + (reply.getError() == null ? "" : " error=" + reply.getError())
                + " " + arrived);
        return serialize(reply);
    }

    Sink answer(Sink q, String deviceKey) {
        if (deviceKey == null && q.getDeviceProperties() != null) deviceKey = q.getDeviceProperties().getSerialNumber();
        Sink r = new Sink();
        switch (q.getCommand()) {
            case LOGIN_V2:
            case REGISTER_DEVICE: {
                r.setUserName(q.getUserName());   // REGISTER_DEVICE is built from these (LoginPresenter.goToDeviceRegistration)
                r.setPassword(q.getPassword());
                Employee e = employee(q.getLoginEmail() != null ? q.getLoginEmail() : q.getUserName());
                if (e == null) { r.setError("Incorrect email"); return r; }
                if (!hash(q.getPassword()).equals(e.getPassword())) { r.setError("Invalid password"); return r; }
                if (Boolean.FALSE.equals(e.getActive_status())) { r.setError("User is inactive"); return r; }
                if (q.getCommand() == Sink.Command.REGISTER_DEVICE) {
                    Location l = find(data.locations, x -> x.getId().equals(q.getLocationId()) && x.getBranch_id().equals(q.getBranchId()));
                    if (l == null) { r.setError("Unknown branch or location"); return r; }
                    register(deviceKey, l).properties = q.getDeviceProperties();
                    r.setResult(true);
                    r.setRegisterStatus("REQ");   // request received; this stand-in approves it at once
                    return r;
                }
                Device d = devices.get(deviceKey);
                if (d == null && autoRegister && e.getLocartionId() != null) d = register(deviceKey, location(e.getLocartionId()));
                if (d == null) {   // the app registers the device, with the only branch/location or the one picked
                    r.setError("Device not registered");
                    // The sites the employee works at: its own location, or every one when it names none.
                    List<Location> sites = new ArrayList<>();
                    for (Location l : data.locations) if (e.getLocartionId() == null || e.getLocartionId().equals(l.getId())) sites.add(l);
                    List<Branch> branches = new ArrayList<>();
                    for (Branch b : data.branches) if (find(sites, l -> b.getId().equals(l.getBranch_id())) != null) branches.add(b);
                    r.setBranchList(branches);
                    r.setLocations(sites);
                    return r;
                }
                // What the device's site still lacks for its services: the app lists it and goes no further.
                Location site = location(d.locationId);
                List<String> missing = new ArrayList<>();
                if (Boolean.TRUE.equals(site.getDiningSupport()) && find(data.tables, t -> site.getId().equals(t.getLocationId())) == null)
                    missing.add("Add the dining tables of " + site.getName());
                if (Boolean.TRUE.equals(site.getKitchenSupport()) && find(data.kitchenCategories, k -> site.getId().equals(k.getLocationId())) == null)
                    missing.add("Give " + site.getName() + " a kitchen and its categories");
                if (!missing.isEmpty()) {
                    r.setErrorList(missing);
                    return r;
                }
                r = copy(data.settings);
                r.setUserName(q.getUserName());
                r.setResult(true);
                r.setEmployeeType(e.getRoleType());
                List<Employee> staff = new ArrayList<>(this.<Employee>section("employees"));
                staff.sort(Comparator.comparing((Employee x) -> !x.getId().equals(e.getId())));   // [0] is the one logging in
                r.setEmployeelist(staff);
                r.setGroupList(section("feedback"));
                deviceSite(r, d);
                return r;
            }
            case LOGINDETAILS: {
                Employee e = find(data.employees, x -> x.getId().equals(q.getEmployeeId()));
                r.setResult(e != null);
                if (e == null) r.setError("Unknown employee " + q.getEmployeeId());
                return r;
            }
            case DOWNLOAD_METADATA:
                return masterData(device(deviceKey, q), null);
            case REGULAR_SYNC_V2:
                return masterData(device(deviceKey, q), q.getSyncRequest() == null ? new HashMap<>() : q.getSyncRequest());
            case BILL_OFFLINE_SYNC_V2: {
                BillV2 b = q.getBillV2();
                if (b == null || b.getDeviceBillNumber() == null) { r.setError("No bill"); return r; }
                if (b.getItems() == null) b.setItems(q.getBillItems() != null ? q.getBillItems() : new ArrayList<>());
                if (b.getBillTaxs() == null) b.setBillTaxs(new ArrayList<>());
                bills.put(b.getDeviceBillNumber(), b);
                r.setResult(true);
                r.setBillV2(b);   // the app marks the bill synced from this echo
                return r;
            }
            case BILL_UPDATE: {   // of the app's unpaid bills, those this server holds as paid
                List<BillV2> paid = new ArrayList<>();
                for (String n : q.getDeviceBillNumberList() == null ? Collections.<String>emptyList() : q.getDeviceBillNumberList()) {
                    BillV2 b = bills.get(n);
                    if (b != null && Boolean.TRUE.equals(b.getIsPaid())) paid.add(b);
                }
                r.setResult(true);
                r.setBillListV2(paid);
                return r;
            }
            case HEART_BEAT:
                if (q.getHeartBeat() != null) heartBeats.put(String.valueOf(q.getHeartBeat().getDeviceId()), q.getHeartBeat());
                r.setResult(q.getHeartBeat() != null);
                return r;
            case DEVICE_CLOSE_SALE:
                if (q.getDeviceCloseSale() != null) closeSales.add(q.getDeviceCloseSale());
                r.setResult(q.getDeviceCloseSale() != null);
                return r;
            case BILLS_WITHOUT_FEEDBACK: {
                List<BillV2> list = new ArrayList<>();
                for (BillV2 b : bills.values()) {
                    if (!feedbacks.containsKey(b.getDeviceBillNumber()) && !Boolean.FALSE.equals(b.getActiveStatus())
                            && (q.getLocationId() == null || b.getLocationId() == null || q.getLocationId().equals(b.getLocationId()))) list.add(b);
                }
                r.setResult(true);
                r.setBillListV2(list);
                return r;
            }
            case SUBMITFEEDBACK: {
                CustomerFeedback f = q.getCustomerFeedback();
                if (f == null || f.getDeviceBillNumber() == null) { r.setError("No feedback"); return r; }
                CustomerFeedback old = feedbacks.get(f.getDeviceBillNumber());
                f.setSyncId(old != null ? old.getSyncId() : ++lastSyncId);
                f.setIsSync(1);
                f.setErrorList(null);
                if (f.getGroupId() == null) f.setGroupId(q.getGroupId());
                feedbacks.put(f.getDeviceBillNumber(), f);
                r.setResult(true);
                r.setCustomerFeedback(f);
                return r;
            }
            default:
                r.setError("Unsupported command " + q.getCommand());
                return r;
        }
    }

    /** Master data for one device: all of it (since == null), or what changed after the dates the app sent. */
    Sink masterData(Device d, Map<SyncEntity, Date> since) {
        Sink r = pick("settings", since, true, SyncEntity.values()) != null ? copy(data.settings) : new Sink();
        r.setCustomer(data.settings.getCustomer());   // always: putLiveData throws without a customer
        r.setCustomerId(data.settings.getCustomerId());
        r.setResult(true);
        r.setSyncDateTime(new Date());
        r.setTables(pick("tables", since, false, DINING_TABLE));
        r.setCategoryList(pick("categories", since, false, PRODUCT_CATEGORY));
        r.setProductList(pick("products", since, false, PRODUCT, PRICEBOOK));
        r.setProductToppigsAssociations(pick("toppings", since, false, PRODUCT));
        r.setProductCustomizationAssociations(pick("customizations", since, false, PRODUCT));
        r.setKitchenList(pick("kitchens", since, false, KITCHEN));
        r.setKitchenCategoryList(pick("kitchenCategories", since, false, KITCHEN_CATEGORY));
        r.setMenuList(pick("menus", since, false, MENU, MENU_ITEM));
        r.setTaxList(pick("taxes", since, true, TAX));                 // the app empties its tax table first
        r.setDiscountList(pick("discounts", since, false, DISCOUNT));
        r.setModeOfPaymentList(pick("paymentModes", since, false, MODE_OF_PAYMENT));
        r.setCardTypeList(pick("cardTypes", since, true, CARD_TYPE));
        r.setEmployeelist(pick("employees", since, true, EMPLOYEE));   // the app deactivates employees not listed
        r.setBillServiceMasters(pick("services", since, false, BILL_SERVICE_MASTER));
        r.setAssociatedServiceMenu(pick("associations", since, true, ASSOCIATE_SERVICE_MENU));
        r.setGstList(pick("gst", since, false, GST_MASTER));
        r.setPrintGroups(pick("printGroups", since, false, PRINT_GROUP));
        r.setGroupList(pick("feedback", since, true, FEEDBACK));
        if (since == null) {
            r.setUomList(section("uoms"));
            r.setServiceParameters(section("serviceParameters"));
            r.setUsers(section("users"));
            deviceSite(r, d);
        }
        if (pick("billSequence", since, true, BILL_SEQUENCE) != null) {
            BillSequence s = copy(data.billSequence);
            long value = s.getValue() == null ? 0 : s.getValue(), token = 0;
            for (BillV2 b : bills.values()) {   // a reinstalled device goes on from what it has synced
                if (!Objects.equals(b.getDeviceId(), d.id)) continue;
                if (b.getDeviceBillSeqNumber() != null) value = Math.max(value, b.getDeviceBillSeqNumber() + 1);
                if (b.getTokenNumber() != null) token = Math.max(token, b.getTokenNumber());
            }
            s.setValue(value);
            s.setDate(new Date());
            s.setDeviceId(d.id);
            s.setBranchId(d.branchId);
            s.setCustomerId(data.settings.getCustomerId());
            r.setBillSequence(s);
            r.setDeviceId(d.id);
            r.setTokenNumber(token);
        }
        return r;
    }

    void deviceSite(Sink r, Device d) {
        r.setLocations(Collections.singletonList(location(d.locationId)));
        r.setBranchList(Collections.singletonList(find(data.branches, b -> b.getId().equals(d.branchId))));
    }

    /** A section's records changed after the earliest of the app's dates for those entities; all of them if whole. */
    @SuppressWarnings("unchecked")
    <T> List<T> pick(String name, Map<SyncEntity, Date> since, boolean whole, SyncEntity... entities) {
        List<T> all = section(name);
        if (all == null || since == null) return all;
        Date after = null;
        for (SyncEntity e : entities) {
            Date x = since.get(e);
            if (x != null && (after == null || x.before(after))) after = x;
        }
        if (after == null) return null;   // never received: the app did not ask for it
        List<T> changed = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) if (modified.get(name + ":" + i).after(after)) changed.add(all.get(i));
        return changed.isEmpty() ? null : whole ? all : changed;
    }

    @SuppressWarnings("unchecked")
    <T> List<T> section(String name) {
        return (List<T>) sections.get(name);
    }

    Device device(String key, Sink q) {
        Device d = devices.get(key);
        if (d != null) return d;
        Location l = location(q.getLocationId());
        return register(key, l != null ? l : data.locations.get(0));
    }

    Location location(Long id) {
        return find(data.locations, l -> l.getId().equals(id));
    }

    Device register(String key, Location l) {
        Device d = devices.get(key);
        if (d == null) {
            d = new Device();
            d.id = devices.size() + 1;
            d.key = key;
            devices.put(key, d);
        }
        d.branchId = l.getBranch_id();
        d.locationId = l.getId();
        return d;
    }

    Employee employee(String email) {
        return email == null ? null : find(data.employees, e -> email.trim().equalsIgnoreCase(e.getEmail()));
    }

    /** The data file again if its text changed; every record whose served form changed gets a new modified date. */
    void reloadIfChanged() throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        if (text.equals(dataText)) return;
        Restaurant d = GSON.fromJson(text, Restaurant.class);
        Map<String, List<?>> s = new LinkedHashMap<>();
        for (Product p : d.products) {
            p.setQuantity(or(p.getQuantity(), 1.0));
            p.setProductPrice(or(p.getProductPrice(), p.getPrice()));
            p.setDisplayName(or(p.getDisplayName(), p.getName()));
            p.setTaxType(or(p.getTaxType(), "BILLWISE"));
            p.setFoodType(or(p.getFoodType(), "VEG"));
            p.setTax(or(p.getTax(), 0.0));
            p.setTaxAmount(or(p.getTaxAmount(), 0.0));
            p.setSavedAmount(or(p.getSavedAmount(), 0.0));
            p.setAvailable(or(p.getAvailable(), true));
            p.setBlockStatus(or(p.getBlockStatus(), false));
            p.setCombo(or(p.getCombo(), false));
            p.setVariant(or(p.getVariant(), false));
            p.setIsVirtual(or(p.getIsVirtual(), false));
        }
        for (Menu m : d.menus) {
            for (MenuItem i : m.getMenuItemList()) {
                i.setMenuId(m.getId());
                i.setStatus(true);
                if (i.getPrice() == null) i.setPrice(find(d.products, p -> p.getId().equals(i.getProductId())).getPrice());
            }
            for (MenuCategory c : m.getMenuCategoryList()) c.setMenuId(m.getId());
        }
        List<Tax> taxes = new ArrayList<>();
        List<ServiceParameters> parameters = new ArrayList<>();
        List<AssociateServiceMenu> associations = new ArrayList<>();
        for (BillServiceMaster sv : d.services) {
            for (Tax t : d.taxes) {
                if (t.getServiceId() != null && !t.getServiceId().equals(sv.getId())) continue;
                Tax c = copy(t);
                c.setServiceId(sv.getId());
                c.setBillMode(sv.getType());
                taxes.add(c);
            }
            for (ServiceInputFields f : sv.getServiceInputFields() == null ? Collections.<ServiceInputFields>emptyList() : sv.getServiceInputFields()) {
                if (f.getInputField().getType() == null) f.getInputField().setType(sv.getType());
                parameters.add(f.getInputField());
            }
            for (Menu m : d.menus) {
                AssociateServiceMenu a = new AssociateServiceMenu();
                a.setService(sv);
                a.setMenu(m);
                a.setCustomerId(d.settings.getCustomerId());
                associations.add(a);
            }
        }
        List<Employee> employees = new ArrayList<>();
        List<User> users = new ArrayList<>();
        for (Employee e : d.employees) {
            e.setPaymentEnabled(or(e.getPaymentEnabled(), false));
            e.setActive_status(or(e.getActive_status(), true));
            Employee c = copy(e);
            c.setPassword(null);
            employees.add(c);
            User u = new User();
            u.setId(e.getId());
            u.setUserId(e.getId());
            u.setEmail(e.getEmail());
            u.setName(e.getName());
            u.setPassword(e.getPassword());
            u.setStatus(e.getActive_status());
            u.setRoleType(e.getRoleType());
            u.setRoleId("WT".equals(e.getRoleType()) ? 2L : 1L);
            u.setEmployeeCode(e.getEmployeecode());
            u.setCustomerId(e.getCustomerId());
            u.setBrachId(e.getBranchId());
            u.setLocationId(e.getLocartionId());
            u.setPaymentEnabled(e.getPaymentEnabled());
            users.add(u);
        }
        List<FeedBackGroup> groups = new ArrayList<>();
        for (FeedBackGroup g : d.feedback) {
            for (int day = 1; day <= 7; day++) {
                if (g.getDayId() != 0 && g.getDayId() != day) continue;
                FeedBackGroup c = copy(g);
                c.setDayId(day);
                groups.add(c);
            }
        }
        s.put("settings", Collections.singletonList(d.settings));
        s.put("billSequence", Collections.singletonList(d.billSequence));
        s.put("tables", d.tables);
        s.put("categories", d.categories);
        s.put("products", d.products);
        s.put("toppings", d.toppings);
        s.put("customizations", d.customizations);
        s.put("kitchens", d.kitchens);
        s.put("kitchenCategories", d.kitchenCategories);
        s.put("menus", d.menus);
        s.put("taxes", taxes);
        s.put("discounts", d.discounts);
        s.put("paymentModes", d.paymentModes);
        s.put("cardTypes", d.cardTypes);
        s.put("employees", employees);
        s.put("users", users);
        s.put("services", d.services);
        s.put("serviceParameters", parameters);
        s.put("associations", associations);
        s.put("gst", d.gst);
        s.put("uoms", d.uoms);
        s.put("printGroups", d.printGroups);
        s.put("feedback", groups);
        Date now = new Date();
        for (Map.Entry<String, List<?>> e : s.entrySet()) {
            for (int i = 0; e.getValue() != null && i < e.getValue().size(); i++) {
                String key = e.getKey() + ":" + i, json = GSON.toJson(e.getValue().get(i));
                if (!json.equals(recordJson.put(key, json))) modified.put(key, now);
            }
        }
        sections.clear();
        sections.putAll(s);
        data = d;
        dataText = text;
        log("DATA loaded " + dataFile);
    }

    void log(String line) {
        String l = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + line + "\n";
        System.out.print(l.length() > 300 ? l.substring(0, 300) + "...\n" : l);
        try {
            if (logFile.getParentFile() != null) logFile.getParentFile().mkdirs();
            Files.write(logFile.toPath(), l.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** As the app's offline login hashes passwords (LoginPresenter.encryptPassword, newline removed). */
    static String hash(String plain) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(String.valueOf(plain).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] serialize(Sink s) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(out);
            o.writeObject(s);
            o.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T o) {
        return (T) GSON.fromJson(GSON.toJson(o), o.getClass());
    }

    static <T> T or(T value, T otherwise) {
        return value != null ? value : otherwise;
    }

    static <T> T find(List<T> list, java.util.function.Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }
}
