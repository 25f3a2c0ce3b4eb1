/*
 * Stand-in for the ad SDK's event pipeline (com.obleno.mercury), whose part here is not in the first
 * commit and not on any registry: the message protoc would make from
 *   message EventPacketV2 { string event_uuid = 1; bytes client_fields = 2;
 *                           string payload_message_type = 3; bytes payload = 4; }
 * with the members the ad-SDK code calls.
 */
package com.obleno.mercury.events.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Objects;

/**
 * An event's protobuf message, filled through Builder and written into a frame; unlike a
 * protoc-generated class it has no getters, parsing or toByteArray, its writeTo and
 * getSerializedSize are package-private, and the size is recomputed on each call rather than
 * cached.
 */
public final class EventPacketV2 {
    private final String _eventUuid;
    private final ByteString _clientFields;
    private final String _payloadMessageType;
    private final ByteString _payload;

    private EventPacketV2(Builder builder) {
        _eventUuid = builder._eventUuid;
        _clientFields = builder._clientFields;
        _payloadMessageType = builder._payloadMessageType;
        _payload = builder._payload;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    void writeTo(CodedOutputStream out) throws IOException {
        if (!_eventUuid.isEmpty()) out.writeString(1, _eventUuid);
        if (!_clientFields.isEmpty()) out.writeBytes(2, _clientFields);
        if (!_payloadMessageType.isEmpty()) out.writeString(3, _payloadMessageType);
        if (!_payload.isEmpty()) out.writeBytes(4, _payload);
    }

    int getSerializedSize() {
        int size = 0;
        if (!_eventUuid.isEmpty()) size += CodedOutputStream.computeStringSize(1, _eventUuid);
        if (!_clientFields.isEmpty()) size += CodedOutputStream.computeBytesSize(2, _clientFields);
        if (!_payloadMessageType.isEmpty()) size += CodedOutputStream.computeStringSize(3, _payloadMessageType);
        if (!_payload.isEmpty()) size += CodedOutputStream.computeBytesSize(4, _payload);
        return size;
    }

    public static final class Builder {
        private String _eventUuid = "";
        private ByteString _clientFields = ByteString.EMPTY;
        private String _payloadMessageType = "";
        private ByteString _payload = ByteString.EMPTY;

        public Builder setEventUuid(String eventUuid) {
            _eventUuid = Objects.requireNonNull(eventUuid);
            return this;
        }

        public Builder setClientFields(ByteString clientFields) {
            _clientFields = Objects.requireNonNull(clientFields);
            return this;
        }

        public Builder setPayloadMessageType(String payloadMessageType) {
            _payloadMessageType = Objects.requireNonNull(payloadMessageType);
            return this;
        }

        public Builder setPayload(ByteString payload) {
            _payload = Objects.requireNonNull(payload);
            return this;
        }

        public EventPacketV2 build() {
            return new EventPacketV2(this);
        }
    }
}
