package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in for the event SDK's config server, https://config.example (/api/registerUser and
 * /api/serviceInfo), on 127.0.0.1 (the name comes from stubs/hosts via -Djdk.net.hosts.file).
 * registerUser answers a device with the nodes, channels, users and version of the data file
 * (stubs/config-server.json), each user with an enrollment (EC key and self-signed certificate)
 * made here; serviceInfo answers version, limitCounts and sendType. The file is read on every
 * request, so a changed version is seen at once. start() also makes a TLS certificate for
 * config.example and adds it to the trust store named by javax.net.ssl.trustStore (a new one if
 * unset), which OkHttp 2 reads when it builds its own SSL factory (it does not use
 * SSLContext.getDefault()): call start() before the SDK's first request, in the test or start
 * process only.
 */
public class ConfigServer {
    private static final char[] PASS = "standin".toCharArray();
    private final HttpsServer server;
    private final File data;
    private final Map<String, JsonObject> enrollments = new HashMap<>();

    private ConfigServer(int port, File data) throws Exception {
        this.data = data;
        KeyPair key = newKey();
        X509Certificate cert = selfSigned("config.example", key);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("tls", key.getPrivate(), PASS, new Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, PASS);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        trust(cert);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/api/registerUser", ex -> answer(ex, true));
        server.createContext("/api/serviceInfo", ex -> answer(ex, false));
        server.start();
    }

    public static ConfigServer start(int port, File data) throws Exception {
        return new ConfigServer(port, data);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange ex, boolean register) {
        try (InputStream in = ex.getRequestBody()) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject out = new JsonObject();
            String device = form.get("deviceId");
            if (device == null || device.isEmpty()) {
                out.addProperty("statusCode", 400);
                out.addProperty("msg", "deviceId missing");
            } else if (register) {
                out.addProperty("statusCode", 200);
                out.add("nodeInfos", config.get("nodeInfos"));
                out.add("channelInfos", config.get("channelInfos"));
                JsonArray users = new JsonArray();
                for (JsonElement user : config.getAsJsonArray("sampleUsers")) {
                    JsonObject copy = user.getAsJsonObject().deepCopy();
                    copy.add("userEnrollment", enrollment(copy.get("userName").getAsString()));
                    users.add(copy);
                }
                out.add("sampleUsers", users);
                out.add("version", config.get("version"));
            } else {
                out.addProperty("statusCode", 200);
                out.add("version", config.get("version"));
                out.add("limitCounts", config.get("limitCounts"));
                out.add("sendType", config.get("sendType"));
            }
            byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private synchronized JsonObject enrollment(String user) throws Exception {
        JsonObject enrollment = enrollments.get(user);
        if (enrollment == null) {
            KeyPair key = newKey();
            enrollment = new JsonObject();
            enrollment.addProperty("certificate", pem(selfSigned(user, key)));
            enrollment.add("privateKey", new Gson().toJsonTree(key.getPrivate().getEncoded()));
            enrollments.put(user, enrollment);
        }
        return enrollment;
    }

    /** The certificate in PEM, as Fabric's MSPs and enrollments hold it. */
    public static String pem(X509Certificate cert) throws Exception {
        return "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(cert.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }

    public static KeyPair newKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    private static X509Certificate selfSigned(String name, KeyPair key) throws Exception {
        X500Name subject = new X500Name("CN=" + name);
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now),
                new Date(now - 86400000L), new Date(now + 365 * 86400000L), subject, key.getPublic());
        builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, name)));
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(key.getPrivate())));
    }

    /** Adds the certificate to the trust store file the JVM is told of, keeping its entries. */
    private static void trust(X509Certificate cert) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", new String(PASS)).toCharArray();
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                store.load(in, pass);
            }
        } else {
            store.load(null, null);
            path = File.createTempFile("standin-trust", ".p12").getPath();
        }
        store.setCertificateEntry("config.example", cert);
        try (OutputStream out = new FileOutputStream(path)) {
            store.store(out, pass);
        }
        System.setProperty("javax.net.ssl.trustStore", path);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
    }
}
