/*
 * Stand-in for the ticket server that the access-control app talks to over HTTPS. The real server
 * can't be had here, so this small server plays its part for tests and for manual runs.
 *
 * What it does: it loads its data (app credentials, accepted development app tokens, staff users
 * and the enablements each may check, the device configuration, the enablements with their
 * spectacle and function, their tickets, the minimum app version and the APK file name) from a
 * JSON file, keeps all state in memory (the file is never written back), and answers the app's
 * calls under https://127.0.0.1:PORT/apims:
 *   - app and staff login (tokens are issued at random and remembered),
 *   - the device configuration, the user's enablements and their tickets (all of them, or only
 *     those changed since the asking device last asked, tracked with a change stamp per ticket
 *     and a last-asked stamp per device),
 *   - upload of burns made on a device (applied with the entry / temporary-exit rules; the ones
 *     it cannot apply are answered back with a message),
 *   - upload of log rows, push-token registration, the APK download URL and the APK bytes.
 * Versions below the minimum get 426, missing or unknown tokens 401, anything unknown 404.
 * It binds the loopback address only and serves TLS with the self-signed certificate for 127.0.0.1
 * in ticketserver.p12 beside the data file (password "ticketserver"); a client that is to reach it
 * trusts that file (the tests' javax.net.ssl.trustStore). Uses only the JDK HTTPS server and Gson.
 *
 * Run alone: java -cp <gson jar> stubs/server/ticketserver/TicketServer.java <port> [dataFile]
 * (port 0 = any free port; the bound address is printed).
 */
package ticketserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TicketServer {

    static final String BASE = "/apims";
    static final String SECURITY = BASE + "/tickantel-seguridad";
    static final String ACCESS = BASE + "/tickantel-controlacceso";
    static final String LOGS = BASE + "/ticketsvc-controlacceso/admin/logs-pda";
    static final String APK_DIR = ACCESS + "/admin/apk/";

    static final String IN = "INGRESADO";
    static final String NOT_IN = "NO_INGRESADO";
    static final String OUT = "SALIDA_MOMENTANEA";

    private static final DateTimeFormatter TEXT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Reads log rows keeping whole numbers as Long (Gson's default would make them Double). */
    private static final Gson READER = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A staff user and the enablements it may check. */
    private record Staff(String user, String pass, Set<Integer> enablements) {}

    /** An enablement as loaded; {@code json} is what is answered for it. */
    private record Enablement(int id, int functionId, boolean reentry, Map<Integer, String> sectors, JsonObject json) {}

    /** A ticket (access), mutable as burns arrive. */
    private static final class Ticket {
        int ticketId;
        String codigoIngreso;
        String codigoExpedicion;
        int enablementId;
        String nombreBeneficiario;
        String tipoDocumento;
        String documento;
        int sectorId;
        String fila;
        String asiento;
        String estado;
        boolean socio;
        long fechaHora;
        String ultimoDispositivo;
        String usuario;
        String syncAcceso;
        long stamp;
    }

    /** An HTTP error answer raised while handling a request. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An answer: status, content type and body (null body = no body). */
    private record Reply(int status, String contentType, byte[] body) {
        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    // Data (from the file).
    private final Path apkFile;
    private final Path keyStoreFile;
    private final String apkName;
    private final String appUser;
    private final String appPass;
    private final Set<String> listedAppTokens = new HashSet<>();
    private final Map<String, Staff> staff = new LinkedHashMap<>();
    private final Map<Integer, Enablement> enablements = new LinkedHashMap<>();
    private final Map<Integer, Ticket> tickets = new LinkedHashMap<>();
    private final JsonObject deviceConfig;
    private String minVersion;

    // State.
    private final Set<String> issuedAppTokens = new HashSet<>();
    private final Map<String, String> userTokens = new HashMap<>(); // token -> user
    private long clock = 1;
    private final Map<String, Long> deviceStamps = new HashMap<>();
    private final Map<String, LocalDateTime> deviceLastAsk = new HashMap<>();
    private final Map<String, Integer> deviceNumbers = new LinkedHashMap<>();
    private final Map<String, String> registrations = new LinkedHashMap<>();
    private final List<Map<String, Object>> logs = new ArrayList<>();

    private HttpsServer server;
    private ExecutorService executor;
    private int port;

    public TicketServer(Path dataFile) {
        JsonObject data;
        try {
            data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + dataFile, e);
        }
        JsonObject app = data.getAsJsonObject("aplicacion");
        appUser = app.get("user").getAsString();
        appPass = app.get("pass").getAsString();
        for (JsonElement t : data.getAsJsonArray("appTokens")) listedAppTokens.add(t.getAsString());
        minVersion = data.get("minVersion").getAsString();
        apkName = data.get("apk").getAsString();
        Path dir = dataFile.toAbsolutePath().getParent();
        apkFile = dir.resolve(apkName);
        keyStoreFile = dir.resolve("ticketserver.p12");
        deviceConfig = data.getAsJsonObject("configuracion");

        for (JsonElement e : data.getAsJsonArray("habilitaciones")) {
            JsonObject h = e.getAsJsonObject();
            int id = h.get("id").getAsInt();
            JsonObject funcion = h.getAsJsonObject("funcion");
            Map<Integer, String> sectors = new LinkedHashMap<>();
            JsonArray sectorsJson = new JsonArray();
            for (JsonElement s : h.getAsJsonArray("sectoresHabilitados")) {
                JsonObject so = s.getAsJsonObject();
                sectors.put(so.get("id").getAsInt(), so.get("nombre").getAsString());
                JsonObject out = new JsonObject();
                out.addProperty("id", so.get("id").getAsInt());
                out.addProperty("nombre", so.get("nombre").getAsString());
                sectorsJson.add(out);
            }
            JsonObject json = new JsonObject();
            json.addProperty("descripcion", h.get("descripcion").getAsString());
            for (String k : List.of("fechaHoraDesde", "fechaHoraHasta", "fechaHoraFuncion")) {
                LocalDateTime.parse(h.get(k).getAsString(), TEXT_TIME); // validates the format
                json.addProperty(k, h.get(k).getAsString());
            }
            JsonObject f = new JsonObject();
            f.addProperty("nombre", funcion.get("nombre").getAsString());
            json.add("funcion", f);
            JsonObject sp = new JsonObject();
            sp.addProperty("nombre", h.getAsJsonObject("espectaculo").get("nombre").getAsString());
            json.add("espectaculo", sp);
            json.addProperty("id", id);
            boolean reentry = h.get("permiteReingreso").getAsBoolean();
            json.addProperty("permiteReingreso", reentry);
            json.add("sectoresHabilitados", sectorsJson);
            if (enablements.put(id, new Enablement(id, funcion.get("id").getAsInt(), reentry, sectors, json)) != null) {
                throw new IllegalStateException("duplicate enablement " + id);
            }
        }

        for (JsonElement e : data.getAsJsonArray("usuarios")) {
            JsonObject u = e.getAsJsonObject();
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonElement id : u.getAsJsonArray("habilitaciones")) {
                if (!enablements.containsKey(id.getAsInt())) throw new IllegalStateException("unknown enablement " + id);
                ids.add(id.getAsInt());
            }
            String name = u.get("user").getAsString();
            staff.put(name, new Staff(name, u.get("pass").getAsString(), ids));
        }

        Set<String> codes = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray("accesos")) {
            JsonObject a = e.getAsJsonObject();
            Ticket t = new Ticket();
            t.ticketId = a.get("ticketId").getAsInt();
            t.codigoIngreso = a.get("codigoIngreso").getAsString();
            t.codigoExpedicion = optString(a, "codigoExpedicion");
            t.enablementId = a.get("habilitacionControlId").getAsInt();
            t.nombreBeneficiario = optString(a, "nombreBeneficiario");
            t.tipoDocumento = optString(a, "tipoDocumentoBeneficario");
            t.documento = optString(a, "documentoBeneficiario");
            t.sectorId = a.get("sectorId").getAsInt();
            t.fila = optString(a, "fila");
            t.asiento = optString(a, "asiento");
            t.estado = a.get("estado").getAsString();
            t.socio = a.has("socio") && a.get("socio").getAsBoolean();
            t.fechaHora = LocalDateTime.parse(a.get("fechaHora").getAsString(), TEXT_TIME)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            t.ultimoDispositivo = optString(a, "ultimoDispositivo");
            t.usuario = optString(a, "usuario");
            t.syncAcceso = optString(a, "syncAcceso");
            t.stamp = clock;
            Enablement en = enablements.get(t.enablementId);
            if (en == null) throw new IllegalStateException("ticket " + t.ticketId + ": unknown enablement");
            if (!en.sectors().containsKey(t.sectorId)) throw new IllegalStateException("ticket " + t.ticketId + ": unknown sector");
            if (!t.codigoIngreso.matches("[A-Za-z0-9]+")) throw new IllegalStateException("ticket " + t.ticketId + ": code not alphanumeric");
            if (!codes.add(t.codigoIngreso.toUpperCase())) throw new IllegalStateException("duplicate code " + t.codigoIngreso);
            if (tickets.put(t.ticketId, t) != null) throw new IllegalStateException("duplicate ticket " + t.ticketId);
        }
    }

    // ---------------------------------------------------------------- lifecycle

    /** Binds 127.0.0.1 on {@code port} (0 = any free one) and returns the bound port. */
    public synchronized int start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
            char[] password = "ticketserver".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStoreFile)) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot load " + keyStoreFile, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ticket-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** "127.0.0.1:PORT". */
    public synchronized String address() {
        return "127.0.0.1:" + port;
    }

    public synchronized void setMinVersion(String v) {
        minVersion = v;
    }

    // ---------------------------------------------------------------- read access for tests

    public synchronized String ticketState(int ticketId) {
        Ticket t = tickets.get(ticketId);
        return t == null ? null : t.estado;
    }

    /** The last device that burnt the ticket. */
    public synchronized String ticketDevice(int ticketId) {
        Ticket t = tickets.get(ticketId);
        return t == null ? null : t.ultimoDispositivo;
    }

    /** The log rows received so far, in order. */
    public synchronized List<Map<String, Object>> logs() {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> row : logs) copy.add(new LinkedHashMap<>(row));
        return copy;
    }

    /** Device id -> push token. */
    public synchronized Map<String, String> registrations() {
        return new LinkedHashMap<>(registrations);
    }

    /** Changes a ticket as another device would, bumping its change stamp. */
    public synchronized void burnOnOtherDevice(int ticketId, String state, String deviceId) {
        Ticket t = tickets.get(ticketId);
        if (t == null) throw new IllegalArgumentException("unknown ticket " + ticketId);
        t.estado = state;
        t.ultimoDispositivo = deviceId;
        t.syncAcceso = now();
        t.stamp = ++clock;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            reply = route(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(),
                    new String(raw, StandardCharsets.UTF_8));
        } catch (HttpError e) {
            reply = new Reply(e.status, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        try {
            if (reply.contentType() != null) ex.getResponseHeaders().set("Content-Type", reply.contentType());
            byte[] body = reply.body();
            if (body == null || body.length == 0) {
                ex.sendResponseHeaders(reply.status(), -1);
            } else {
                ex.sendResponseHeaders(reply.status(), body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Reply route(String method, String path, String query, Headers h, String body) {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        if (post && path.equals(SECURITY + "/autorizaciones/aplicaciones")) return loginApp(body);
        if (post && path.equals(SECURITY + "/autorizaciones/usuarios")) return loginUser(h, body);
        if (get && path.equals(ACCESS + "/ca/configuracion")) return configuration(h);
        if (get && path.equals(ACCESS + "/ca/habilitacion-acceso/v2")) return enablementsOf(h);
        if (get && path.equals(ACCESS + "/ca/accesos/v2")) return accessesOf(h, query);
        if (post && path.equals(ACCESS + "/ca/accesos/v2")) return uploadBurns(h, body);
        if (post && path.equals(LOGS)) return uploadLogs(h, body);
        if (post && path.equals(SECURITY + "/v1/accesos/sincronizar")) return register(h, body);
        if (get && path.equals(ACCESS + "/admin/apk/descarga")) return apkUrl(h);
        if (get && path.equals(APK_DIR + apkName)) return apk(h);
        throw new HttpError(404, "no existe: " + method + " " + path);
    }

    // 1
    private Reply loginApp(String body) {
        JsonObject req = parseObject(body);
        if (!appUser.equals(optString(req, "user")) || !appPass.equals(optString(req, "pass"))) {
            throw new HttpError(401, "credenciales de aplicación inválidas");
        }
        String token = "APP-" + randomToken();
        issuedAppTokens.add(token);
        return Reply.text(token);
    }

    // 2
    private Reply loginUser(Headers h, String body) {
        if (!isAppToken(token(h))) throw new HttpError(401, "token de aplicación inválido");
        JsonObject req = parseObject(body);
        Staff s = staff.get(optString(req, "user"));
        if (s == null || !s.pass().equals(optString(req, "pass"))) throw new HttpError(401, "usuario o contraseña inválidos");
        String token = "USR-" + randomToken();
        userTokens.put(token, s.user());
        return Reply.text(token);
    }

    // 3
    private Reply configuration(Headers h) {
        requireUser(h);
        String device = requireDevice(h);
        JsonObject out = new JsonObject();
        out.addProperty("id", deviceNumber(device));
        out.addProperty("idDispositivo", device);
        out.addProperty("idRegistro", registrations.get(device));
        out.add("etiqueta", deviceConfig.get("etiqueta"));
        out.addProperty("segundosSicronizacionAccesos", deviceConfig.get("segundosSicronizacionAccesos").getAsInt());
        out.addProperty("segundosSicronizacionLog", deviceConfig.get("segundosSicronizacionLog").getAsInt());
        LocalDateTime last = deviceLastAsk.get(device);
        out.addProperty("ultimaSincronizacion", last != null ? TEXT_TIME.format(last) : now());
        out.addProperty("usaCamara", deviceConfig.get("usaCamara").getAsBoolean());
        out.addProperty("layout", deviceConfig.get("layout").getAsString());
        return Reply.json(out);
    }

    // 4
    private Reply enablementsOf(Headers h) {
        Staff s = staffCall(h);
        JsonArray out = new JsonArray();
        for (int id : s.enablements()) out.add(enablements.get(id).json().deepCopy());
        return Reply.json(out);
    }

    // 5
    private Reply accessesOf(Headers h, String query) {
        Staff s = staffCall(h);
        String device = requireDevice(h);
        boolean all = "true".equalsIgnoreCase(queryParam(query, "forzarTodos"));
        long since = all ? Long.MIN_VALUE : deviceStamps.getOrDefault(device, 0L);
        JsonArray out = new JsonArray();
        for (Ticket t : tickets.values()) {
            if (s.enablements().contains(t.enablementId) && t.stamp > since) out.add(ticketJson(t));
        }
        deviceStamps.put(device, clock);
        deviceLastAsk.put(device, LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS));
        return Reply.json(out);
    }

    // 6
    private Reply uploadBurns(Headers h, String body) {
        Staff s = staffCall(h);
        String device = requireDevice(h);
        JsonArray items = parseArray(body);
        List<Map<String, Object>> errors = new ArrayList<>();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) {
                errors.add(error(0, "Elemento inválido"));
                continue;
            }
            JsonObject item = e.getAsJsonObject();
            int id;
            try {
                id = item.get("ticketId").getAsInt();
            } catch (RuntimeException ignored) {
                errors.add(error(0, "Falta ticketId"));
                continue;
            }
            String message = applyBurn(s, device, id, item);
            if (message != null) errors.add(error(id, message));
        }
        return Reply.json(errors);
    }

    /** Applies one uploaded burn; answers null when applied, else why not. */
    private String applyBurn(Staff s, String headerDevice, int id, JsonObject item) {
        Ticket t = tickets.get(id);
        if (t == null) return "Ticket inexistente: " + id;
        if (!s.enablements().contains(t.enablementId)) {
            return "El usuario " + s.user() + " no puede controlar la habilitación " + t.enablementId;
        }
        if (item.has("habilitacionControlId") && !item.get("habilitacionControlId").isJsonNull()
                && item.get("habilitacionControlId").getAsInt() != t.enablementId) {
            return "Habilitación incorrecta para el ticket " + id;
        }
        String code = optString(item, "codigoIngreso");
        if (code != null && !code.equalsIgnoreCase(t.codigoIngreso)) {
            return "El código de ingreso no corresponde al ticket " + id;
        }
        String target = optString(item, "estado");
        String device = nonBlank(optString(item, "ultimoDispositivo"), headerDevice);
        Enablement en = enablements.get(t.enablementId);
        if (IN.equals(target)) {
            boolean ok = NOT_IN.equals(t.estado) || OUT.equals(t.estado)
                    || (IN.equals(t.estado) && device.equals(t.ultimoDispositivo));
            if (!ok) return "Estado ilegal: el ticket está " + t.estado + describeDevice(t);
        } else if (OUT.equals(target)) {
            if (!en.reentry()) return "La habilitación " + en.id() + " no permite reingreso";
            if (!IN.equals(t.estado)) return "Estado ilegal: el ticket está " + t.estado + describeDevice(t);
        } else {
            return "Estado no permitido: " + target;
        }
        t.estado = target;
        t.ultimoDispositivo = device;
        t.usuario = nonBlank(optString(item, "usuario"), s.user());
        t.syncAcceso = nonBlank(optString(item, "syncAcceso"), now());
        t.stamp = ++clock;
        return null;
    }

    // 7
    private Reply uploadLogs(Headers h, String body) {
        requireUser(h);
        requireDevice(h);
        requireVersion(h);
        JsonArray rows = parseArray(body);
        List<Map<String, Object>> parsed = new ArrayList<>();
        for (JsonElement row : rows) {
            if (!row.isJsonObject()) throw new HttpError(400, "fila de log inválida");
            parsed.add(READER.fromJson(row, new TypeToken<LinkedHashMap<String, Object>>() {}.getType()));
        }
        logs.addAll(parsed);
        return new Reply(200, null, null);
    }

    // 8
    private Reply register(Headers h, String body) {
        requireUser(h);
        String device = requireDevice(h);
        requireVersion(h);
        String token = body.trim();
        if (token.length() >= 2 && token.startsWith("\"") && token.endsWith("\"")) {
            try {
                token = JsonParser.parseString(token).getAsString();
            } catch (RuntimeException ignored) {
                // keep the raw text
            }
        }
        if (token.isEmpty()) throw new HttpError(400, "falta el token de registro");
        registrations.put(device, token);
        JsonObject out = new JsonObject();
        out.addProperty("idRegistro", token);
        return Reply.json(out);
    }

    // 9
    private Reply apkUrl(Headers h) {
        requireAnyToken(h);
        return Reply.text("https://" + address() + APK_DIR + apkName);
    }

    // 10
    private Reply apk(Headers h) {
        requireAnyToken(h);
        try {
            return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(apkFile));
        } catch (IOException e) {
            throw new HttpError(404, "no hay APK: " + apkFile.getFileName());
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject ticketJson(Ticket t) {
        Enablement en = enablements.get(t.enablementId);
        JsonObject o = new JsonObject();
        o.addProperty("asiento", t.asiento);
        o.addProperty("codigoExpedicion", t.codigoExpedicion);
        o.addProperty("codigoIngreso", t.codigoIngreso);
        o.addProperty("documentoBeneficiario", t.documento);
        o.addProperty("estado", t.estado);
        o.addProperty("fechaHora", t.fechaHora);
        o.addProperty("fila", t.fila);
        o.addProperty("habilitacionControlId", t.enablementId);
        o.addProperty("funcionId", en.functionId());
        o.addProperty("nombreSector", en.sectors().get(t.sectorId));
        o.addProperty("ultimoDispositivo", t.ultimoDispositivo);
        o.addProperty("nombreBeneficiario", t.nombreBeneficiario);
        o.addProperty("sectorId", t.sectorId);
        o.addProperty("socio", t.socio);
        o.addProperty("ticketId", t.ticketId);
        o.addProperty("tipoDocumentoBeneficario", t.tipoDocumento);
        o.addProperty("usuario", t.usuario);
        o.addProperty("syncAcceso", t.syncAcceso);
        o.addProperty("sincronizado", true);
        return o;
    }

    /** The checks of the enablement / access calls: user token, matching usuario, device, version. */
    private Staff staffCall(Headers h) {
        String user = requireUser(h);
        if (!user.equals(h.getFirst("usuario"))) throw new HttpError(401, "el usuario no corresponde al token");
        requireDevice(h);
        requireVersion(h);
        return staff.get(user);
    }

    private String requireUser(Headers h) {
        String user = userTokens.get(token(h));
        if (user == null) throw new HttpError(401, "token de usuario inválido");
        return user;
    }

    private void requireAnyToken(Headers h) {
        String token = token(h);
        if (!userTokens.containsKey(token) && !isAppToken(token)) throw new HttpError(401, "token inválido");
    }

    private boolean isAppToken(String token) {
        return token != null && (issuedAppTokens.contains(token) || listedAppTokens.contains(token));
    }

    private static String requireDevice(Headers h) {
        String d = h.getFirst("idDispositivo");
        if (d == null || d.isBlank()) throw new HttpError(400, "falta idDispositivo");
        return d.trim();
    }

    private void requireVersion(Headers h) {
        String v = h.getFirst("version");
        if (v == null || v.isBlank()) throw new HttpError(400, "falta version");
        if (compareVersions(v.trim(), minVersion) < 0) {
            throw new HttpError(426, "versión " + v.trim() + " menor que la mínima " + minVersion);
        }
    }

    private static String token(Headers h) {
        String t = h.getFirst("Authorization");
        if (t == null) return null;
        t = t.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        return t.isEmpty() ? null : t;
    }

    /** Dotted numbers compared numerically ("1.10.0" > "1.9.0"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = Long.compare(i < pa.length ? leadingNumber(pa[i]) : 0, i < pb.length ? leadingNumber(pb[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int i = 0;
        while (i < part.length() && i < 18 && Character.isDigit(part.charAt(i))) i++;
        return i == 0 ? 0 : Long.parseLong(part.substring(0, i));
    }

    private int deviceNumber(String device) {
        return deviceNumbers.computeIfAbsent(device, d -> deviceNumbers.size() + 1);
    }

    private static String describeDevice(Ticket t) {
        return t.ultimoDispositivo == null ? "" : " (dispositivo " + t.ultimoDispositivo + ")";
    }

    private static Map<String, Object> error(int ticketId, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ticketId", ticketId);
        m.put("message", message);
        return m;
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through
        }
        throw new HttpError(400, "se esperaba un objeto JSON");
    }

    private static JsonArray parseArray(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
            // falls through
        }
        throw new HttpError(400, "se esperaba una lista JSON");
    }

    private static String optString(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nonBlank(String s, String fallback) {
        return s == null || s.isBlank() ? fallback : s;
    }

    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (k.equals(name)) return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String now() {
        return TEXT_TIME.format(LocalDateTime.now());
    }

    private static String randomToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- run alone

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data;
        if (args.length > 1) {
            data = Path.of(args[1]);
        } else {
            data = Path.of("stubs/server/data.json");
            if (!Files.exists(data)) data = Path.of("data.json");
        }
        TicketServer s = new TicketServer(data);
        s.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Ticket server stand-in listening on https://" + s.address() + BASE
                + " (data: " + data.toAbsolutePath() + ")");
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
