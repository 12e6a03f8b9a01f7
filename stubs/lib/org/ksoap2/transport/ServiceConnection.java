/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.ServiceConnection: a small working replacement
 * written for this project; only the members the app calls.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** One HTTP exchange with a SOAP service. */
public interface ServiceConnection {

    void setRequestProperty(String key, String value) throws IOException;

    void setRequestMethod(String method) throws IOException;

    void connect() throws IOException;

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    /** The body of an error answer, or null. */
    InputStream getErrorStream();

    void disconnect() throws IOException;
}
