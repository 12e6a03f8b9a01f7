/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: a small working
 * replacement written for this project; only the members the app calls.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Writes an outgoing SoapObject as the Body's method element (properties as child elements) and
 * reads the answer's first Body element back into a SoapObject: its child elements become the
 * properties in order, a leaf's text content becomes a String value, an element with children
 * becomes a nested SoapObject, and i:nil="true" becomes null.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** When true, property elements are written in the method's namespace (as .NET services expect). */
    public boolean dotNet;

    MarshalBase64 marshalBase64;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(StringBuilder out) {
        if (bodyOut instanceof SoapObject) {
            writeObject(out, (SoapObject) bodyOut, 0);
        } else {
            super.writeBody(out);
        }
    }

    private void writeObject(StringBuilder out, SoapObject object, int level) {
        String prefix = "n" + level;
        out.append('<').append(prefix).append(':').append(object.name)
                .append(" xmlns:").append(prefix).append("=\"")
                .append(escape(object.namespace == null ? "" : object.namespace)).append("\">");
        for (int i = 0; i < object.propertyNames.size(); i++) {
            String tag = (dotNet ? prefix + ":" : "") + object.propertyNames.get(i);
            Object value = object.propertyValues.get(i);
            if (value == null) {
                out.append('<').append(tag).append(" i:nil=\"true\" />");
            } else if (value instanceof SoapObject) {
                out.append('<').append(tag).append('>');
                writeObject(out, (SoapObject) value, level + 1);
                out.append("</").append(tag).append('>');
            } else {
                String text;
                if (value instanceof byte[] && marshalBase64 != null) {
                    text = marshalBase64.write((byte[]) value);
                } else {
                    text = value.toString();
                }
                out.append('<').append(tag).append('>').append(escape(text))
                        .append("</").append(tag).append('>');
            }
        }
        out.append("</").append(prefix).append(':').append(object.name).append('>');
    }

    @Override
    protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        readProperties(parser, object);
        return object;
    }

    /** Reads the children of the current element into object; leaves the parser on its END_TAG. */
    private static Object readProperties(XmlPullParser parser, SoapObject object)
            throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                hasChildren = true;
                String childName = parser.getName();
                boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
                SoapObject child = new SoapObject(parser.getNamespace(), childName);
                Object value = readProperties(parser, child);
                object.addProperty(childName, nil ? null : value);
            } else if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.END_TAG) {
                return hasChildren ? object : text.toString();
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new IOException("SOAP answer ends early");
            }
        }
    }
}
