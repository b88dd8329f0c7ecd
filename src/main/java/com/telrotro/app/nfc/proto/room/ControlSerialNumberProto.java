/*
 * Defines ControlSerialNumber, a message holding one 32-bit integer plus any unrecognized fields
 * kept in an UnknownFieldSet. The integer goes on the wire as a fixed four-byte value under field
 * number 1. Bytes become a message through PARSER, which runs the stream constructor. A Builder
 * gathers values through mergeMessage or mergeMessageStream, and buildPartial copies them into a
 * new message. The static initializer at the bottom fills the descriptor and accessor table that
 * hashCode, getDescriptorForType and the reflection accessors read. A serial of 0 is never
 * written, so it cannot be told apart from an absent one.
 */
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

    /**
     * Has no setters, so a message does not change after construction. Instances come from
     * DEFAULT_INSTANCE, the stream constructor or Builder.buildPartial, and each caches its size,
     * hash and initialization result.
     */
    public static final class ControlSerialNumber extends GeneratedMessageV3 implements MessageOrBuilder {
        public static Parser<ControlSerialNumber> parser() {
            return PARSER;
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false. The
         * check below has no condition that can fail, so 0 is never stored.
         */
        private byte memoizedIsInitialized = -1;
        private ControlSerialNumber(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        private ControlSerialNumber() {
        }

        final public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Stays 0 unless parsing or buildPartial sets it. 0 also stands for "absent", because
         * writeTo and getSerializedSize skip it.
         */
        private int controlSerialNumber;
        public int getControlSerialNumber() {
            return controlSerialNumber;
        }

        /**
         * The first call stores 1, and every call returns true.
         */
        final public boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes tag 13, which is field 1 shifted left three bits and ORed with wire type 5, then
         * the four little-endian bytes, then the preserved unknown fields. For example, a serial
         * of 258 gives five bytes: the tag byte, then 02 01 00 00.
         */
        public void writeTo(CodedOutputStream output)
                                            throws IOException {
            if (controlSerialNumber != 0) {
                output.writeFixed32(1, controlSerialNumber);
            }
            unknownFields.writeTo(output);
        }

        /**
         * -1 means not yet computed. Computing once and caching is valid only because the message
         * cannot change. A nonzero serial costs 1 tag byte plus 4 data bytes, 5 in all, and 0
         * costs nothing.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (controlSerialNumber != 0) {
                size += CodedOutputStream
                        .computeFixed32Size(1, controlSerialNumber);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Other object types fall back to the superclass comparison. Two ControlSerialNumber
         * values are equal when their serials and unknown fields match.
         */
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

        /**
         * Mixes into the seed 41 the descriptor's hash, the field number 1, the serial and the
         * unknown fields. 0 marks "not computed", so a message whose hash is exactly 0 is
         * recomputed on each call, but it still yields the same value.
         */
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

        /**
         * Does not use the parent argument; it returns a plain new builder.
         */
        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from an empty builder and copies in the prototype's serial, if nonzero, and its
         * unknown fields.
         */
        public static Builder newBuilderFrom(ControlSerialNumber prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeMessage(prototype);
        }

        /**
         * Reads tags until end of input (tag 0), or until parseUnknownField returns false on an
         * end-group tag. Field 1 is stored and every other tag goes to the unknown-field set. A
         * null registry raises NullPointerException before anything is read. On a failure the
         * partly filled message is attached to the exception, so mergeMessageStream can still
         * merge what was read. The finally block sets unknownFields on both success and failure.
         */
        ControlSerialNumber(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            if (extensionRegistry == null) {
                throw null;
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // field 1, 32-bit fixed wire type
                        case 13: {
                            // If field 1 appears more than once, each read overwrites the last, so
                            // the final occurrence wins.
                            controlSerialNumber = input.readFixed32();
                            break;
                        }
                        default: {
                            // Unrecognized tags are kept so that writing the message out again
                            // reproduces them.
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                continue;
                            }
                            done = true;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.setUnfinishedMessage(this);
                throw e;
            } catch (IOException e) {
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                this.unknownFields = unknownFields.build();
            }
        }

        /**
         * Message and Builder share one static table, whose reflection accessors are set up on
         * first use.
         */
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table =
                    ControlSerialNumberProto.internal_static_ControlSerialNumber_fieldAccessorTable;
            table.ensureFieldAccessorsInitialized(ControlSerialNumber.class, Builder.class);
            return table;
        }

        /**
         * Skips the initialization check. parser() and getParserForType both return this one
         * shared instance.
         */
        private static final Parser<ControlSerialNumber> PARSER =
                new AbstractParser<ControlSerialNumber>() {
                    @Override
                    public ControlSerialNumber parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ControlSerialNumber(input, extensionRegistry);
                    }
                };

        public Parser<ControlSerialNumber> getParserForType() {
            return PARSER;
        }

        /**
         * Serial 0 and no unknown fields. toBuilder and mergeMessage compare against it by
         * identity to skip work.
         */
        private static final ControlSerialNumber DEFAULT_INSTANCE = new ControlSerialNumber();
        public Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The default instance has nothing to copy, so it gets a bare builder. Any other message
         * is merged into a fresh one.
         */
        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE)
                    ? new Builder() : new Builder().mergeMessage(this);
        }

        public Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Holds a mutable copy of the serial that buildPartial copies into each new message.
         * Changing the builder later does not affect messages already built.
         */
        public static final class Builder extends GeneratedMessageV3.Builder
                implements MessageOrBuilder {
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table =
                        ControlSerialNumberProto.internal_static_ControlSerialNumber_fieldAccessorTable;
                table.ensureFieldAccessorsInitialized(ControlSerialNumber.class, Builder.class);
                return table;
            }

            private Builder() {}

            public Builder clone() {
                return (Builder) super.clone();
            }
            @Override
            public AbstractMessage.Builder mergeFrom(Message other) {
                // A message of this type takes the field-by-field path below; any other message
                // goes through the superclass merge.
                if (other instanceof ControlSerialNumber) {
                    return mergeMessage((ControlSerialNumber)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * A nonzero incoming serial replaces the current one, and 0 leaves it alone. So
             * merging serial 7 into a builder holding 3 gives 7, while merging 0 keeps 3. The
             * other message's unknown fields are added to the builder's.
             */
            public Builder mergeMessage(ControlSerialNumber other) {
                if (other == ControlSerialNumber.getDefaultInstance()) return this;
                if (other.getControlSerialNumber() != 0) {
                    controlSerialNumber = other.getControlSerialNumber();
                    onChanged();
                }
                this.mergeUnknowns(other.unknownFields);
                onChanged();
                return this;
            }

            final public boolean isInitialized() {
                return true;
            }

            /**
             * If parsing fails partway, the finally block still merges whatever was read before
             * the error. Then the underlying IOException, or the parse exception itself, is
             * rethrown.
             */
            public Builder mergeMessageStream(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ControlSerialNumber parsedMessage = null;
                try {
                    parsedMessage =
                            (ControlSerialNumber) ControlSerialNumber.PARSER.parsePartialFrom(
                                    input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ControlSerialNumber) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeMessage(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder-side value of field 1; it stays 0 until a merge supplies a nonzero value.
             */
            private int controlSerialNumber ;

            /**
             * This method, mergeUnknownFields and H all forward to the superclass
             * mergeUnknownFields and differ only in declared return type.
             */
            public final Builder mergeUnknowns(UnknownFieldSet unknowns) {
                return (Builder) super.mergeUnknownFields(unknowns);
            }
            public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
            public AbstractMessage.Builder H(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                super.setUnknownFields(unknownFields);
                return this;
            }

            /**
             * These reflective setters, and f, j and p0 below, pass straight to the superclass and
             * return this for chaining.
             */
            public GeneratedMessageV3.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.addRepeatedField(field, value);
                return this;
            }

            public GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field,
                                Object value) {
                super.setField(field, value);
                return this;
            }

            public AbstractMessage.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeMessageStream(input, extensionRegistry);
                return this;
            }
            public Descriptors.Descriptor getDescriptorForType() {
                return ControlSerialNumberProto.internal_static_ControlSerialNumber_descriptor;
            }

            public Message getDefaultInstanceForType() {
                return ControlSerialNumber.getDefaultInstance();
            }

            /**
             * Builds a new message from this builder, which supplies its unknown fields, copies in
             * the current serial and calls onBuilt, with no initialization check.
             */
            public ControlSerialNumber buildPartial() {
                ControlSerialNumber result = new ControlSerialNumber(this);
                result.controlSerialNumber = controlSerialNumber;
                onBuilt();
                return result;
            }

            /**
             * isInitialized is always true for this message, so the exception branch is never
             * taken.
             */
            public ControlSerialNumber build() {
                ControlSerialNumber result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            public Message.Builder f(Descriptors.FieldDescriptor field, Object value) {
                super.setField(field, value);
                return this;
            }
            public Message.Builder j(Descriptors.FieldDescriptor field, Object value) {
                super.addRepeatedField(field, value);
                return this;
            }
            public Message.Builder p0(UnknownFieldSet unknownFields) {
                super.setUnknownFields(unknownFields);
                return this;
            }
            /**
             * Same type dispatch as mergeFrom(Message).
             */
            public Message.Builder D(Message other) {
                if (other instanceof ControlSerialNumber) {
                    return mergeMessage((ControlSerialNumber)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
            /**
             * C and y both forward to mergeMessageStream, just as mergeFrom(CodedInputStream,
             * ExtensionRegistryLite) does.
             */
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

    /**
     * Both fields are assigned once by the static initializer below.
     */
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
      // The serialized file descriptor is turned into a FileDescriptor below, with the
      // CertificateDescriptors file as its only dependency, so that class must load first.
      String[] descriptorData = {
        "\n room/control_serial_number.proto\022\004room" + "\032%options/certificate_descriptors.proto\"" + "4\n\023ControlSerialNumber\022\035\n\025control_serial" + "_number\030\001 \001(\007B;\n\037com.telrotro.app.nfc.pr" + "oto.roomB\030ControlSerialNumberProtob\006prot" + "o3"
      };
      Descriptors.FileDescriptor[] assignedDescriptors = {
          CertificateDescriptors.getDescriptor(),
      };
      descriptor =
          Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
              descriptorData, assignedDescriptors);
        // Index 0 is the file's only message type.
        internal_static_ControlSerialNumber_descriptor =
          (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        // One camel-case name per field, in field order, for the reflection accessors.
        internal_static_ControlSerialNumber_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ControlSerialNumber_descriptor,
            new String[] { "ControlSerialNumber", });
          // Resolving the descriptor again against a registry that holds
          // CertificateDescriptors.extension makes options using that extension readable as typed
          // values instead of unknown fields.
          ExtensionRegistry registry = ExtensionRegistry.newInstance();
          registry.add(CertificateDescriptors.extension);
          Descriptors.FileDescriptor.internalUpdateFileDescriptor(
              descriptor, registry);
          // Calls the dependency's getDescriptor again and discards the result.
          CertificateDescriptors.getDescriptor();
    }
}
