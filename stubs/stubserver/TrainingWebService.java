/*
 * Stand-in for the app's ASMX web service (Constant.url_registration), which can't be had here: a
 * small SOAP 1.1 server on 127.0.0.1 that answers the methods the app calls from the data file
 * training-data.json beside it. Any other method gets a SOAP fault.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class TrainingWebService implements HttpHandler {

    public static final String PATH = "/POP_Service/UnnathiTrainingApp.asmx";

    private final JSONObject data;
    private final HttpServer server;

    /** Port 0 takes a free one. */
    public TrainingWebService(int port) throws IOException, JSONException {
        try (InputStream in = TrainingWebService.class.getResourceAsStream("training-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node soapBody = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS("*", "Body").item(0);
            Element call = element(soapBody.getFirstChild());
            String method = call.getLocalName();
            Map<String, String> params = new HashMap<String, String>();
            for (Element p = element(call.getFirstChild()); p != null; p = element(p.getNextSibling()))
                params.put(p.getLocalName(), p.getTextContent());
            String result = answer(method, params);
            body = "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                    + escape(result) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + escape(e.getMessage()) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String method, Map<String, String> params) throws JSONException {
        switch (method) {
            case "checkVersion":
                return data.getString("version").equals(params.get("VersionId"))
                        ? "$200 Version is up to date" : "$100 Please install the new version";
            case "getDistricts":
                return ok(pick(data.getJSONArray("districts"), "district_code", "district_name"));
            case "getmandals": {
                JSONObject district = find(data.getJSONArray("districts"), "district_code", params.get("dist_id"));
                return district == null ? fail("No mandals found")
                        : ok(pick(district.getJSONArray("mandals"), "mandal_code", "mandal_name"));
            }
            case "checkRegistration": {
                JSONObject mandal = mandal(params.get("mandal_id"));
                if (mandal == null || !mandal.has("account_name"))
                    return fail("Not registered");
                return ok(new JSONArray().put(new JSONObject()
                        .put("account_name", mandal.getString("account_name"))
                        .put("account_mobile", mandal.getString("account_mobile"))));
            }
            case "getVos": {
                JSONObject mandal = mandal(params.get("mandal_id"));
                if (mandal == null || mandal.getJSONArray("vos").length() == 0)
                    return fail("No VOs found for this mandal");
                return new JSONObject().put("status", "200").put("message", mandal.getJSONArray("vos"))
                        .put("CRP", mandal.getJSONArray("crps")).toString();
            }
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    private JSONObject mandal(String mandalCode) throws JSONException {
        JSONArray districts = data.getJSONArray("districts");
        for (int i = 0; i < districts.length(); i++) {
            JSONObject mandal = find(districts.getJSONObject(i).getJSONArray("mandals"), "mandal_code", mandalCode);
            if (mandal != null) return mandal;
        }
        return null;
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) return rows.getJSONObject(i);
        }
        return null;
    }

    private static JSONArray pick(JSONArray rows, String code, String name) throws JSONException {
        JSONArray picked = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            picked.put(new JSONObject().put(code, row.getString(code)).put(name, row.getString(name)));
        }
        return picked;
    }

    private static String ok(JSONArray message) throws JSONException {
        return new JSONObject().put("status", "200").put("message", message).toString();
    }

    private static String fail(String message) throws JSONException {
        return new JSONObject().put("status", "100").put("message", message).toString();
    }

    /** node or the first element sibling after it. */
    private static Element element(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) node = node.getNextSibling();
        return (Element) node;
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
