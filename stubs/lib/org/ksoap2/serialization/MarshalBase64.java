/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.MarshalBase64: a small working replacement
 * written for this project; only the members the app calls.
 */
package org.ksoap2.serialization;

import android.util.Base64;

/**
 * Once registered with an envelope, byte[] property values are written as Base64 text.
 */
public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
        envelope.marshalBase64 = this;
    }

    String write(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
