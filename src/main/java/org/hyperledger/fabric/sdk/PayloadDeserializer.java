/*
 * Lazily parses the held bytes into a Common.Payload and caches the result through a
 * WeakReference. The collector may reclaim that cache, and the next call then parses the bytes
 * again. Parse errors become unchecked exceptions. getHeader passes the parsed header into a
 * HeaderDeserializer.
 */
package org.hyperledger.fabric.sdk;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.lang.ref.WeakReference;

import org.hyperledger.fabric.protos.common.Common;
import org.hyperledger.fabric.sdk.exception.InvalidProtocolBufferRuntimeException;

class PayloadDeserializer {

    private final ByteString byteString;

    PayloadDeserializer(ByteString byteString) {
        this.byteString = byteString;
    }

    HeaderDeserializer getHeader() {
        return new HeaderDeserializer(getPayload().getHeader());
    }


    /**
     * Weak cache, so a payload that nothing else holds can be freed.
     */
    private WeakReference<Common.Payload> payload;

    Common.Payload getPayload() {
        // Null both before the first parse and after the collector clears the reference; either
        // way the bytes are parsed again.
        Common.Payload ret = payload != null ? payload.get() : null;
        if (null == ret) {
            try {
                ret = Common.Payload.parseFrom(byteString);
            } catch (InvalidProtocolBufferException e) {
                throw new InvalidProtocolBufferRuntimeException(e);
            }
            payload = new WeakReference<Common.Payload>(ret);
        }

        return ret;

    }

}
