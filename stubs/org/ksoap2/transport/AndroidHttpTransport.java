/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.AndroidHttpTransport, which no registry here
 * serves: POSTs the envelope's SOAP 1.1 request over HttpURLConnection and reads the answer into
 * it.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidHttpTransport {

    private final String url;
    /** Set by the callers; the replacement keeps no dumps. */
    public boolean debug;

    public AndroidHttpTransport(String url) {
        this.url = url;
    }

    /**
     * Unlike ksoap2's call, which also declares XmlPullParserException, only IOException is thrown
     * here; unparsable answers arrive wrapped by the envelope's parseResponse.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.writeRequest().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                envelope.parseResponse(in);
                in.close();
            }
            if (code >= 400)
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
        } finally {
            connection.disconnect();
        }
    }
}
