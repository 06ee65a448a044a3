/*
 * Tests the stub server itself over real HTTP, starting a fresh server before each test and
 * stopping it after. call sends a method, path, optional Authorization header and optional JSON
 * body, stores the response code in status and parses the JSON from the input or error stream.
 * Some tests read status right after call instead of a statuscode inside the body, so status
 * always belongs to the latest call. The server's own hooks, such as otpFor, tokenFor,
 * touchVariant, failHttp and requests, set up or inspect its state between calls.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stub server's own rules: OTP issue and check, the bearer token check, the variant filters, files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerTest {

    private StubServer server;
    /**
     * Response code of the most recent call; it is overwritten by each call.
     */
    private int status;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void otpIsIssuedPerPhoneAndAcceptedOnce() throws IOException {
        // An unknown phone number is answered with statuscode 404 inside the JSON body.
        assertEquals(404, call("GET", "api/Auth/GetOTPAsync?phonenumber=9999999999", null, null).get("statuscode").getAsInt());
        JsonObject sent = call("GET", "api/Auth/GetOTPAsync?phonenumber=9000000001", null, null);
        String reference = sent.getAsJsonObject("response").get("referencenumber").getAsString();
        String otp = server.otpFor("9000000001");
        assertTrue(otp.matches("\\d{6}"));
        String login = "{\"userid\":\"9000000001\",\"granttype\":\"OTP\",\"referencenumber\":\"" + reference + "\",\"otp\":\"";
        // wrong is a six-digit code chosen to differ from the issued one, so the 401 cannot come
        // from a lucky match.
        String wrong = otp.equals("000000") ? "111111" : "000000";
        assertEquals(401, call("POST", "api/Auth/DeviceTokenAsync", null, login + wrong + "\"}").get("statuscode").getAsInt());
        JsonObject ok = call("POST", "api/Auth/DeviceTokenAsync", null, login + otp + "\"}");
        assertEquals(200, ok.get("statuscode").getAsInt());
        assertNotNull(ok.getAsJsonObject("response").getAsJsonObject("token").get("accesstoken"));
        // After a successful login the OTP is gone, so a second login with the same code gets 401.
        assertNull(server.otpFor("9000000001"));
        assertEquals(401, call("POST", "api/Auth/DeviceTokenAsync", null, login + otp + "\"}").get("statuscode").getAsInt());
    }

    @Test
    public void tokenIsCheckedOnAuthorization() throws IOException {
        // No header, an unknown token and an adal token carrying a phone number are each refused
        // with 401.
        call("GET", "api/Account/GetUser", null, null);
        assertEquals(401, status);
        call("GET", "api/Account/GetUser", "bearer at.unknown", null);
        assertEquals(401, status);
        call("GET", "api/Account/GetUser", "bearer adal.9000000001", null);
        assertEquals(401, status);
        // An adal token carrying the e-mail address resolves to user AD2001.
        JsonObject ad = call("GET", "api/Account/GetUser", "bearer adal.ad.user@app.example", null);
        assertEquals("AD2001", ad.getAsJsonObject("response").getAsJsonObject("user").get("userid").getAsString());
        // The scheme is also accepted capitalised; U1003's token yields role HO.
        JsonObject phone = call("GET", "api/Account/GetUser", "Bearer " + server.tokenFor("U1003"), null);
        assertEquals("HO", phone.getAsJsonObject("response").getAsJsonObject("user").get("role").getAsString());
    }

    @Test
    public void variantsAreFilteredByTypeAndFromdate() throws IOException {
        String token = "bearer " + server.tokenFor("U1001");
        JsonObject normal = call("GET", "api/Master/GetAllModelVariantAsync?type=N", token, null);
        assertTrue(ids(normal).contains("V101"));
        assertTrue(!ids(normal).contains("V201"));
        assertTrue(ids(call("GET", "api/Master/GetAllModelVariantAsync?type=P", token, null)).contains("V201"));
        // The syncdate of the first answer serves as fromdate, after which no variants come back
        // until one is touched.
        String since = normal.getAsJsonObject("response").getAsJsonObject("modelSyncDate").get("syncdate").getAsString();
        assertEquals("[]", ids(call("GET", "api/Master/GetAllModelVariantAsync?type=N&fromdate=" + since, token, null)));
        server.touchVariant("V101");
        JsonObject touched = call("GET", "api/Master/GetAllModelVariantAsync?type=N&fromdate=" + since, token, null);
        // A touched variant is reported only in variantStatuses, while the variants list stays
        // empty.
        assertEquals("[]", ids(touched));
        assertEquals("V101", touched.getAsJsonObject("response").getAsJsonArray("variantStatuses").get(0)
                .getAsJsonObject().get("variantid").getAsString());
    }

    @Test
    public void filesAreServedAndFailuresCanBeSwitchedOn() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "files/o2-connector.png").openConnection();
        byte[] png = readAll(c.getInputStream());
        // The body length matches Content-Length, and bytes 1 to 3 read PNG, as in the PNG
        // signature.
        assertEquals(c.getContentLength(), png.length);
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.ISO_8859_1));
        server.failHttp("GetLanguagesAsync", 500);
        call("GET", "api/Master/GetLanguagesAsync", null, null);
        assertEquals(500, status);
        server.clearFailures();
        assertEquals(200, call("GET", "api/Master/GetLanguagesAsync", null, null).get("statuscode").getAsInt());
        // The request log counts the failed call too, so two requests are recorded.
        assertEquals(2, server.requests("GetLanguagesAsync").size());
    }

    private static String ids(JsonObject answer) {
        StringBuilder out = new StringBuilder("[");
        for (JsonElement v : answer.getAsJsonObject("response").getAsJsonArray("variants")) {
            // Ids are appended through JsonElement's toString, so they stay quoted, e.g.
            // ["V101","V201"]; an empty list gives [].
            out.append(out.length() > 1 ? "," : "").append(v.getAsJsonObject().get("variantid"));
        }
        return out.append("]").toString();
    }

    private JsonObject call(String method, String path, String auth, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) c.setRequestProperty("Authorization", auth);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = c.getResponseCode();
        // Error codes are read from the error stream, since getInputStream throws for status 400
        // and above.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        return new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns 0 or less, then closes the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
