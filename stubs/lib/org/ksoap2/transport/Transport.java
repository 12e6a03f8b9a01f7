/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.Transport: a small working replacement written
 * for this project; only the members the app calls.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base of the SOAP transports: turns an envelope into request bytes and reads an answer stream
 * back into the envelope.
 */
public abstract class Transport {

    protected String url;
    /** When true, call keeps the request and answer text in requestDump and responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public Transport(String url) {
        this.url = url;
    }

    /** The envelope as a UTF-8 SOAP document. */
    protected byte[] createRequestData(SoapEnvelope envelope) throws IOException {
        return envelope.write().getBytes(StandardCharsets.UTF_8);
    }

    /** Parses the answer document from is into the envelope (bodyIn) and closes is. */
    protected void parseResponse(SoapEnvelope envelope, InputStream is)
            throws XmlPullParserException, IOException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, null);
            envelope.parse(parser);
        } finally {
            is.close();
        }
    }

    /** Sends the envelope's request to url with the given SOAPAction and parses the answer into it. */
    public abstract void call(String soapAction, SoapEnvelope envelope)
            throws IOException, XmlPullParserException;
}
