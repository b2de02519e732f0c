/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, which no
 * registry here serves: writes a SOAP 1.1 request for its SoapObject and reads the answer.
 */
package org.ksoap2.serialization;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class SoapSerializationEnvelope {

    /** Puts the properties in the method's namespace, as .NET services expect. */
    public boolean dotNet;
    public SoapObject bodyOut;
    /** The first child of the response element, as its text. */
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return bodyIn;
    }

    public String writeRequest() {
        String prefix = dotNet ? "" : "n0:";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
        xml.append('<').append(prefix).append(bodyOut.name)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(bodyOut.namespace).append("\">");
        for (Map.Entry<String, Object> property : bodyOut.properties.entrySet()) {
            xml.append('<').append(property.getKey()).append('>')
                    .append(TextUtils.htmlEncode(String.valueOf(property.getValue())))
                    .append("</").append(property.getKey()).append('>');
        }
        xml.append("</").append(prefix).append(bodyOut.name).append('>');
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    /**
     * Keeps the text of the response element's first child in bodyIn; a SOAP fault is thrown as
     * an IOException with its faultstring.
     */
    public void parseResponse(InputStream in) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            int bodyDepth = -1;
            String element = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("Body".equals(parser.getName())) {
                    bodyDepth = parser.getDepth();
                } else if (bodyDepth < 0) {
                    continue;
                } else if (parser.getDepth() == bodyDepth + 1) {
                    element = parser.getName();
                } else if (parser.getDepth() == bodyDepth + 2 && !"Fault".equals(element)) {
                    bodyIn = parser.nextText();
                    return;
                } else if ("faultstring".equals(parser.getName())) {
                    throw new IOException("SoapFault: " + parser.nextText());
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }
}
