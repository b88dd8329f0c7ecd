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
import com.google.protobuf.x;

import java.io.IOException;

public final class NodeRoomProto {

  private static Descriptors.FileDescriptor
      fileDescriptor;
  private static final Descriptors.Descriptor
      messageDescriptor;
  private static final x.e_2
      fieldAccessorTable;
  static {
    java.lang.String[] descriptorData = {
      ""
    };
    fileDescriptor = Descriptors.FileDescriptor
      .z(descriptorData,
       new Descriptors.FileDescriptor[] {
        CertificateDescriptors.getDescriptor(),
      });
    messageDescriptor = (Descriptors.Descriptor) fileDescriptor.r().get(0);
    fieldAccessorTable = new
        x.e_2(messageDescriptor, new java.lang.String[] {"NetworkNodeNumber", "RoomIdNumber"});
    ExtensionRegistry registry = ExtensionRegistry.e();
    registry.c(CertificateDescriptors.certificateExtension);
    Descriptors.FileDescriptor.A(fileDescriptor, registry);
    CertificateDescriptors.getDescriptor();
  }

  public static final class NodeRoom extends
      x implements MessageOrBuilder {
    private NodeRoom(x.a builder) {
      super(builder);
    }
    private NodeRoom() {
      networkNodeNumber_ = 0;
      roomIdNumber_ = 0;
    }

    public static NodeRoom getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.h();
    }

    private NodeRoom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw null;
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.x();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.A();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {

              networkNodeNumber_ = input.B();
              break;
            }
            case 21: {

              roomIdNumber_ = input.l();
              break;
            }
            default: {
              if (!N(input, unknownFields,
                       extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        e.g(this);
        throw e;
      } catch (java.io.IOException e) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
        wrapped.g(this);
        throw wrapped;
      } finally {
        q_2 = unknownFields.build();
      }
    }

    @java.lang.Override
    protected x.e_2
        I() {
      NodeRoomProto.fieldAccessorTable
          .d(NodeRoom.class, Builder.class);
      return NodeRoomProto.fieldAccessorTable;
    }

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

    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean u() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @java.lang.Override
    public void p(CodedOutputStream output)
                        throws java.io.IOException {
      if (networkNodeNumber_ != 0) {
        output.c0(1, networkNodeNumber_);
      }
      if (roomIdNumber_ != 0) {
        output.O(2, roomIdNumber_);
      }
      q_2.p(output);
    }

    @java.lang.Override
    public int d() {
      int size = d;
      if (size != -1) return size;

      size = 0;
      if (networkNodeNumber_ != 0) {
        size += CodedOutputStream
          .B(1, networkNodeNumber_);
      }
      if (roomIdNumber_ != 0) {
        size += CodedOutputStream
          .k(2, roomIdNumber_);
      }
      size += q_2.d();
      d = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof NodeRoom)) {
        return super.equals(obj);
      }
      NodeRoom other = (NodeRoom) obj;

      boolean result = true;
      result = result && (getNetworkNodeNumber()
          == other.getNetworkNodeNumber());
      result = result && (getRoomIdNumber()
          == other.getRoomIdNumber());
      result = result && q_2.equals(other.q_2);
      return result;
    }

    @java.lang.Override
    public int hashCode() {
      if (c != 0) return c;
      int hash = 41;
      hash = (19 * hash) + NodeRoomProto.messageDescriptor.hashCode();
      hash = (37 * hash) + networkNodeNumber;
      hash = (53 * hash) + getNetworkNodeNumber();
      hash = (37 * hash) + roomIdNumber;
      hash = (53 * hash) + getRoomIdNumber();
      hash = (29 * hash) + q_2.hashCode();
      c = hash;
      return hash;
    }

    @java.lang.Override
    public Message.Builder b() {
      return DEFAULT_INSTANCE.h();
    }

    @java.lang.Override
    public Builder h() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeNodeRoom(this);
    }

    public static final class Builder extends
        x.a
        implements MessageOrBuilder {

      @java.lang.Override
      protected x.e_2
          P() {
        NodeRoomProto.fieldAccessorTable
            .d(NodeRoom.class, Builder.class);
        return NodeRoomProto.fieldAccessorTable;
      }

      // Construct using NodeRoom.newBuilder()
      private Builder() {
      }

      @java.lang.Override
      public Descriptors.Descriptor
          l() {
        return NodeRoomProto.messageDescriptor;
      }

      @java.lang.Override
      public NodeRoom e() {
        return NodeRoom.getDefaultInstance();
      }

      @java.lang.Override
      public NodeRoom build() {
        NodeRoom result = g();
        if (!result.u()) {
          throw AbstractMessage.Builder
              .I(result);
        }
        return result;
      }

      @java.lang.Override
      public NodeRoom g() {
        NodeRoom result = new NodeRoom(this);
        result.networkNodeNumber_ = networkNodeNumber_;
        result.roomIdNumber_ = roomIdNumber_;
        R();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return (Builder) super.clone();
      }
      @java.lang.Override
      public Builder T_2(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.T_2(field, value);
      }
      @java.lang.Override
      public Builder L_2(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.L_2(field, value);
      }
      @java.lang.Override
      public Message.Builder f(
          Descriptors.FieldDescriptor field,
          Object value) {
        super.T_2(field, value);
        return this;
      }
      @java.lang.Override
      public Message.Builder j(
          Descriptors.FieldDescriptor field,
          Object value) {
        super.L_2(field, value);
        return this;
      }

      @java.lang.Override
      public Builder D(Message other) {
        if (other instanceof NodeRoom) {
          return mergeNodeRoom((NodeRoom)other);
        } else {
          super.F_3(other);
          return this;
        }
      }

      @java.lang.Override
      public AbstractMessage.Builder F_3(Message other) {
        if (other instanceof NodeRoom) {
          return mergeNodeRoom((NodeRoom)other);
        } else {
          super.F_3(other);
          return this;
        }
      }

      public Builder mergeNodeRoom(NodeRoom other) {
        if (other == NodeRoom.getDefaultInstance()) return this;
        if (other.getNetworkNodeNumber() != 0) {
          networkNodeNumber_ = other.getNetworkNodeNumber();
          S();
        }
        if (other.getRoomIdNumber() != 0) {
          roomIdNumber_ = other.getRoomIdNumber();
          S();
        }
        mergeUnknownFields(other.q_2);
        S();
        return this;
      }

      @java.lang.Override
      public final boolean u() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        NodeRoom parsedMessage = null;
        try {
          parsedMessage = (NodeRoom) PARSER.a(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (NodeRoom) e.a();
          throw e.i();
        } finally {
          if (parsedMessage != null) {
            mergeNodeRoom(parsedMessage);
          }
        }
        return this;
      }

      @java.lang.Override
      public AbstractMessage.Builder B_3(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      @java.lang.Override
      public MessageLite.Builder C(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      @java.lang.Override
      public AbstractMessageLite.Builder y(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return (Builder) super.Q_2(unknownFields);
      }

      @java.lang.Override
      public AbstractMessage.Builder H(UnknownFieldSet unknownFields) {
        return (Builder) super.Q_2(unknownFields);
      }

      @java.lang.Override
      public x.a Q_2(UnknownFieldSet unknownFields) {
        return (Builder) super.Q_2(unknownFields);
      }

      @java.lang.Override
      public x.a U_3(UnknownFieldSet unknownFields) {
        super.U_3(unknownFields);
        return this;
      }

      @java.lang.Override
      public Message.Builder p0(UnknownFieldSet unknownFields) {
        super.U_3(unknownFields);
        return this;
      }

      private int networkNodeNumber_ ;

      private int roomIdNumber_ ;
    }

    @java.lang.Override
    public Message e() {
      return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public Parser<NodeRoom> c() {
      return PARSER;
    }

    private static final NodeRoom DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NodeRoom();
    }


    private static final Parser<NodeRoom>
        PARSER = new AbstractParser<NodeRoom>() {
      @java.lang.Override
      public NodeRoom a(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new NodeRoom(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public final UnknownFieldSet n() {
      return q_2;
    }

  }

}
