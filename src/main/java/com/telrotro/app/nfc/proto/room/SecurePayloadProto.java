/*
 * Defines SecurePayload, a message with two repeated lists of 32-bit integers read and written as
 * unsigned varints, nonce as field 1 and mac as field 2, plus a byte-string payload as field 3 and
 * any preserved unknown fields. writeTo emits each list in packed form: one length-delimited
 * record whose body is the varints back to back. getSerializedSize computes each body length and
 * caches it in nonceMemoizedSize or macMemoizedSize, so writeTo calls it before writing. Parsing
 * accepts both packed and one-value-per-tag records. The Builder takes over a source message's
 * list directly and copies it only before its first append, tracking ownership in bitField0_.
 */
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

    /**
     * A message does not change after construction. The stream constructor and buildPartial make
     * its lists immutable, so a message and a builder can share a list without copying.
     */
    public static final class SecurePayload extends GeneratedMessageV3 implements MessageOrBuilder {
        private byte memoizedIsInitialized = -1;
        private SecurePayload(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        /**
         * Starts with the shared empty lists and empty bytes. The stream constructor calls this
         * first, so fields absent from the input keep these values.
         */
        private SecurePayload() {
            nonce_ = GeneratedMessageV3.emptyIntList();
            mac_ = GeneratedMessageV3.emptyIntList();
            payload_ = ByteString.EMPTY;
        }

        final public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * A primitive int list. Wire values of 2^31 or more read back as negative Java ints.
         */
        private Internal.IntList nonce_;

        /**
         * The index must lie in 0 to getNonceCount()-1.
         */
        public int getNonce(int index) {
            return nonce_.getInt(index);
        }
        public int getNonceCount() {
            return nonce_.size();
        }

        /**
         * Byte length of the packed nonce values alone, without tag or length prefix. It is -1
         * until getSerializedSize first sets it, and writeTo reads it.
         */
        private int nonceMemoizedSize = -1;

        private Internal.IntList mac_;
        public int getMac(int index) {
            return mac_.getInt(index);
        }
        public int getMacCount() {
            return mac_.size();
        }

        /**
         * Same role as nonceMemoizedSize, for mac.
         */
        private int macMemoizedSize = -1;

        /**
         * Defaults to ByteString.EMPTY, which writeTo omits.
         */
        private ByteString payload_;
        public ByteString getPayload() {
            return payload_;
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

        public void writeTo(CodedOutputStream output)
                                            throws IOException {
            // Called only for its side effect of filling the two packed-size caches that are
            // written just below.
            getSerializedSize();
            if (nonce_.size() > 0) {
                // 10 is field 1 with wire type 2, the length-delimited type. The cached byte
                // length follows, then the raw varints. For nonce [1, 300] this gives 0A 03 01 AC
                // 02.
                output.writeUInt32NoTag(10);
                output.writeUInt32NoTag(nonceMemoizedSize);
            }
            for (int i = 0; i < nonce_.size(); i++) {
                output.writeUInt32NoTag(nonce_.getInt(i));
            }
            if (mac_.size() > 0) {
                // 18 is field 2 with wire type 2, laid out the same way as nonce.
                output.writeUInt32NoTag(18);
                output.writeUInt32NoTag(macMemoizedSize);
            }
            for (int i = 0; i < mac_.size(); i++) {
                output.writeUInt32NoTag(mac_.getInt(i));
            }
            if (!payload_.isEmpty()) {
                // Field 3 is written with its own tag and length prefix, and only when the bytes
                // are non-empty.
                output.writeBytes(3, payload_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * For each list, adds up the varint size of every value; a non-empty list also adds one
         * tag byte and the varint size of that data length. For nonce [1, 300]: data 1 + 2 = 3,
         * plus 1 tag byte and 1 length byte gives 5. The total is cached in memoizedSize, which is
         * valid only because the message never changes.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            {
                int dataSize = 0;
                for (int i = 0; i < nonce_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(nonce_.getInt(i));
                }
                size += dataSize;
                if (!nonce_.isEmpty()) {
                    // Tags 10 and 18 both fit in a single byte, hence the plain increment.
                    size++;
                    size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
                }
                // Stored even for an empty list, as 0, so writeTo always finds a computed value.
                nonceMemoizedSize = dataSize;
            }
            {
                int dataSize = 0;
                for (int i = 0; i < mac_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(mac_.getInt(i));
                }
                size += dataSize;
                if (!mac_.isEmpty()) {
                    size++;
                    size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
                }
                macMemoizedSize = dataSize;
            }
            if (!payload_.isEmpty()) {
                size += CodedOutputStream
                        .computeBytesSize(3, payload_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Other object types fall back to the superclass comparison. The lists compare element by
         * element in order, then the payload bytes and the unknown fields.
         */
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

        /**
         * Each list adds to the hash only when non-empty, while the payload is always mixed in
         * with field number 3, even when empty. A result of 0 is recomputed on each call.
         */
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

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Each list stays the shared empty list until its first value arrives. Then it is replaced
         * by a fresh mutable list, recorded in mutable_bitField0_ (0x1 for nonce, 0x2 for mac),
         * and later records append to that list. A null registry raises NullPointerException
         * before reading.
         */
        SecurePayload(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw null;
            }
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    // Nonce and Mac arrive either one value per tag (8, 16) or packed (10, 18)
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // One unpacked value: create the list on first use, then append.
                        case 8: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                nonce_ = GeneratedMessageV3.newIntList();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            nonce_.addInt(input.readUInt32());
                            break;
                        }
                        case 10: {
                            // pushLimit confines reading to the declared byte length, so the loop
                            // ends exactly at the record's end. popLimit then restores the outer
                            // limit. A zero-length record creates no list.
                            int length = input.pushLimit(input.readRawVarint32());
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001) && input.getBytesUntilLimit() > 0) {
                                nonce_ = GeneratedMessageV3.newIntList();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                nonce_.addInt(input.readUInt32());
                            }
                            input.popLimit(length);
                            break;
                        }
                        // Same as tag 8, for mac.
                        case 16: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                mac_ = GeneratedMessageV3.newIntList();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            mac_.addInt(input.readUInt32());
                            break;
                        }
                        case 18: {
                            // Same as tag 10, for mac.
                            int length = input.pushLimit(input.readRawVarint32());
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002) && input.getBytesUntilLimit() > 0) {
                                mac_ = GeneratedMessageV3.newIntList();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                mac_.addInt(input.readUInt32());
                            }
                            input.popLimit(length);
                            break;
                        }
                        case 26: {
                            // If field 3 appears more than once, the last occurrence wins.
                            payload_ = input.readBytes();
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
                // The partly filled message travels with the exception, so mergeMessageStream can
                // still merge it.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (IOException e) {
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                // Only lists created during this parse are frozen, and this also runs on failure,
                // so the unfinished message holds immutable lists too.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    nonce_.makeImmutable();
                }
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    mac_.makeImmutable();
                }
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
                    SecurePayloadProto.internal_static_SecurePayload_fieldAccessorTable;
            table.ensureFieldAccessorsInitialized(SecurePayload.class, Builder.class);
            return table;
        }

        /**
         * Skips the initialization check; getParserForType returns this one shared instance.
         */
        private static final Parser<SecurePayload> PARSER =
                new AbstractParser<SecurePayload>() {
                    @Override
                    public SecurePayload parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new SecurePayload(input, extensionRegistry);
                    }
                };

        public Parser<SecurePayload> getParserForType() {
            return PARSER;
        }

        /**
         * Empty lists and payload. toBuilder and mergeMessage compare against it by identity to
         * skip work.
         */
        private static final SecurePayload DEFAULT_INSTANCE = new SecurePayload();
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
            return newBuilder();
        }

        /**
         * A set bit in bitField0_ (0x1 for nonce, 0x2 for mac) means the builder owns a mutable
         * copy of that list. A clear bit means the list may be shared with a message and must be
         * copied before it is changed.
         */
        public static final class Builder extends GeneratedMessageV3.Builder
                implements MessageOrBuilder {
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table =
                        SecurePayloadProto.internal_static_SecurePayload_fieldAccessorTable;
                table.ensureFieldAccessorsInitialized(SecurePayload.class, Builder.class);
                return table;
            }

            private Builder() {}

            public Builder clone() {
                return (Builder) super.clone();
            }
            @Override
            public AbstractMessage.Builder mergeFrom(Message other) {
                if (other instanceof SecurePayload) {
                    return mergeMessage((SecurePayload)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * When the builder's list is empty, it takes the other message's list as is and clears
             * the ownership bit, so a later add copies it first. Otherwise the new values are
             * appended after the existing ones: merging nonce [3] into [1, 2] gives [1, 2, 3].
             */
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
                    onChanged();
                }
                if (!other.mac_.isEmpty()) {
                    if (mac_.isEmpty()) {
                        mac_ = other.mac_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureMacIsMutable();
                        mac_.addAll(other.mac_);
                    }
                    onChanged();
                }
                // The payload is compared by reference with ByteString.EMPTY and, when it differs,
                // replaces the builder's payload rather than being appended to it.
                if (other.getPayload() != ByteString.EMPTY) {
                    ByteString payload = other.getPayload();
                    if (payload == null) {
                        throw null;
                    }
                    payload_ = payload;
                    onChanged();
                }
                // The other message's unknown fields are added to the builder's.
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
                SecurePayload parsedMessage = null;
                try {
                    parsedMessage =
                            (SecurePayload) SecurePayload.PARSER.parsePartialFrom(
                                    input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SecurePayload) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeMessage(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Ownership bits for nonce_ and mac_; buildPartial clears them when it hands a list to
             * a message.
             */
            private int bitField0_;

            private Internal.IntList nonce_ =  GeneratedMessageV3.emptyIntList();
            /**
             * Copies only when the bit is clear. After that, appends go straight into the owned
             * list until the next build.
             */
            private void ensureNonceIsMutable() {
                if(!((bitField0_ & 0x00000001) == 0x00000001)) {
                    nonce_ = GeneratedMessageV3.mutableCopy(nonce_);
                    bitField0_ |= 0x00000001;
                }
            }
            /**
             * Copies first if the list is shared, so messages already built keep their values.
             */
            public Builder addNonce(int value) {
                ensureNonceIsMutable();
                nonce_.addInt(value);
                onChanged();
                return this;
            }

            private Internal.IntList mac_ =  GeneratedMessageV3.emptyIntList();
            /**
             * Same copy-on-first-write rule as for nonce.
             */
            private void ensureMacIsMutable() {
                if(!((bitField0_ & 0x00000002) == 0x00000002)) {
                    mac_ = GeneratedMessageV3.mutableCopy(mac_);
                    bitField0_ |= 0x00000002;
                }
            }
            public Builder addMac(int value) {
                ensureMacIsMutable();
                mac_.addInt(value);
                onChanged();
                return this;
            }

            private ByteString payload_ = ByteString.EMPTY;

            public ByteString getPayload() {
                return payload_;
            }

            /**
             * Replaces the whole payload. An empty ByteString makes writeTo omit field 3.
             */
            public Builder setPayload(ByteString value) {

                payload_ = value;
                onChanged();
                return this;
            }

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
                return SecurePayloadProto.internal_static_SecurePayload_descriptor;
            }

            public Message getDefaultInstanceForType() {
                return SecurePayload.getDefaultInstance();
            }

            /**
             * Freezes each owned list and clears its bit before giving it to the result, so the
             * message and the builder share that list. The next add on the builder then copies it
             * instead of changing the built message.
             */
            public SecurePayload buildPartial() {
                SecurePayload result = new SecurePayload(this);
                if (bitField0_ != 0) {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        nonce_.makeImmutable();
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                }
                result.nonce_ = nonce_;
                if (bitField0_ != 0) {
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        mac_.makeImmutable();
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                }
                result.mac_ = mac_;
                // A ByteString cannot be changed, so sharing it needs no copy.
                result.payload_ = payload_;
                onBuilt();
                return result;
            }

            /**
             * isInitialized is always true for this message, so the exception branch is never
             * taken.
             */
            public SecurePayload build() {
                SecurePayload result = buildPartial();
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
                if (other instanceof SecurePayload) {
                    return mergeMessage((SecurePayload)other);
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
     * Both fields are assigned once by the static initializer below and read by hashCode,
     * getDescriptorForType and the accessor tables.
     */
    private static final Descriptors.Descriptor
            internal_static_SecurePayload_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_SecurePayload_fieldAccessorTable;

        private static  Descriptors.FileDescriptor
        descriptor;
    static {
      // The serialized file descriptor is turned into a FileDescriptor below, with the
      // CertificateDescriptors file as its only dependency, so that class must load first.
      String[] descriptorData = {
        "\n\031room/secure_payload.proto\022\004room\032%optio" + "ns/certificate_descriptors.proto\"H\n\rSecu" + "rePayload\022\023\n\005nonce\030\001 \003(\rB\004\240\273\030\030\022\021\n\003mac\030\002 " + "\003(\rB\004\240\273\030\020\022\017\n\007payload\030\003 \001(\014B5\n\037com.telrot" + "ro.app.nfc.proto.roomB\022SecurePayloadProt" + "ob\006proto3"
      };
      Descriptors.FileDescriptor[] assignedDescriptors = {
          CertificateDescriptors.getDescriptor(),
      };
      descriptor =
          Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
              descriptorData, assignedDescriptors);
        // Index 0 is the file's only message type.
        internal_static_SecurePayload_descriptor =
          (Descriptors.Descriptor) descriptor.getMessageTypes().get(0);
        // One camel-case name per field, in field-number order: nonce, mac, payload.
        internal_static_SecurePayload_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SecurePayload_descriptor,
            new String[] { "Nonce", "Mac", "Payload", });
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
