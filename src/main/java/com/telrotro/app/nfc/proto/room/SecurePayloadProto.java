package com.telrotro.app.nfc.proto.room;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

import shared.proto.common.options.descriptors.CertificateDescriptors;

public final class SecurePayloadProto {

    public static final class SecurePayload extends GeneratedMessageV3 implements MessageOrBuilder {
        private byte memoizedIsInitialized = -1;
        private SecurePayload(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        private SecurePayload() {
            nonce_ = GeneratedMessageV3.F();
            mac_ = GeneratedMessageV3.F();
            payload_ = ByteString.d;
        }

        final public UnknownFieldSet n() {
            return unknownFields;
        }

        private Internal.IntList nonce_;

        public int getNonce(int index) {
            return nonce_.L(index);
        }
        public int getNonceCount() {
            return nonce_.size();
        }

        private int nonceMemoizedSize = -1;

        private Internal.IntList mac_;
        public int getMac(int index) {
            return mac_.L(index);
        }
        public int getMacCount() {
            return mac_.size();
        }

        private int macMemoizedSize = -1;

        private ByteString payload_;
        public ByteString getPayload() {
            return payload_;
        }

        final public boolean u() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void p(CodedOutputStream output)
                                            throws IOException {
            d();
            if (nonce_.size() > 0) {
                output.d0(10);
                output.d0(nonceMemoizedSize);
            }
            for (int i = 0; i < nonce_.size(); i++) {
                output.d0(nonce_.L(i));
            }
            if (mac_.size() > 0) {
                output.d0(18);
                output.d0(macMemoizedSize);
            }
            for (int i = 0; i < mac_.size(); i++) {
                output.d0(mac_.L(i));
            }
            if (!payload_.isEmpty()) {
                output.M(3, payload_);
            }
            unknownFields.p(output);
        }

        public int d() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            {
                int dataSize = 0;
                for (int i = 0; i < nonce_.size(); i++) {
                    dataSize += CodedOutputStream
                            .C(nonce_.L(i));
                }
                size += dataSize;
                if (!nonce_.isEmpty()) {
                    size++;
                    size += CodedOutputStream.q(dataSize);
                }
                nonceMemoizedSize = dataSize;
            }
            {
                int dataSize = 0;
                for (int i = 0; i < mac_.size(); i++) {
                    dataSize += CodedOutputStream
                            .C(mac_.L(i));
                }
                size += dataSize;
                if (!mac_.isEmpty()) {
                    size++;
                    size += CodedOutputStream.q(dataSize);
                }
                macMemoizedSize = dataSize;
            }
            if (!payload_.isEmpty()) {
                size += CodedOutputStream
                        .g(3, payload_);
            }
            size += unknownFields.d();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SecurePayload)) {
                return super.equals(obj);
            }
            SecurePayload other = (SecurePayload) obj;

            if (!nonce_
                    .equals(other.nonce_)) return false;
            if (!mac_
                    .equals(other.mac_)) return false;
            if (!getPayload()
                    .equals(other.getPayload())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) return memoizedHashCode;
            int hash = 41;
            hash = (19 * hash) + SecurePayloadProto.internal_static_SecurePayload_descriptor.hashCode();
            if (getNonceCount() > 0) {
                hash = (37 * hash) + 1;
                hash = (53 * hash) + nonce_.hashCode();
            }
            if (getMacCount() > 0) {
                hash = (37 * hash) + 2;
                hash = (53 * hash) + mac_.hashCode();
            }
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getPayload().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static SecurePayload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.h();
        }

        SecurePayload(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw null;
            }
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.x();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.A();
                    // Nonce and Mac arrive either one value per tag (8, 16) or packed (10, 18)
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                nonce_ = GeneratedMessageV3.M();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            nonce_.G(input.B());
                            break;
                        }
                        case 10: {
                            int length = input.g(input.t());
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001) && input.b() > 0) {
                                nonce_ = GeneratedMessageV3.M();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            while (input.b() > 0) {
                                nonce_.G(input.B());
                            }
                            input.f(length);
                            break;
                        }
                        case 16: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                mac_ = GeneratedMessageV3.M();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            mac_.G(input.B());
                            break;
                        }
                        case 18: {
                            int length = input.g(input.t());
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002) && input.b() > 0) {
                                mac_ = GeneratedMessageV3.M();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            while (input.b() > 0) {
                                mac_.G(input.B());
                            }
                            input.f(length);
                            break;
                        }
                        case 26: {
                            payload_ = input.i();
                            break;
                        }
                        default: {
                            if (N(input, unknownFields, extensionRegistry, tag)) {
                                continue;
                            }
                            done = true;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.g(this);
                throw e;
            } catch (IOException e) {
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                wrapped.g(this);
                throw wrapped;
            } finally {
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    nonce_.q();
                }
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    mac_.q();
                }
                this.unknownFields = unknownFields.build();
            }
        }

        protected GeneratedMessageV3.FieldAccessorTable
        I() {
            GeneratedMessageV3.FieldAccessorTable table =
                    SecurePayloadProto.internal_static_SecurePayload_fieldAccessorTable;
            table.d(SecurePayload.class, Builder.class);
            return table;
        }

        private static final Parser<SecurePayload> PARSER =
                new AbstractParser<SecurePayload>() {
                    @Override
                    public SecurePayload a(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new SecurePayload(input, extensionRegistry);
                    }
                };

        public Parser<SecurePayload> c() {
            return PARSER;
        }

        private static final SecurePayload DEFAULT_INSTANCE = new SecurePayload();
        public Message e() {
            return DEFAULT_INSTANCE;
        }

        public Builder h() {
            return (this == DEFAULT_INSTANCE)
                    ? new Builder() : new Builder().mergeMessage(this);
        }

        public Message.Builder b() {
            return newBuilder();
        }

        public static final class Builder extends GeneratedMessageV3.Builder
                implements MessageOrBuilder {
            protected GeneratedMessageV3.FieldAccessorTable P() {
                GeneratedMessageV3.FieldAccessorTable table =
                        SecurePayloadProto.internal_static_SecurePayload_fieldAccessorTable;
                table.d(SecurePayload.class, Builder.class);
                return table;
            }

            private Builder() {}

            public Builder clone() {
                return (Builder) super.clone();
            }
            @Override
            public AbstractMessage.Builder F_3(Message other) {
                if (other instanceof SecurePayload) {
                    return mergeMessage((SecurePayload)other);
                } else {
                    super.F_3(other);
                    return this;
                }
            }

            public Builder mergeMessage(SecurePayload other) {
                if (other == SecurePayload.getDefaultInstance()) return this;
                if (!other.nonce_.isEmpty()) {
                    if (nonce_.isEmpty()) {
                        nonce_ = other.nonce_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureNonceIsMutable();
                        nonce_.addAll(other.nonce_);
                    }
                    S();
                }
                if (!other.mac_.isEmpty()) {
                    if (mac_.isEmpty()) {
                        mac_ = other.mac_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureMacIsMutable();
                        mac_.addAll(other.mac_);
                    }
                    S();
                }
                if (other.getPayload() != ByteString.d) {
                    ByteString payload = other.getPayload();
                    if (payload == null) {
                        throw null;
                    }
                    payload_ = payload;
                    S();
                }
                this.mergeUnknowns(other.unknownFields);
                S();
                return this;
            }

            final public boolean u() {
                return true;
            }

            public Builder mergeMessageStream(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                SecurePayload parsedMessage = null;
                try {
                    parsedMessage =
                            (SecurePayload) SecurePayload.PARSER.a(
                                    input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SecurePayload) e.a();
                    throw e.i();
                } finally {
                    if (parsedMessage != null) {
                        mergeMessage(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Internal.IntList nonce_ =  GeneratedMessageV3.F();
            private void ensureNonceIsMutable() {
                if(!((bitField0_ & 0x00000001) == 0x00000001)) {
                    nonce_ = GeneratedMessageV3.L(nonce_);
                    bitField0_ |= 0x00000001;
                }
            }
            public Builder addNonce(int value) {
                ensureNonceIsMutable();
                nonce_.G(value);
                S();
                return this;
            }

            private Internal.IntList mac_ =  GeneratedMessageV3.F();
            private void ensureMacIsMutable() {
                if(!((bitField0_ & 0x00000002) == 0x00000002)) {
                    mac_ = GeneratedMessageV3.L(mac_);
                    bitField0_ |= 0x00000002;
                }
            }
            public Builder addMac(int value) {
                ensureMacIsMutable();
                mac_.G(value);
                S();
                return this;
            }

            private ByteString payload_ = ByteString.d;

            public Builder setPayload(ByteString value) {

                payload_ = value;
                S();
                return this;
            }

            public final Builder mergeUnknowns(UnknownFieldSet unknowns) {
                return (Builder) super.Q_2(unknowns);
            }
            public GeneratedMessageV3.Builder Q_2(UnknownFieldSet unknownFields) {
                return (Builder) super.Q_2(unknownFields);
            }
            @Override
            public AbstractMessage.Builder H(UnknownFieldSet unknownFields) {
                return (Builder) super.Q_2(unknownFields);
            }

            public GeneratedMessageV3.Builder U_3(UnknownFieldSet unknownFields) {
                super.U_3(unknownFields);
                return this;
            }

            public GeneratedMessageV3.Builder L_2(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.L_2(field, value);
                return this;
            }

            public GeneratedMessageV3.Builder T_2(Descriptors.FieldDescriptor field,
                                Object value) {
                super.T_2(field, value);
                return this;
            }

            public AbstractMessage.Builder B_3(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeMessageStream(input, extensionRegistry);
                return this;
            }
            public Descriptors.Descriptor l() {
                return SecurePayloadProto.internal_static_SecurePayload_descriptor;
            }

            public Message e() {
                return SecurePayload.getDefaultInstance();
            }

            public SecurePayload g() {
                SecurePayload result = new SecurePayload(this);
                if (bitField0_ != 0) {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        nonce_.q();
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                }
                result.nonce_ = nonce_;
                if (bitField0_ != 0) {
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        mac_.q();
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                }
                result.mac_ = mac_;
                result.payload_ = payload_;
                R();
                return result;
            }

            public SecurePayload build() {
                SecurePayload result = g();
                if (!result.u()) {
                    throw AbstractMessage.Builder.I(result);
                }
                return result;
            }

            public Message.Builder f(Descriptors.FieldDescriptor field, Object value) {
                super.T_2(field, value);
                return this;
            }
            public Message.Builder j(Descriptors.FieldDescriptor field, Object value) {
                super.L_2(field, value);
                return this;
            }
            public Message.Builder p0(UnknownFieldSet unknownFields) {
                super.U_3(unknownFields);
                return this;
            }
            public Message.Builder D(Message other) {
                if (other instanceof SecurePayload) {
                    return mergeMessage((SecurePayload)other);
                } else {
                    super.F_3(other);
                    return this;
                }
            }
            public MessageLite.Builder C(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeMessageStream(input, extensionRegistry);
                return this;
            }
            public AbstractMessageLite.Builder y(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeMessageStream(input, extensionRegistry);
                return this;
            }
        }
    }

    private static final Descriptors.Descriptor
            internal_static_SecurePayload_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_SecurePayload_fieldAccessorTable;

        private static  Descriptors.FileDescriptor
        descriptor;
    static {
      String[] descriptorData = {
        ""
      };
      Descriptors.FileDescriptor[] assignedDescriptors = {
          CertificateDescriptors.getDescriptor(),
      };
      descriptor =
          Descriptors.FileDescriptor.z(
              descriptorData, assignedDescriptors);
        internal_static_SecurePayload_descriptor =
          (Descriptors.Descriptor) descriptor.r().get(0);
        internal_static_SecurePayload_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SecurePayload_descriptor,
            new String[] { "Nonce", "Mac", "Payload", });
          ExtensionRegistry registry = ExtensionRegistry.e();
          registry.c(CertificateDescriptors.extension);
          Descriptors.FileDescriptor.A(
              descriptor, registry);
          CertificateDescriptors.getDescriptor();
    }
}
