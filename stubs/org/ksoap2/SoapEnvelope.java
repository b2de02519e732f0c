/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, which no registry here serves: only the
 * SOAP version constant that the app uses.
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version the replacement writes. */
    public static final int VER11 = 110;
}
