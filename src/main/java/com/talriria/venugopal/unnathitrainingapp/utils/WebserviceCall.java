/*
 * Wraps ksoap2 to call a SOAP 1.1 web method and return its result as a string. Each callCService
 * overload stores the target, builds a SoapObject request with the given parameters, lets
 * SetEnvelope wrap it in a .NET-style envelope and an HTTP transport, then calls the service. Any
 * exception comes back as its toString text instead of being thrown. SetEnvelope reads request and
 * url from the fields, so it has to run after they are set.
 */
package com.talriria.venugopal.unnathitrainingapp.utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class WebserviceCall {

    private String url;
    private String methodName;
    SoapSerializationEnvelope envelope;
    AndroidHttpTransport androidHttpTransport;
    String SOAP_ACTION;
    /**
     * SOAP_ACTION is this namespace followed by the method name, and each request object is built
     * in the same namespace.
     */
    String namespace = "http://tempuri.org/";
    SoapObject request = null;
    SoapObject objMessages = null;
    private String keys[];
    private String data[];

    protected void SetEnvelope() {
        try {
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 serialize parameters in the form ASP.NET web services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new AndroidHttpTransport(url);
            androidHttpTransport.debug = true;
        } catch (Exception ex) {
            System.out.println("Soap Exception---->>>" + ex.toString());
        }
    }

    public String callCService(String url, String methodName, String keys[],
                               String data[]) {

        // keys and data are paired by index, so data needs at least keys.length entries.
        for (int i = 0; i < keys.length; i++) {
            System.out
                    .println("=== Data:::::::::::" + keys[i] + ":" + data[i]);
        }
        String response;
        this.url = url;
        this.methodName = methodName;
        this.keys = keys;
        this.data = data;

        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);

            for (int i = 0; i < keys.length; i++) {
                request.addProperty(keys[i], data[i].toString());
            }

            SetEnvelope();
            try {

                androidHttpTransport.call(SOAP_ACTION, envelope);

                // The result value's text is returned unchanged, which lets Splash test it for the
                // "$200" prefix.
                response = envelope.getResponse().toString();
            } catch (Exception e) {
                // Transport and fault errors come back as exception text, so a caller gets a
                // string, never a thrown exception.
                response = e.toString();
            }

        } catch (Exception ex) {
            response = ex.toString();
        }

        return response;

    }

    /**
     * Single-parameter form of the call above, with the same envelope and error handling; it also
     * prints the response.
     */
    public String callCService(String url, String methodName, String key,
                               String data) {
        System.out.println("sending obj:" + data);
        String response;
        this.url = url;
        this.methodName = methodName;
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty(key, data.toString());
            SetEnvelope();
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse().toString();
                System.out.println("response obj:" + response);
            } catch (Exception e) {
                response = e.toString();
            }

        } catch (Exception ex) {
            response = ex.toString();
        }

        return response;
    }
}
