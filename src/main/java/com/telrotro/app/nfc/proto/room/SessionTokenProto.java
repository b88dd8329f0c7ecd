/*
 * Defines the protobuf message CertificateData and its builder on the protobuf-java
 * GeneratedMessageV3 runtime: one bytes field and three repeated unsigned 32-bit integer fields. A
 * static file descriptor, built from an embedded serialized schema and updated with an extension
 * from CertificateDescriptors, drives reflection through a shared field accessor table. Input is
 * read by a stream constructor that the parser calls. Output is written by writeTo, which first
 * has getSerializedSize cache the packed payload lengths. New values are assembled in
 * CertificateDataBuilder, whose bit flags track which lists it owns and must copy before editing,
 * so built messages and builders can share frozen lists.
 */
package com.telrotro.app.nfc.proto.room;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;

import support.util.hash.helper.HashUtil;
import protos.options.field.ext.common.CertificateDescriptors;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class SessionTokenProto {
    /**
     * Built once when the class loads from the embedded schema bytes and the
     * CertificateDescriptors file it depends on; every descriptor lookup in this file goes through
     * it.
     */
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\030room/session_token.proto\022\004room\032\036option" + "s/protos_field_ext.proto\"\210\001\n\017Certificate" + "Data\022\030\n\020certificate_data\030\001 \001(\014\022\035\n\017certif" + "icate_sig\030\002 \003(\rB\004\270\273\030@\022\033\n\rsession_token\030\003" + " \003(\rB\004\270\273\030 \022\037\n\021session_token_sig\030\004 \003(\rB\004\270" + "\273\030@B4\n\037com.telrotro.app.nfc.proto.roomB\021" + "SessionTokenProtob\006proto3"}, new Descriptors.FileDescriptor[]{CertificateDescriptors.getDescriptor()});
    /**
     * Takes the first message type in the file descriptor. Builders return it from
     * getDescriptorForType, and hashCode mixes its hash into every message hash.
     */
    private static final Descriptors.Descriptor messageDescriptor = (Descriptors.Descriptor) descriptor.getMessageTypes().get(0);
    /**
     * The four names are matched by the protobuf runtime to accessor methods such as getData and
     * getFirstList, in the descriptor's field order. Renaming those methods or reordering these
     * names breaks reflective field access. The table is shared by messages and builders and is
     * finished lazily through ensureFieldAccessorsInitialized.
     */
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageDescriptor, new String[]{"Data", "First", "Second", "Third"});

    static {
        // Register the imported extension so the embedded descriptor can resolve its options.
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        // Without the registered extension, custom options in the embedded schema stay unresolved
        // when the descriptor is updated on the next line.
        registry.add(CertificateDescriptors.extension);
        Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
        CertificateDescriptors.getDescriptor();
    }

    public static final class CertificateData extends GeneratedMessageV3 implements MessageOrBuilder {
      /**
       * Built with the no-argument constructor, so it holds empty bytes and three empty lists.
       * toBuilder, mergeFrom and equality shortcuts compare against this single instance by
       * reference.
       */
      private static final CertificateData defaultInstance = new CertificateData();
        /**
         * Parsing always goes through the stream constructor; partial results reach callers
         * through the exception's unfinished message.
         */
        private static final Parser<CertificateData> parser = new AbstractParser<CertificateData>() {
            @Override
            public CertificateData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new CertificateData(input, extensionRegistry);
            }
        };
      private ByteString data_;
      /**
       * Each list is made immutable before a message is handed out, so builders may keep a
       * reference to it and copy it only when they need to change it.
       */
      private Internal.IntList first_;
      // Payload sizes of the packed fields, computed in d() and reused by p().
      private int firstMemoizedSerializedSize;
      private Internal.IntList second_;
      private int secondMemoizedSerializedSize;
      private Internal.IntList third_;
      private int thirdMemoizedSerializedSize;
      /**
       * -1 means not yet checked, 1 means initialized; isInitialized fills it on first call.
       */
      private byte memoizedIsInitialized;

      /**
       * Reads fields until the end of input or an end-group tag, so a field seen more than once
       * overwrites the bytes value or appends to a list. Fields absent from the input keep the
       * defaults set by this(). mutable_bitField0_ uses bit 1 for first_, 2 for second_ and 4 for
       * third_, marking lists allocated here that must be frozen before the constructor returns,
       * whether it returns normally or by exception.
       */
      private CertificateData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          this();
          if (extensionRegistry == null) {
              // A null registry throws NullPointerException before any input is read.
              throw null;
          }
          UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
          boolean done = false;
          int mutable_bitField0_ = 0;
          while (!done) {
              try {
                  try {
                      // readTag returns 0 at the end of the input, which is the normal exit
                      // through case 0.
                      int tag = input.readTag();
                      // Repeated fields are accepted both as single values and packed.
                      switch (tag) {
                          case 0:
                              done = true;
                              break;
                          // Tag 10 is field 1 with length-delimited wire type, (1 << 3) | 2. Each
                          // occurrence replaces the previous bytes.
                          case 10:
                              this.data_ = input.readBytes();
                              break;
                          // Tag 16 is field 2 as a single varint, (2 << 3) | 0; the list is
                          // allocated on first use and then appended to.
                          case 16:
                              if ((mutable_bitField0_ & 1) == 0) {
                                  this.first_ = GeneratedMessageV3.newIntList();
                                  mutable_bitField0_ |= 1;
                              }
                              this.first_.addInt(input.readUInt32());
                              break;
                          // Tag 18 is field 2 packed: a varint byte length, then values until that
                          // limit. For example, bytes 18 3 0x01 0xAC 0x02 append 1 and 300.
                          // pushLimit returns the previous limit, which popLimit restores. A
                          // zero-length run allocates nothing, so first_ stays the shared empty
                          // list.
                          case 18:
                              int length = input.pushLimit(input.readRawVarint32());
                              if ((mutable_bitField0_ & 1) == 0 && input.getBytesUntilLimit() > 0) {
                                  this.first_ = GeneratedMessageV3.newIntList();
                                  mutable_bitField0_ |= 1;
                              }
                              while (input.getBytesUntilLimit() > 0) {
                                  this.first_.addInt(input.readUInt32());
                              }
                              input.popLimit(length);
                              break;
                          // Tags 24 and 26 repeat the single and packed cases for field 3, into
                          // second_ and bit 2.
                          case 24:
                              if ((mutable_bitField0_ & 2) == 0) {
                                  this.second_ = GeneratedMessageV3.newIntList();
                                  mutable_bitField0_ |= 2;
                              }
                              this.second_.addInt(input.readUInt32());
                              break;
                          case 26:
                              int length2 = input.pushLimit(input.readRawVarint32());
                              if ((mutable_bitField0_ & 2) == 0 && input.getBytesUntilLimit() > 0) {
                                  this.second_ = GeneratedMessageV3.newIntList();
                                  mutable_bitField0_ |= 2;
                              }
                              while (input.getBytesUntilLimit() > 0) {
                                  this.second_.addInt(input.readUInt32());
                              }
                              input.popLimit(length2);
                              break;
                          // Tags 32 and 34 repeat the single and packed cases for field 4, into
                          // third_ and bit 4.
                          case 32:
                              if ((mutable_bitField0_ & 4) == 0) {
                                  this.third_ = GeneratedMessageV3.newIntList();
                                  mutable_bitField0_ |= 4;
                              }
                              this.third_.addInt(input.readUInt32());
                              break;
                          case 34:
                              int length3 = input.pushLimit(input.readRawVarint32());
                              if ((mutable_bitField0_ & 4) == 0 && input.getBytesUntilLimit() > 0) {
                                  this.third_ = GeneratedMessageV3.newIntList();
                                  mutable_bitField0_ |= 4;
                              }
                              while (input.getBytesUntilLimit() > 0) {
                                  this.third_.addInt(input.readUInt32());
                              }
                              input.popLimit(length3);
                              break;
                          default:
                              // Unrecognized tags are kept in unknownFields; a false return, such
                              // as for an end-group tag, stops parsing.
                              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                  done = true;
                                  break;
                              } else {
                                  break;
                              }
                      }
                  } catch (InvalidProtocolBufferException e) {
                      // Attaching the partly filled message lets the builder's stream mergeFrom
                      // keep the fields read before the failure.
                      e.setUnfinishedMessage(this);
                      throw e;
                  } catch (IOException e2) {
                      // Other I/O errors are wrapped so callers only see
                      // InvalidProtocolBufferException from this constructor.
                      InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2);
                      wrapped.setUnfinishedMessage(this);
                      throw wrapped;
                  }
              } catch (Throwable th) {
                  if ((mutable_bitField0_ & 1) != 0) {
                      this.first_.makeImmutable();
                  }
                  if ((mutable_bitField0_ & 2) != 0) {
                      this.second_.makeImmutable();
                  }
                  if ((mutable_bitField0_ & 4) != 0) {
                      this.third_.makeImmutable();
                  }
                  this.unknownFields = unknownFields.build();
                  throw th;
              }
          }
          // Only lists allocated during this parse are frozen; untouched fields still point at the
          // shared empty lists from this().
          if ((mutable_bitField0_ & 1) != 0) {
              this.first_.makeImmutable();
          }
          if ((mutable_bitField0_ & 2) != 0) {
              this.second_.makeImmutable();
          }
          if ((mutable_bitField0_ & 4) != 0) {
              this.third_.makeImmutable();
          }
          this.unknownFields = unknownFields.build();
      }

      /**
       * Used by buildPartial, which assigns data and the lists right after this call. The -1
       * values mark the cached sizes and the initialization check as not yet computed.
       */
      private CertificateData(GeneratedMessageV3.Builder builder) {
          super(builder);
          this.firstMemoizedSerializedSize = -1;
          this.secondMemoizedSerializedSize = -1;
          this.thirdMemoizedSerializedSize = -1;
          this.memoizedIsInitialized = -1;
      }

      /**
       * Sets proto3 defaults: empty bytes and empty shared lists. The stream constructor starts
       * from these.
       */
      private CertificateData() {
          this.firstMemoizedSerializedSize = -1;
          this.secondMemoizedSerializedSize = -1;
          this.thirdMemoizedSerializedSize = -1;
          this.memoizedIsInitialized = -1;
          this.data_ = ByteString.EMPTY;
          this.first_ = GeneratedMessageV3.emptyIntList();
          this.second_ = GeneratedMessageV3.emptyIntList();
          this.third_ = GeneratedMessageV3.emptyIntList();
      }

        public static CertificateData getDefaultInstance() {
          return defaultInstance;
      }

        @Override
        protected CertificateDataBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return newBuilder();
        }

        public static CertificateDataBuilder newBuilder() {
          // The default instance takes the fast path in toBuilder and gets a fresh empty builder.
          return defaultInstance.toBuilder();
      }

        @Override
        public final UnknownFieldSet getUnknownFields() {
          return this.unknownFields;
      }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
          getSerializedSize();
          if (!this.data_.isEmpty()) {
              output.writeBytes(1, this.data_);
          }
          if (this.first_.size() > 0) {
              // 18 is the field 2 packed tag, written as a raw varint. The length that follows is
              // the payload byte count cached by getSerializedSize, not the element count.
              output.writeUInt32NoTag(18);
              output.writeUInt32NoTag(this.firstMemoizedSerializedSize);
          }
          for (int i = 0; i < this.first_.size(); i++) {
              output.writeUInt32NoTag(this.first_.getInt(i));
          }
          if (this.second_.size() > 0) {
              output.writeUInt32NoTag(26);
              output.writeUInt32NoTag(this.secondMemoizedSerializedSize);
          }
          for (int i2 = 0; i2 < this.second_.size(); i2++) {
              output.writeUInt32NoTag(this.second_.getInt(i2));
          }
          if (this.third_.size() > 0) {
              output.writeUInt32NoTag(34);
              output.writeUInt32NoTag(this.thirdMemoizedSerializedSize);
          }
          for (int i3 = 0; i3 < this.third_.size(); i3++) {
              output.writeUInt32NoTag(this.third_.getInt(i3));
          }
          // Unknown fields kept from parsing are appended after the known ones.
          this.unknownFields.writeTo(output);
      }

        @Override
        public int getSerializedSize() {
          int i = this.memoizedSize;
          if (i != -1) {
              return i;
          }
          int size = 0;
          if (!this.data_.isEmpty()) {
              size = 0 + CodedOutputStream.computeBytesSize(1, this.data_);
          }
          int dataSize = 0;
          for (int i2 = 0; i2 < this.first_.size(); i2++) {
              dataSize += CodedOutputStream.computeUInt32SizeNoTag(this.first_.getInt(i2));
          }
          int size2 = size + dataSize;
          if (!this.first_.isEmpty()) {
              size2 = size2 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize);
          }
          // Stored even when the list is empty (0); writeTo skips the prefix for empty lists, so a
          // zero is never written.
          this.firstMemoizedSerializedSize = dataSize;
          int dataSize2 = 0;
          for (int i3 = 0; i3 < this.second_.size(); i3++) {
              dataSize2 += CodedOutputStream.computeUInt32SizeNoTag(this.second_.getInt(i3));
          }
          int size3 = size2 + dataSize2;
          if (!this.second_.isEmpty()) {
              size3 = size3 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize2);
          }
          this.secondMemoizedSerializedSize = dataSize2;
          int dataSize3 = 0;
          for (int i4 = 0; i4 < this.third_.size(); i4++) {
              dataSize3 += CodedOutputStream.computeUInt32SizeNoTag(this.third_.getInt(i4));
          }
          int size4 = size3 + dataSize3;
          if (!this.third_.isEmpty()) {
              size4 = size4 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize3);
          }
          this.thirdMemoizedSerializedSize = dataSize3;
          int size5 = size4 + unknownFields.getSerializedSize();
          this.memoizedSize = size5;
          return size5;
      }

        @Override
        public Message getDefaultInstanceForType() {
          return defaultInstance;
      }

        @Override
        public boolean equals(Object obj) {
          if (obj == this) {
              return true;
          }
          if (!(obj instanceof CertificateData)) {
              return super.equals(obj);
          }
          CertificateData other = (CertificateData) obj;
          return getData().equals(other.getData()) && this.first_.equals(other.first_) && this.second_.equals(other.second_) && this.third_.equals(other.third_) && this.unknownFields.equals(other.unknownFields);
      }

        @Override
        public int hashCode() {
          int i = this.memoizedHashCode;
          if (i != 0) {
              return i;
          }
          int hash = ((SessionTokenProto.messageDescriptor.hashCode() + 779) * 37 + 1) * 53;
          int hash2 = getData().hashCode() + hash;
          if (getFirstCount() > 0) {
              hash2 = this.first_.hashCode() + HashUtil.mixHash(hash2, 37, 2, 53);
          }
          if (getSecondCount() > 0) {
              hash2 = this.second_.hashCode() + HashUtil.mixHash(hash2, 37, 3, 53);
          }
          if (getThirdCount() > 0) {
              hash2 = this.third_.hashCode() + HashUtil.mixHash(hash2, 37, 4, 53);
          }
          int hash3 = this.unknownFields.hashCode() + hash2 * 29;
          this.memoizedHashCode = hash3;
          return hash3;
      }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
          GeneratedMessageV3.FieldAccessorTable e = SessionTokenProto.fieldAccessorTable;
          e.ensureFieldAccessorsInitialized(CertificateData.class, CertificateDataBuilder.class);
          return e;
      }

        @Override
        public final boolean isInitialized() {
          byte isInitialized = this.memoizedIsInitialized;
          if (isInitialized == 1) {
              return true;
          }
          if (isInitialized == 0) {
              return false;
          }
          this.memoizedIsInitialized = 1;
          return true;
      }

        @Override
        public Parser<CertificateData> getParserForType() {
          return parser;
      }

        public ByteString getData() {
          return this.data_;
      }

        /**
         * Returns the message's own list; it is either frozen or the shared empty list, so it
         * cannot be changed through this reference.
         */
        public List<Integer> getFirstList() {
          return this.first_;
      }

        public int getFirstCount() {
          return this.first_.size();
      }

        /**
         * An index outside 0 to getFirstCount() - 1 fails inside the list.
         */
        public int getFirst(int index) {
          return this.first_.getInt(index);
      }

        public List<Integer> getSecondList() {
          return this.second_;
      }

        public int getSecondCount() {
          return this.second_.size();
      }

        public int getSecond(int index) {
          return this.second_.getInt(index);
      }

        public List<Integer> getThirdList() {
          return this.third_;
      }

        public int getThirdCount() {
          return this.third_.size();
      }

        public int getThird(int index) {
          return this.third_.getInt(index);
      }

        @Override
        public CertificateDataBuilder toBuilder() {
          if (this == defaultInstance) {
              return new CertificateDataBuilder();
          }
          CertificateDataBuilder builder = new CertificateDataBuilder();
          builder.mergeFrom(this);
          return builder;
      }

        @Override
        public Message.Builder newBuilderForType() {
          return defaultInstance.toBuilder();
      }

        /**
         * Holds the values for a new message. bitField0_ bits 1, 2 and 4 mark first_, second_ and
         * third_ as private mutable copies owned by this builder. A clear bit means the list may
         * be shared with a message or be the shared empty list, so every mutator copies it first.
         * Masks -2, -3 and -5 are ~1, ~2 and ~4 and clear one bit each.
         */
        public static final class CertificateDataBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
        private int bitField0_;
        private ByteString data_;
        private Internal.IntList first_;
        private Internal.IntList second_;
        private Internal.IntList third_;

        /**
         * Sets a field through the descriptor-based base implementation and returns this builder.
         */
        public Message.Builder f(Descriptors.FieldDescriptor field, Object value) {
                super.setField(field, value);
                return this;
            }

            /**
             * Appends to a repeated field through the base implementation and returns this
             * builder.
             */
            public Message.Builder j(Descriptors.FieldDescriptor field, Object value) {
                super.addRepeatedField(field, value);
                return this;
            }

            /**
             * Replaces the builder's unknown fields through the base implementation.
             */
            public Message.Builder p0(UnknownFieldSet unknownFields) {
                super.setUnknownFields(unknownFields);
                return this;
            }

            /**
             * B_3, C and y all parse from a stream through the typed mergeFrom below and return
             * this builder.
             */
            public AbstractMessage.Builder B_3(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public AbstractMessage.Builder mergeFrom(Message other) {
                if (other instanceof CertificateData) {
                    mergeFrom((CertificateData) other);
                } else {
                    super.mergeFrom(other);
                }
                return this;
            }

            public MessageLite.Builder C(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            /**
             * H and Q_2 both merge extra unknown fields through the base class.
             */
            public AbstractMessage.Builder H(UnknownFieldSet unknownFields) {
                return (CertificateDataBuilder) super.mergeUnknownFields(unknownFields);
            }

            public GeneratedMessageV3.Builder Q_2(UnknownFieldSet unknownFields) {
                return (CertificateDataBuilder) super.mergeUnknownFields(unknownFields);
            }

            public AbstractMessageLite.Builder y(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

          /**
           * Starts with empty bytes and the shared empty lists and all bits clear, so the first
           * add or set copies the list.
           */
          private CertificateDataBuilder() {
              this.data_ = ByteString.EMPTY;
              this.first_ = GeneratedMessageV3.emptyIntList();
              this.second_ = GeneratedMessageV3.emptyIntList();
              this.third_ = GeneratedMessageV3.emptyIntList();
          }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
              return SessionTokenProto.messageDescriptor;
          }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
              GeneratedMessageV3.FieldAccessorTable e = SessionTokenProto.fieldAccessorTable;
              e.ensureFieldAccessorsInitialized(CertificateData.class, CertificateDataBuilder.class);
              return e;
          }

            @Override
            public final boolean isInitialized() {
              return true;
          }

            public CertificateDataBuilder mergeFrom(CertificateData other) {
              // Merging the default instance is a no-op; the comparison is by reference.
              if (other == CertificateData.getDefaultInstance()) {
                  return this;
              }
              // Bytes replace ours whenever the other message's data is not the shared EMPTY
              // instance; the comparison is by reference.
              if (other.getData() != ByteString.EMPTY) {
                  ByteString value = other.getData();
                  if (value == null) {
                      throw null;
                  }
                  this.data_ = value;
                  onChanged();
              }
              // Share the other message's list while ours is empty; copy it before appending otherwise.
              if (!other.first_.isEmpty()) {
                  // Adopting the other list and clearing bit 1 means a later addFirst or setFirst
                  // copies it before writing, so the source message is never changed. For example,
                  // ours [5] merged with [7, 8] copies [5] and gives [5, 7, 8].
                  if (this.first_.isEmpty()) {
                      this.first_ = other.first_;
                      this.bitField0_ &= -2;
                  } else {
                      if ((this.bitField0_ & 1) == 0) {
                          this.first_ = GeneratedMessageV3.mutableCopy(this.first_);
                          this.bitField0_ |= 1;
                      }
                      this.first_.addAll(other.first_);
                  }
                  onChanged();
              }
              // Same adopt-or-append rule as first_, using bit 2 for second_.
              if (!other.second_.isEmpty()) {
                  if (this.second_.isEmpty()) {
                      this.second_ = other.second_;
                      this.bitField0_ &= -3;
                  } else {
                      if ((this.bitField0_ & 2) == 0) {
                          this.second_ = GeneratedMessageV3.mutableCopy(this.second_);
                          this.bitField0_ |= 2;
                      }
                      this.second_.addAll(other.second_);
                  }
                  onChanged();
              }
              // Same adopt-or-append rule as first_, using bit 4 for third_.
              if (!other.third_.isEmpty()) {
                  if (this.third_.isEmpty()) {
                      this.third_ = other.third_;
                      this.bitField0_ &= -5;
                  } else {
                      if ((this.bitField0_ & 4) == 0) {
                          this.third_ = GeneratedMessageV3.mutableCopy(this.third_);
                          this.bitField0_ |= 4;
                      }
                      this.third_.addAll(other.third_);
                  }
                  onChanged();
              }
              mergeUnknownFields(other.unknownFields);
              onChanged();
              return this;
          }

            /**
             * Parses a whole message first and then merges it. On failure, the unfinished message
             * from the exception is merged before the error is rethrown, so fields read before a
             * malformed byte are kept. unwrapIOException rethrows the underlying IOException when
             * one caused the failure.
             */
            public CertificateDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
              CertificateData parsedMessage = null;
              try {
                  try {
                      CertificateData parsedMessage2 = (CertificateData) CertificateData.parser.parsePartialFrom(input, extensionRegistry);
                      if (parsedMessage2 != null) {
                          mergeFrom(parsedMessage2);
                      }
                      return this;
                  } catch (InvalidProtocolBufferException e) {
                      parsedMessage = (CertificateData) e.getUnfinishedMessage();
                      throw e.unwrapIOException();
                  }
              } catch (Throwable th) {
                  if (parsedMessage != null) {
                      mergeFrom(parsedMessage);
                  }
                  throw th;
              }
          }

            /**
             * Same dispatch as the mergeFrom(Message) override: typed merge for CertificateData,
             * the base merge otherwise.
             */
            public Message.Builder D(Message other) {
              if (other instanceof CertificateData) {
                  mergeFrom((CertificateData) other);
              } else {
                  super.mergeFrom(other);
              }
              return this;
          }

            public final CertificateDataBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
              return (CertificateDataBuilder) super.mergeUnknownFields(unknownFields);
          }

            @Override
            public CertificateDataBuilder clone() {
              return (CertificateDataBuilder) super.clone();
          }

            @Override
            public Message getDefaultInstanceForType() {
              return CertificateData.getDefaultInstance();
          }

            @Override
            public CertificateData buildPartial() {
              CertificateData result = new CertificateData(this);
              result.data_ = this.data_;
              if ((this.bitField0_ & 1) != 0) {
                  this.first_.makeImmutable();
                  this.bitField0_ &= -2;
              }
              result.first_ = this.first_;
              if ((this.bitField0_ & 2) != 0) {
                  this.second_.makeImmutable();
                  this.bitField0_ &= -3;
              }
              result.second_ = this.second_;
              if ((this.bitField0_ & 4) != 0) {
                  this.third_.makeImmutable();
                  this.bitField0_ &= -5;
              }
              result.third_ = this.third_;
              onBuilt();
              return result;
          }

            @Override
            public CertificateData build() {
              // Delegates to buildPartial and throws an uninitialized-message exception only if
              // isInitialized reports false.
              CertificateData result = buildPartial();
              if (result.isInitialized()) {
                  return result;
              }
              throw AbstractMessage.Builder.newUninitializedMessageException(result);
          }

            @Override
            public GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
              super.addRepeatedField(field, value);
              return this;
          }

            @Override
            public GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
              super.setField(field, value);
              return this;
          }

            @Override
            public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
              super.setUnknownFields(unknownFields);
              return this;
          }

            public ByteString getData() {
              return this.data_;
          }

            /**
             * Null throws NullPointerException; empty bytes are accepted and are simply not
             * written on serialization.
             */
            public CertificateDataBuilder setData(ByteString value) {
              if (value == null) {
                  throw null;
              }
              this.data_ = value;
              onChanged();
              return this;
          }

            public CertificateDataBuilder clearData() {
              this.data_ = ByteString.EMPTY;
              onChanged();
              return this;
          }

            public List<Integer> getFirstList() {
              // An owned list is wrapped read-only so callers cannot bypass the bit tracking; an
              // unowned list is returned directly.
              return (this.bitField0_ & 1) != 0 ? Collections.unmodifiableList(this.first_) : this.first_;
          }

            public int getFirstCount() {
              return this.first_.size();
          }

            public int getFirst(int index) {
              return this.first_.getInt(index);
          }

            /**
             * Copies the list first if it is not owned; an index outside 0 to getFirstCount() - 1
             * fails inside the list.
             */
            public CertificateDataBuilder setFirst(int index, int value) {
              if ((this.bitField0_ & 1) == 0) {
                  this.first_ = GeneratedMessageV3.mutableCopy(this.first_);
                  this.bitField0_ |= 1;
              }
              this.first_.setInt(index, value);
              onChanged();
              return this;
          }

            public CertificateDataBuilder addFirst(int value) {
              if ((this.bitField0_ & 1) == 0) {
                  this.first_ = GeneratedMessageV3.mutableCopy(this.first_);
                  this.bitField0_ |= 1;
              }
              this.first_.addInt(value);
              onChanged();
              return this;
          }

            public CertificateDataBuilder clearFirst() {
              // Points back at the shared empty list and clears bit 1, so the next add copies
              // again.
              this.first_ = GeneratedMessageV3.emptyIntList();
              this.bitField0_ &= -2;
              onChanged();
              return this;
          }

            public List<Integer> getSecondList() {
              return (this.bitField0_ & 2) != 0 ? Collections.unmodifiableList(this.second_) : this.second_;
          }

            public int getSecondCount() {
              return this.second_.size();
          }

            public int getSecond(int index) {
              return this.second_.getInt(index);
          }

            /**
             * Same copy-before-write rule as setFirst, using bit 2 for second_.
             */
            public CertificateDataBuilder setSecond(int index, int value) {
              if ((this.bitField0_ & 2) == 0) {
                  this.second_ = GeneratedMessageV3.mutableCopy(this.second_);
                  this.bitField0_ |= 2;
              }
              this.second_.setInt(index, value);
              onChanged();
              return this;
          }

            public CertificateDataBuilder addSecond(int value) {
              if ((this.bitField0_ & 2) == 0) {
                  this.second_ = GeneratedMessageV3.mutableCopy(this.second_);
                  this.bitField0_ |= 2;
              }
              this.second_.addInt(value);
              onChanged();
              return this;
          }

            public CertificateDataBuilder clearSecond() {
              // Resets second_ to the shared empty list and clears bit 2.
              this.second_ = GeneratedMessageV3.emptyIntList();
              this.bitField0_ &= -3;
              onChanged();
              return this;
          }

            public List<Integer> getThirdList() {
              return (this.bitField0_ & 4) != 0 ? Collections.unmodifiableList(this.third_) : this.third_;
          }

            public int getThirdCount() {
              return this.third_.size();
          }

            public int getThird(int index) {
              return this.third_.getInt(index);
          }

            /**
             * Same copy-before-write rule as setFirst, using bit 4 for third_.
             */
            public CertificateDataBuilder setThird(int index, int value) {
              if ((this.bitField0_ & 4) == 0) {
                  this.third_ = GeneratedMessageV3.mutableCopy(this.third_);
                  this.bitField0_ |= 4;
              }
              this.third_.setInt(index, value);
              onChanged();
              return this;
          }

            public CertificateDataBuilder addThird(int value) {
              if ((this.bitField0_ & 4) == 0) {
                  this.third_ = GeneratedMessageV3.mutableCopy(this.third_);
                  this.bitField0_ |= 4;
              }
              this.third_.addInt(value);
              onChanged();
              return this;
          }

            public CertificateDataBuilder clearThird() {
              // Resets third_ to the shared empty list and clears bit 4, so the next addThird or
              // setThird copies before writing.
              this.third_ = GeneratedMessageV3.emptyIntList();
              this.bitField0_ &= -5;
              onChanged();
              return this;
          }
      }
    }
}
