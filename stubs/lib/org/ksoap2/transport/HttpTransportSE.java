/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: a small working replacement
 * written for this project; only the members the app calls.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** POSTs a SOAP 1.1 request over HTTP and parses the answer into the envelope. */
public class HttpTransportSE extends Transport {

    public HttpTransportSE(String url) {
        super(url);
    }

    @Override
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        if (soapAction == null) {
            soapAction = "\"\"";
        }
        byte[] requestData = createRequestData(envelope);
        requestDump = debug ? new String(requestData, StandardCharsets.UTF_8) : null;
        responseDump = null;

        ServiceConnection connection = getServiceConnection();
        // Only these three headers are set. ksoap2-android also sends Connection: close and
        // Accept-Encoding: gzip, and it unzips a gzip answer, which this stub does not do.
        connection.setRequestProperty("User-Agent", "kSOAP/2.0");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestMethod("POST");
        connection.connect();

        OutputStream os = connection.openOutputStream();
        os.write(requestData, 0, requestData.length);
        os.flush();
        os.close();

        InputStream is;
        try {
            is = connection.openInputStream();
        } catch (IOException e) {
            // an error answer (e.g. HTTP 500 with a SOAP Fault) is still parsed
            is = connection.getErrorStream();
            if (is == null) {
                connection.disconnect();
                throw e;
            }
        }
        try {
            if (debug) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int rd;
                while ((rd = is.read(buf)) != -1) {
                    bos.write(buf, 0, rd);
                }
                is.close();
                byte[] all = bos.toByteArray();
                responseDump = new String(all, StandardCharsets.UTF_8);
                is = new ByteArrayInputStream(all);
            }
            parseResponse(envelope, is);
        } finally {
            connection.disconnect();
        }
    }

    protected ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url);
    }
}
