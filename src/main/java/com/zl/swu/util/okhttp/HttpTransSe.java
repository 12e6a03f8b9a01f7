/*
 * kSOAP transport that posts a serialized envelope over a fresh connection and parses the reply
 * back into the same envelope. call writes the whole request body before it opens the response. If
 * opening the response fails, it falls back to the error stream, so fault bodies are still parsed.
 * In debug mode it buffers the entire reply into responseDump before parsing.
 */
package com.zl.swu.util.okhttp;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransSe extends Transport {

    /**
     * Creates instance of HttpTransSe with set url
     */
    public HttpTransSe(String url) {
        super(url);
    }

    @Override
    public void call(String soapAction, SoapEnvelope envelope) throws IOException,
        XmlPullParserException {
        // A null action is sent as a pair of quote characters, which is an empty quoted action.
        if (soapAction == null)
            soapAction = "\"\"";

        byte[] requestData = createRequestData(envelope);

        // new String here decodes with the platform's default charset.
        requestDump = debug ? new String(requestData) : null;
        responseDump = null;


        // A new connection is made on each call, so nothing is reused between calls.
        ServiceConnection connection = getServiceConnection();

        connection.setRequestProperty("User-Agent", "kSOAP/2.0");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml");
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Content-Length", "" + requestData.length);

        connection.setRequestMethod("POST");

        connection.connect();

        OutputStream os = connection.openOutputStream();
        os.write(requestData, 0, requestData.length);
        os.flush();
        os.close();

        InputStream is;

        // If opening the response fails, the error body is parsed instead; when there is no error
        // body, the connection is closed and the original exception is rethrown.
        try {
            connection.connect();
            is = connection.openInputStream();
        } catch (IOException e) {
            is = connection.getErrorStream();
            if (is == null) {
                connection.disconnect();
                throw e;
            }
        }
        // Logs the stream object's string form, not the response body.
        Logger.d("response ------> " + is.toString());
        if (debug) {
            // Reads in 256-byte chunks until end of stream, then swaps in an in-memory stream so
            // parseResponse still sees the full body.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            while (true) {
                Logger.d("response ------> 2");
                int rd = is.read(buf, 0, 256);
                if (rd == -1)
                    break;
                bos.write(buf, 0, rd);
            }
            bos.flush();
            buf = bos.toByteArray();
            responseDump = new String(buf);
            is.close();
            is = new ByteArrayInputStream(buf);
            Logger.d("response ------> " + "3" + responseDump);
        }

        // The finally block closes the stream and the connection even when parsing throws.
        try {
            parseResponse(envelope, is);
        } finally {
            is.close();
            connection.disconnect();
        }
    }


    /**
     * Subclasses can override this factory to supply a different connection type.
     */
    protected ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url);
    }
}
