/*
 * Stand-in for the ad SDK's event pipeline (com.obleno.mercury), whose part here is not in the first
 * commit and not on any registry: the message protoc would make from
 *   message EventFrameV2 { string frame_uuid = 1; repeated EventPacketV2 events = 2; }
 * with the members the ad-SDK code calls.
 */
package com.obleno.mercury.events.proto;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class EventFrameV2 {
    private final String _frameUuid;
    private final List<EventPacketV2> _events;

    private EventFrameV2(Builder builder) {
        _frameUuid = builder._frameUuid;
        _events = new ArrayList<>(builder._events);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public byte[] toByteArray() {
        int size = _frameUuid.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, _frameUuid);
        for (EventPacketV2 event : _events)
            size += CodedOutputStream.computeTagSize(2) + CodedOutputStream.computeUInt32SizeNoTag(event.getSerializedSize())
                    + event.getSerializedSize();
        byte[] bytes = new byte[size];
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            if (!_frameUuid.isEmpty()) out.writeString(1, _frameUuid);
            for (EventPacketV2 event : _events) {
                out.writeTag(2, 2);
                out.writeUInt32NoTag(event.getSerializedSize());
                event.writeTo(out);
            }
            out.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes;
    }

    public static final class Builder {
        private String _frameUuid = "";
        private final List<EventPacketV2> _events = new ArrayList<>();

        public Builder setFrameUuid(String frameUuid) {
            _frameUuid = Objects.requireNonNull(frameUuid);
            return this;
        }

        public Builder addEvents(EventPacketV2.Builder event) {
            _events.add(event.build());
            return this;
        }

        public EventFrameV2 build() {
            return new EventFrameV2(this);
        }
    }
}
