package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the time-and-attendance server, which cannot be reached here. A small working HTTP
 * server on this machine, written from the calls in GhServiceApi and the fields the app reads:
 * form-encoded requests in, JSON in the ApiResponse shape out. It keeps its own users, employees
 * and punches, loaded from stubs/server/data.json and changed by use.
 */
public final class GhStubServer {
  private static final Gson GSON = new GsonBuilder().serializeNulls().create();

  private final Path dataFile;
  private HttpServer server;
  private List<Map<String, Object>> users;
  private Map<String, Map<String, Object>> employees;
  private Map<String, String> faceImages;
  /** gh_authorization tokens issued at login, with the user they were issued to. */
  private final Map<String, Map<String, Object>> sessions = new HashMap<>();
  /** Every punch recorded, in arrival order. */
  public final List<Map<String, String>> punches = new ArrayList<>();

  public GhStubServer(Path dataFile) {
    this.dataFile = dataFile;
    reset();
  }

  /** Starts on the given port (0: a free one) of the loopback address and returns the base URL. */
  public synchronized String start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
    return url();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /** Reloads the data file, forgetting every change, session and punch. */
  @SuppressWarnings("unchecked")
  public synchronized void reset() {
    Map<String, Object> data;
    try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
      data = GSON.fromJson(reader, new TypeToken<Map<String, Object>>() {}.getType());
    } catch (IOException e) {
      throw new IllegalStateException("cannot read " + dataFile, e);
    }
    users = (List<Map<String, Object>>) data.get("users");
    employees = new LinkedHashMap<>();
    faceImages = new HashMap<>();
    for (Map<String, Object> employee : (List<Map<String, Object>>) data.get("employees")) {
      String id = (String) employee.get("company_employee_id");
      Object image = employee.remove("face_image");
      if (image != null) faceImages.put(id, (String) image);
      employees.put(id, employee);
    }
    sessions.clear();
    punches.clear();
  }

  /** The employee's current data, as the employee fetch answers it. */
  public synchronized Map<String, Object> employee(String id) {
    return employees.get(id);
  }

  private void handle(HttpExchange exchange) throws IOException {
    Map<String, Object> answer;
    int code = 200;
    try {
      Map<String, String> form = readForm(exchange.getRequestBody());
      String path = exchange.getRequestURI().getPath();
      String auth = exchange.getRequestHeaders().getFirst("Authorization");
      synchronized (this) {
        if (!"POST".equals(exchange.getRequestMethod())) {
          code = 405;
          answer = failure("method not allowed");
        } else if (path.equals("/secure/auth/employee/")) {
          answer = login(form);
        } else if (path.equals("/auth/passwordresetrequest/format/json")) {
          answer = passwordReset(form);
        } else if (path.startsWith("/time/punch/employee/")) {
          answer = employeeData(path.substring("/time/punch/employee/".length()), form, auth);
        } else if (path.startsWith("/ai/face/image/")) {
          answer = faceImage(path.substring("/ai/face/image/".length()), form, auth);
        } else if (path.equals("/secure/time/employee/punch/")) {
          answer = punch(form, auth);
        } else {
          code = 404;
          answer = failure("not found");
        }
      }
    } catch (RuntimeException e) {
      code = 400;
      answer = failure("bad request: " + e.getMessage());
    }
    byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(code, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  @SuppressWarnings("unchecked")
  private Map<String, Object> login(Map<String, String> form) {
    for (Map<String, Object> user : users) {
      if (user.get("email").equals(form.get("username")) && user.get("password").equals(form.get("password"))) {
        String authorization = token();
        sessions.put(authorization, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("entity_id", user.get("entity_id"));
        data.put("entity_type", "employee");
        data.put("fname", user.get("fname"));
        data.put("lname", user.get("lname"));
        data.put("gh_access_token", token());
        data.put("gh_signature", token());
        data.put("gh_authorization", authorization);
        data.put("access", user.get("access"));
        return success(data);
      }
    }
    return failure("Invalid username or password");
  }

  private Map<String, Object> passwordReset(Map<String, String> form) {
    Map<String, Object> answer = new LinkedHashMap<>();
    boolean known = users.stream().anyMatch(u -> u.get("email").equals(form.get("email")));
    answer.put("success", known ? 1 : 0);
    answer.put("status", known ? "succeeded" : "failed");
    answer.put("message", known ? "" : "No account is registered with this e-mail address");
    return answer;
  }

  private Map<String, Object> employeeData(String id, Map<String, String> form, String auth) {
    Map<String, Object> employee = employees.get(id);
    if (employee == null) return failure("Unknown employee");
    if (!bearerValid(id, form.get("mobile"), auth)) return failure("Unauthorized device");
    return success(new LinkedHashMap<>(employee));
  }

  private Map<String, Object> faceImage(String id, Map<String, String> form, String auth) {
    if (!employees.containsKey(id)) return failure("Unknown employee");
    if (!bearerValid(id, form.get("mobile"), auth)) return failure("Unauthorized device");
    String image = faceImages.get(id);
    if (image == null) return failure("No face image");
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("image_data", image);
    return success(data);
  }

  @SuppressWarnings("unchecked")
  private Map<String, Object> punch(Map<String, String> form, String auth) {
    Map<String, Object> user = auth != null && auth.startsWith("Basic ") ? sessions.get(auth.substring(6)) : null;
    if (user == null) return failure("Unauthorized");
    String id = form.get("company_employee_id");
    boolean allowed = ((List<Map<String, Object>>) user.get("access")).stream()
        .anyMatch(a -> a.get("company_employee_id").equals(id));
    Map<String, Object> employee = employees.get(id);
    if (!allowed || employee == null) return failure("Unknown employee");
    String type = form.get("punch_type");
    if (type == null || type.isEmpty()) return failure("Missing punch_type");
    String punchId = String.valueOf(1000 + punches.size());
    Map<String, String> punch = new LinkedHashMap<>(form);
    punch.put("id", punchId);
    punches.add(punch);

    employee.put("last_punch_status", type);
    employee.put("last_punch_time", Double.valueOf(form.getOrDefault("punch_time", "0")));
    employee.put("last_punch_timezone", form.get("timezone"));
    employee.put("last_punch_latitude", number(form.get("latitude")));
    employee.put("last_punch_longitude", number(form.get("longitude")));
    if (type.equals("clock_in") || type.equals("transfer") || type.equals("resume_work")) {
      String jobId = form.get("job_id");
      employee.put("last_job_id", jobId);
      employee.put("last_job", jobName((String) employee.get("jobs"), jobId));
    } else if (type.equals("break")) {
      String breakId = form.get("break_id");
      employee.put("last_break_id", breakId);
      employee.put("last_break", breakType((String) employee.get("breaks"), breakId));
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("id", punchId);
    return success(data);
  }

  private static Double number(String value) {
    return value == null || value.isEmpty() ? null : Double.valueOf(value);
  }

  @SuppressWarnings("unchecked")
  private static String jobName(String jobsJson, String jobId) {
    if (jobsJson == null || jobId == null || jobId.isEmpty()) return null;
    List<Map<String, Object>> level = GSON.fromJson(jobsJson, new TypeToken<List<Map<String, Object>>>() {}.getType());
    List<Map<String, Object>> queue = new ArrayList<>(level);
    while (!queue.isEmpty()) {
      Map<String, Object> job = queue.remove(0);
      if (jobId.equals(job.get("job_id"))) return (String) job.get("job_name");
      Object children = job.get("children");
      if (children != null) queue.addAll((List<Map<String, Object>>) children);
    }
    return null;
  }

  private static String breakType(String breaksJson, String breakId) {
    if (breaksJson == null || breakId == null || breakId.isEmpty()) return null;
    List<Map<String, Object>> breaks = GSON.fromJson(breaksJson, new TypeToken<List<Map<String, Object>>>() {}.getType());
    for (Map<String, Object> b : breaks) {
      if (breakId.equals(b.get("break_id"))) return (String) b.get("break_type");
    }
    return null;
  }

  /** The device token is the HMAC-SHA256 of the employee id keyed by the device's Android id. */
  private static boolean bearerValid(String employeeId, String mobile, String auth) {
    if (mobile == null || auth == null) return false;
    return auth.equals("Bearer " + hmacSha256(mobile, employeeId));
  }

  public static String hmacSha256(String key, String data) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static String token() {
    return UUID.randomUUID().toString().replace("-", "");
  }

  private static Map<String, Object> success(Object data) {
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("success", 1);
    answer.put("data", data);
    answer.put("msg", "");
    return answer;
  }

  private static Map<String, Object> failure(String msg) {
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("success", 0);
    answer.put("data", null);
    answer.put("msg", msg);
    return answer;
  }

  private static Map<String, String> readForm(InputStream in) throws IOException {
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    Map<String, String> form = new LinkedHashMap<>();
    for (String pair : body.split("&")) {
      if (pair.isEmpty()) continue;
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return form;
  }

  /** Runs the server on its own: java stub.GhStubServer [data.json [port]]. */
  public static void main(String[] args) throws IOException {
    GhStubServer stub = new GhStubServer(Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json"));
    System.out.println("stub server: " + stub.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
  }
}
