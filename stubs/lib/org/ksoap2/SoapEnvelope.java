/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope: a small working replacement written for
 * this project; only the members the app calls (plus what the stand-in transport needs).
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A SOAP 1.1 envelope: bodyOut is written as the request's Body, bodyIn receives the answer's Body.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    protected static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The answer's Body content, set by parse. */
    public Object bodyIn;
    /** The request's Body content. */
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document. */
    public String write() {
        StringBuilder out = new StringBuilder();
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"").append(ENV).append("\">");
        out.append("<v:Header />");
        out.append("<v:Body>");
        writeBody(out);
        out.append("</v:Body>");
        out.append("</v:Envelope>");
        return out.toString();
    }

    protected void writeBody(StringBuilder out) {
        if (bodyOut != null) {
            out.append(escape(bodyOut.toString()));
        }
    }

    /**
     * Reads an answer document. The Body's first element becomes bodyIn (see readBody); a SOAP Fault
     * is thrown as an IOException carrying its faultstring.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type = parser.getEventType();
        while (!(type == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new IOException("SOAP answer has no Body");
            }
            type = parser.next();
        }
        bodyIn = null;
        type = parser.next();
        while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new IOException("SOAP answer ends inside Body");
            }
            type = parser.next();
        }
        if (type == XmlPullParser.END_TAG) {
            return; // empty Body
        }
        if ("Fault".equals(parser.getName())) {
            throw new IOException("SOAP fault: " + readFaultString(parser));
        }
        bodyIn = readBody(parser);
    }

    /** Reads the element the parser stands on; here, its text content. */
    protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return readText(parser);
    }

    /** Text content of the current element and its descendants; leaves the parser on its END_TAG. */
    protected static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new IOException("SOAP answer ends early");
            }
        }
        return text.toString();
    }

    private static String readFaultString(XmlPullParser parser) throws IOException, XmlPullParserException {
        String fault = "";
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                if ("faultstring".equals(parser.getName())) {
                    fault = readText(parser);
                } else {
                    depth++;
                }
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return fault;
    }

    /** XML-escapes text for element content and attribute values. */
    protected static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&apos;");
                    break;
                default:
                    // other control characters cannot appear in XML 1.0 and are left out
                    if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }
}
