package com.telrotro.app.nfc.proto.room;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

import shared.proto.common.options.descriptors.CertificateDescriptors;

public final class ControlSerialNumberProto {

    public static final class ControlSerialNumber extends GeneratedMessageV3 implements MessageOrBuilder {
        public static Parser<ControlSerialNumber> parser() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;
        private ControlSerialNumber(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        private ControlSerialNumber() {
        }

        final public UnknownFieldSet n() {
            return unknownFields;
        }

        private int controlSerialNumber;
        public int getControlSerialNumber() {
            return controlSerialNumber;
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
            if (controlSerialNumber != 0) {
                output.O(1, controlSerialNumber);
            }
            unknownFields.p(output);
        }

        public int d() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (controlSerialNumber != 0) {
                size += CodedOutputStream
                        .k(1, controlSerialNumber);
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
            if (!(obj instanceof ControlSerialNumber)) {
                return super.equals(obj);
            }
            ControlSerialNumber other = (ControlSerialNumber) obj;

            if (getControlSerialNumber()
                    != other.getControlSerialNumber()) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) return memoizedHashCode;
            int hash = 41;
            hash = (19 * hash) + ControlSerialNumberProto.internal_static_ControlSerialNumber_descriptor.hashCode();
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getControlSerialNumber();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static ControlSerialNumber getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.h();
        }

        public static Builder newBuilderFrom(ControlSerialNumber prototype) {
            return DEFAULT_INSTANCE.h().mergeMessage(prototype);
        }

        ControlSerialNumber(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            if (extensionRegistry == null) {
                throw null;
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.x();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.A();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // field 1, 32-bit fixed wire type
                        case 13: {
                            controlSerialNumber = input.l();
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
                this.unknownFields = unknownFields.build();
            }
        }

        protected GeneratedMessageV3.FieldAccessorTable
        I() {
            GeneratedMessageV3.FieldAccessorTable table =
                    ControlSerialNumberProto.internal_static_ControlSerialNumber_fieldAccessorTable;
            table.d(ControlSerialNumber.class, Builder.class);
            return table;
        }

        private static final Parser<ControlSerialNumber> PARSER =
                new AbstractParser<ControlSerialNumber>() {
                    @Override
                    public ControlSerialNumber a(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ControlSerialNumber(input, extensionRegistry);
                    }
                };

        public Parser<ControlSerialNumber> c() {
            return PARSER;
        }

        private static final ControlSerialNumber DEFAULT_INSTANCE = new ControlSerialNumber();
        public Message e() {
            return DEFAULT_INSTANCE;
        }

        public Builder h() {
            return (this == DEFAULT_INSTANCE)
                    ? new Builder() : new Builder().mergeMessage(this);
        }

        public Message.Builder b() {
            return DEFAULT_INSTANCE.h();
        }

        public static final class Builder extends GeneratedMessageV3.Builder
                implements MessageOrBuilder {
            protected GeneratedMessageV3.FieldAccessorTable P() {
                GeneratedMessageV3.FieldAccessorTable table =
                        ControlSerialNumberProto.internal_static_ControlSerialNumber_fieldAccessorTable;
                table.d(ControlSerialNumber.class, Builder.class);
                return table;
            }

            private Builder() {}

            public Builder clone() {
                return (Builder) super.clone();
            }
            @Override
            public AbstractMessage.Builder F_3(Message other) {
                if (other instanceof ControlSerialNumber) {
                    return mergeMessage((ControlSerialNumber)other);
                } else {
                    super.F_3(other);
                    return this;
                }
            }

            public Builder mergeMessage(ControlSerialNumber other) {
                if (other == ControlSerialNumber.getDefaultInstance()) return this;
                if (other.getControlSerialNumber() != 0) {
                    controlSerialNumber = other.getControlSerialNumber();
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
                ControlSerialNumber parsedMessage = null;
                try {
                    parsedMessage =
                            (ControlSerialNumber) ControlSerialNumber.PARSER.a(
                                    input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ControlSerialNumber) e.a();
                    throw e.i();
                } finally {
                    if (parsedMessage != null) {
                        mergeMessage(parsedMessage);
                    }
                }
                return this;
            }

            private int controlSerialNumber ;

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
                return ControlSerialNumberProto.internal_static_ControlSerialNumber_descriptor;
            }

            public Message e() {
                return ControlSerialNumber.getDefaultInstance();
            }

            public ControlSerialNumber g() {
                ControlSerialNumber result = new ControlSerialNumber(this);
                result.controlSerialNumber = controlSerialNumber;
                R();
                return result;
            }

            public ControlSerialNumber build() {
                ControlSerialNumber result = g();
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
                if (other instanceof ControlSerialNumber) {
                    return mergeMessage((ControlSerialNumber)other);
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
            internal_static_ControlSerialNumber_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_ControlSerialNumber_fieldAccessorTable;

    public static Descriptors.FileDescriptor
        getDescriptor() {
            return descriptor;
        }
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
        internal_static_ControlSerialNumber_descriptor =
          (Descriptors.Descriptor) getDescriptor().r().get(0);
        internal_static_ControlSerialNumber_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ControlSerialNumber_descriptor,
            new String[] { "ControlSerialNumber", });
          ExtensionRegistry registry = ExtensionRegistry.e();
          registry.c(CertificateDescriptors.extension);
          Descriptors.FileDescriptor.A(
              descriptor, registry);
          CertificateDescriptors.getDescriptor();
    }
}
