/*
 * Defines a protobuf message with two integer fields, along with its Java message class, builder
 * and parser. The static block builds the file descriptor and the field accessor table that
 * reflective access depends on. NodeRoom instances do not change after creation and come either
 * from Builder or from PARSER, which runs the streaming constructor. Serialization writes only
 * non-zero fields, and the same zero rule drives size computation and merging. Serialized size and
 * hash code are cached after their first computation.
 */
package com.telrotro.app.nfc.proto.room;

import proto.options.field.ext.certificate.CertificateDescriptors;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.GeneratedMessageV3;

import java.io.IOException;

public final class NodeRoomProto {

  private static Descriptors.FileDescriptor
      fileDescriptor;
  private static final Descriptors.Descriptor
      messageDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
      fieldAccessorTable;
  static {
    // Serialized form of the schema, passed as is to the protobuf runtime. Its field numbers and
    // types must agree with the tags read in the parsing constructor and with the accessor names
    // below.
    java.lang.String[] descriptorData = {
      "\n\024room/node_room.proto\022\004room\032#options/ce" + "rtificate_field_ext.proto\"?\n\010NodeRoom\022\033\n" + "\023network_node_number\030\001 \001(\r\022\026\n\016room_id_nu" + "mber\030\002 \001(\007B0\n\037com.telrotro.app.nfc.proto" + ".roomB\rNodeRoomProtob\006proto3"
    };
    // The certificate descriptor file is listed as a dependency, so it must be loadable before
    // this descriptor can be built.
    fileDescriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
       new Descriptors.FileDescriptor[] {
        CertificateDescriptors.getDescriptor(),
      });
    // Takes the first message type declared in the descriptor. Inserting another type ahead of it
    // would change which type index 0 selects.
    messageDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(0);
    // Each name is the camel-case stem that reflection joins with get, set or clear. The names
    // must therefore match the message and Builder method names, in field order.
    fieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(messageDescriptor, new java.lang.String[] {"NetworkNodeNumber", "RoomIdNumber"});
    // Registers the certificate extension and re-resolves the descriptor with it, so custom
    // options in the schema are recognised rather than left as unknown data.
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    registry.add(CertificateDescriptors.certificateExtension);
    Descriptors.FileDescriptor.internalUpdateFileDescriptor(fileDescriptor, registry);
    CertificateDescriptors.getDescriptor();
  }

  public static final class NodeRoom extends
      GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Used only by buildPartial, which copies the field values in after this returns.
     */
    private NodeRoom(GeneratedMessageV3.Builder builder) {
      super(builder);
    }
    private NodeRoom() {
      networkNodeNumber_ = 0;
      roomIdNumber_ = 0;
    }

    public static NodeRoom getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return newBuilder();
    }

    /**
     * DEFAULT_INSTANCE.toBuilder() returns a fresh empty Builder, so every builder starts with
     * both fields at zero.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Streaming parse: reads tag after tag, fills the known fields, and keeps everything else as
     * unknown fields until the input ends.
     */
    private NodeRoom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw null;
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 with the varint wire type: (1 << 3) | 0 = 8.
            case 8: {

              networkNodeNumber_ = input.readUInt32();
              break;
            }
            // Tag 21 is field 2 with the fixed32 wire type: (2 << 3) | 5 = 21, so the value always
            // takes four bytes.
            case 21: {

              roomIdNumber_ = input.readFixed32();
              break;
            }
            // Unrecognised tags are kept in unknownFields, so re-serializing preserves them. A
            // false return from parseUnknownField stops the loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                       extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so a caller can recover the fields read before the
        // error; Builder.mergeFrom relies on this.
        e.setUnfinishedMessage(this);
        throw e;
      } catch (java.io.IOException e) {
        // Plain IO errors are wrapped the same way, so callers see only
        // InvalidProtocolBufferException.
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
        wrapped.setUnfinishedMessage(this);
        throw wrapped;
      } finally {
        // Runs even when parsing throws, so an unfinished message still has its unknown fields
        // set.
        this.unknownFields = unknownFields.build();
      }
    }

    @java.lang.Override
    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the accessor names to methods on first reflective use; later calls reuse that
      // binding.
      NodeRoomProto.fieldAccessorTable
          .ensureFieldAccessorsInitialized(NodeRoom.class, Builder.class);
      return NodeRoomProto.fieldAccessorTable;
    }

    /**
     * Field number constant, also mixed into hashCode ahead of the field's value.
     */
    public static final int networkNodeNumber = 1;
    private int networkNodeNumber_;

    public int getNetworkNodeNumber() {
      return networkNodeNumber_;
    }

    public static final int roomIdNumber = 2;
    private int roomIdNumber_;

    public int getRoomIdNumber() {
      return roomIdNumber_;
    }

    /**
     * -1 means not yet checked. The message has no required fields, so the first call stores 1 and
     * every call returns true.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Zero is the proto3 default and is not written. A message with both fields zero serializes
      // to its unknown fields only.
      if (networkNodeNumber_ != 0) {
        output.writeUInt32(1, networkNodeNumber_);
      }
      if (roomIdNumber_ != 0) {
        output.writeFixed32(2, roomIdNumber_);
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 means not yet computed. Caching is valid because the message never changes after it is
      // built.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Example: networkNodeNumber 300 takes 1 tag byte plus 2 varint bytes = 3, and roomIdNumber
      // 7 takes 1 tag byte plus 4 bytes = 5, for a total of 8 before unknown fields.
      if (networkNodeNumber_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(1, networkNodeNumber_);
      }
      if (roomIdNumber_ != 0) {
        size += CodedOutputStream
          .computeFixed32Size(2, roomIdNumber_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects of any other type go to the superclass comparison.
      if (!(obj instanceof NodeRoom)) {
        return super.equals(obj);
      }
      NodeRoom other = (NodeRoom) obj;

      boolean result = true;
      result = result && (getNetworkNodeNumber()
          == other.getNetworkNodeNumber());
      result = result && (getRoomIdNumber()
          == other.getRoomIdNumber());
      // Unknown fields count toward equality, so two messages with equal known fields but
      // different unknown data are not equal.
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @java.lang.Override
    public int hashCode() {
      // A zero value means the hash is not cached yet; a hash that computes to 0 is recomputed on
      // every call.
      if (memoizedHashCode != 0) return memoizedHashCode;
      int hash = 41;
      // Each field adds its field number and then its value, mixed with different primes, so
      // swapping the two values usually changes the hash.
      hash = (19 * hash) + NodeRoomProto.messageDescriptor.hashCode();
      hash = (37 * hash) + networkNodeNumber;
      hash = (53 * hash) + getNetworkNodeNumber();
      hash = (37 * hash) + roomIdNumber;
      hash = (53 * hash) + getRoomIdNumber();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @java.lang.Override
    public Message.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @java.lang.Override
    public Builder toBuilder() {
      // The shared default gives an empty builder. Any other message is copied in through
      // mergeNodeRoom, which skips zero fields, matching the defaults anyway.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeNodeRoom(this);
    }

    /**
     * Mutable counterpart of NodeRoom. Each setter calls onChanged so a parent builder can see the
     * change.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder
        implements MessageOrBuilder {

      @java.lang.Override
      protected GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        NodeRoomProto.fieldAccessorTable
            .ensureFieldAccessorsInitialized(NodeRoom.class, Builder.class);
        return NodeRoomProto.fieldAccessorTable;
      }

      // Construct using NodeRoom.newBuilder()
      private Builder() {
      }

      @java.lang.Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return NodeRoomProto.messageDescriptor;
      }

      @java.lang.Override
      public NodeRoom getDefaultInstanceForType() {
        return NodeRoom.getDefaultInstance();
      }

      @java.lang.Override
      public NodeRoom build() {
        // isInitialized is always true here, so build gives the same result as buildPartial and
        // never throws.
        NodeRoom result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder
              .newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public NodeRoom buildPartial() {
        // The int values are copied into the new message, so later builder changes do not affect
        // it.
        NodeRoom result = new NodeRoom(this);
        result.networkNodeNumber_ = networkNodeNumber_;
        result.roomIdNumber_ = roomIdNumber_;
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return (Builder) super.clone();
      }
      @java.lang.Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * f and j do the work of setField and addRepeatedField and return this builder under the
       * wider Message.Builder type.
       */
      public Message.Builder f(
          Descriptors.FieldDescriptor field,
          Object value) {
        super.setField(field, value);
        return this;
      }
      public Message.Builder j(
          Descriptors.FieldDescriptor field,
          Object value) {
        super.addRepeatedField(field, value);
        return this;
      }

      /**
       * D has the same body as mergeFrom(Message) and returns the concrete Builder type.
       */
      public Builder D(Message other) {
        if (other instanceof NodeRoom) {
          return mergeNodeRoom((NodeRoom)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      @java.lang.Override
      public AbstractMessage.Builder mergeFrom(Message other) {
        // Another NodeRoom merges field by field. Other message types use the superclass merge,
        // which works through descriptors.
        if (other instanceof NodeRoom) {
          return mergeNodeRoom((NodeRoom)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * The identity check skips the shared default. Zero values in other never overwrite: a
       * builder holding networkNodeNumber 5 keeps 5 when merged with 0, but takes 9 from a message
       * holding 9. Unknown fields are merged in as well.
       */
      public Builder mergeNodeRoom(NodeRoom other) {
        if (other == NodeRoom.getDefaultInstance()) return this;
        if (other.getNetworkNodeNumber() != 0) {
          networkNodeNumber_ = other.getNetworkNodeNumber();
          onChanged();
        }
        if (other.getRoomIdNumber() != 0) {
          roomIdNumber_ = other.getRoomIdNumber();
          onChanged();
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * When parsing fails, the finally block still merges the unfinished message before the
       * exception propagates, so the builder can hold partial data after a throw.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        NodeRoom parsedMessage = null;
        try {
          parsedMessage = (NodeRoom) PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (NodeRoom) e.getUnfinishedMessage();
          // Rethrows the underlying IOException when the parse error wrapped one; otherwise the
          // parse error itself is thrown.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeNodeRoom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * B_3, C and y each call mergeFrom(CodedInputStream, ExtensionRegistryLite) and return this
       * under a different return type.
       */
      public AbstractMessage.Builder B_3(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      public MessageLite.Builder C(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      public AbstractMessageLite.Builder y(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      /**
       * This and H and Q_2 all pass to the superclass merge, which combines the given set with the
       * existing one.
       */
      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return (Builder) super.mergeUnknownFields(unknownFields);
      }

      public AbstractMessage.Builder H(UnknownFieldSet unknownFields) {
        return (Builder) super.mergeUnknownFields(unknownFields);
      }

      public GeneratedMessageV3.Builder Q_2(UnknownFieldSet unknownFields) {
        return (Builder) super.mergeUnknownFields(unknownFields);
      }

      @java.lang.Override
      public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        return this;
      }

      public Message.Builder p0(UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        return this;
      }

      private int networkNodeNumber_ ;
      public int getNetworkNodeNumber() {
        return networkNodeNumber_;
      }
      /**
       * Any int is accepted. Because the field is uint32, a negative value such as -1 is written
       * as the unsigned 4294967295 in five varint bytes.
       */
      public Builder setNetworkNodeNumber(int value) {
        networkNodeNumber_ = value;
        onChanged();
        return this;
      }
      public Builder clearNetworkNodeNumber() {
        networkNodeNumber_ = 0;
        onChanged();
        return this;
      }

      private int roomIdNumber_ ;
      public int getRoomIdNumber() {
        return roomIdNumber_;
      }
      /**
       * Written as fixed32, so any non-zero value takes four bytes regardless of its size.
       */
      public Builder setRoomIdNumber(int value) {
        roomIdNumber_ = value;
        onChanged();
        return this;
      }
      public Builder clearRoomIdNumber() {
        roomIdNumber_ = 0;
        onChanged();
        return this;
      }
    }

    @java.lang.Override
    public Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public Parser<NodeRoom> getParserForType() {
      return PARSER;
    }

    /**
     * Created once with both fields zero and shared. toBuilder and mergeNodeRoom compare against
     * it by identity.
     */
    private static final NodeRoom DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NodeRoom();
    }


    /**
     * Calls the streaming constructor. Builder.mergeFrom and getParserForType both go through this
     * parser.
     */
    private static final Parser<NodeRoom>
        PARSER = new AbstractParser<NodeRoom>() {
      @java.lang.Override
      public NodeRoom parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new NodeRoom(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

  }

}
