/*
 * Defines a protocol buffer message with one byte-string field and three repeated unsigned 32-bit
 * integer lists, together with its descriptor and a builder. A static initializer builds the file
 * descriptor from an embedded serialized definition, links it to the certificate options
 * descriptor, registers that file's extension and prepares the reflective accessor table. Messages
 * never change after creation: they come either from the stream-parsing constructor or from
 * Builder.buildPartial. Lists are shared between a builder and the messages it builds until the
 * builder changes them, at which point it copies them first. Serialization calls getSerializedSize
 * first, which computes and caches the packed byte length of each list, and writeTo then reads
 * those cached lengths.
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
import proto.common.options.descriptor.ext.CertificateDescriptors;
import support.util.hash.helper.HashUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Holds the file descriptor and accessor table that the nested message and builder share; it has
 * no instance members of its own.
 */
public final class SessionTokenProto2 {
   /**
    * The dependency array must list each file that the serialized definition imports, which here
    * is the certificate options descriptor.
    */
   private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\031room/session_token2.proto\022\004room\032\036optio" + "ns/common_field_ext.proto\"\211\001\n\020SessionTok" + "enData\022\030\n\020certificate_data\030\001 \001(\014\022\035\n\017cert" + "ificate_sig\030\002 \003(\rB\004\260\273\030@\022\033\n\rsession_token" + "\030\003 \003(\rB\004\260\273\030 \022\037\n\021session_token_sig\030\004 \003(\rB" + "\004\260\273\030@B5\n\037com.telrotro.app.nfc.proto.room" + "B\022SessionTokenProto2b\006proto3"},
         new Descriptors.FileDescriptor[]{CertificateDescriptors.getDescriptor()});
   /**
    * The nested message is taken as the file's first message type, so this index must stay in step
    * with the serialized definition.
    */
   private static final Descriptors.Descriptor sessionTokenDataDescriptor = (Descriptors.Descriptor) descriptor.getMessageTypes().get(0);
   private static final GeneratedMessageV3.FieldAccessorTable sessionTokenDataFieldAccessorTable;

   static {
      // Reflection looks up accessors such as getCertificateData and getCertificateSigList from
      // these names, so they must match the accessor method names and follow the descriptor's
      // field order.
      String[] fieldNames = new String[]{"CertificateData", "CertificateSig", "SessionToken", "SessionTokenSig"};
      sessionTokenDataFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(sessionTokenDataDescriptor, fieldNames);
      // The descriptor's custom options are resolved again against a registry holding the
      // certificate options extension, so they are read as that typed extension instead of staying
      // unknown.
      ExtensionRegistry registry = ExtensionRegistry.newInstance();
      registry.add(CertificateDescriptors.optionsExtension);
      Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
      // Calling a static method triggers that class's static initialization under Java's rules;
      // the returned descriptor is discarded.
      CertificateDescriptors.getDescriptor();
   }

   /**
    * All fields are assigned only by the constructors and by Builder.buildPartial, which is why
    * the size and hash can be cached once computed.
    */
   public static final class SessionTokenData extends GeneratedMessageV3 implements MessageOrBuilder {
      /**
       * This shared empty message has ByteString.EMPTY as its data and the library's empty lists;
       * toBuilder and Builder.mergeFrom detect it by reference.
       */
      private static final SessionTokenData DEFAULT_INSTANCE = new SessionTokenData();
      /**
       * The parser builds each message through the stream constructor, so parse errors arrive as
       * InvalidProtocolBufferException carrying the partly read message.
       */
      private static final Parser<SessionTokenData> PARSER = new AbstractParser() {
         @Override
         public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new SessionTokenData(input, extensionRegistry);
         }
      };
      private ByteString certificateData_;
      private Internal.IntList certificateSigs_;
      /**
       * Holds the byte length of the packed certificate signature values alone, without their tag
       * and length prefix. It stays -1 until getSerializedSize fills it, and writeTo writes it out
       * as the length prefix.
       */
      private int certificateSigsMemoizedSerializedSize = -1;
      /**
       * Acts as a three-state cache where -1 means not yet checked; isInitialized only ever stores
       * 1.
       */
      private byte memoizedIsInitialized = -1;
      private Internal.IntList sessionTokenSigs_;
      private int sessionTokenSigsMemoizedSerializedSize = -1;
      private Internal.IntList sessionTokens_;
      private int sessionTokensMemoizedSerializedSize = -1;

      /**
       * Used only by buildPartial, which assigns every field straight after this superclass call.
       */
      private SessionTokenData(GeneratedMessageV3.Builder builder) {
         super(builder);
      }

      @Override
      protected SessionTokenProto2.SessionTokenData.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
          return newBuilder();
      }

      public static SessionTokenProto2.SessionTokenData.Builder newBuilder() {
         // Calling toBuilder on the default instance always yields a fresh empty builder with
         // nothing copied.
         return DEFAULT_INSTANCE.toBuilder();
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         GeneratedMessageV3.FieldAccessorTable table = sessionTokenDataFieldAccessorTable;
         // Binds the accessor names to this class and its builder on first use; reflective
         // getField and setField depend on that binding.
         table.ensureFieldAccessorsInitialized(SessionTokenProto2.SessionTokenData.class, SessionTokenProto2.SessionTokenData.Builder.class);
         return table;
      }

      public static SessionTokenProto2.SessionTokenData getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      @Override
      public Message.Builder newBuilderForType() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      @Override
      public Parser<SessionTokenData> getParserForType() {
         return PARSER;
      }

      @Override
      public int getSerializedSize() {
         // memoizedSize starts at -1. Because the message never changes, a size computed once
         // stays valid.
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            // Under proto3 rules an empty byte string is the default value, so it is neither sized
            // nor written and costs 0 bytes.
            boolean dataEmpty = this.certificateData_.isEmpty();
            int total;
            if (!dataEmpty) {
               total = CodedOutputStream.computeBytesSize(1, this.certificateData_);
            } else {
               total = 0;
            }

            // Packed encoding adds up each value's varint size. Only when the list is non-empty
            // does it add one tag byte plus the varint of that sum. For example, values 1 and 300
            // take 1 and 2 bytes, a sum of 3, for a total of 3 + 1 + 1 = 5 bytes.
            int certificateSigsSize = 0;
            for (int i = 0; i < this.certificateSigs_.size(); ++i) {
               certificateSigsSize += CodedOutputStream.computeUInt32SizeNoTag(this.certificateSigs_.getInt(i));
            }

            total = total + certificateSigsSize;
            if (!this.certificateSigs_.isEmpty()) {
               total = total + 1 + CodedOutputStream.computeInt32SizeNoTag(certificateSigsSize);
            }

            // Cached even when it is 0, because writeTo reads it for the length prefix.
            this.certificateSigsMemoizedSerializedSize = certificateSigsSize;

            int sessionTokensSize = 0;
            for (int i = 0; i < this.sessionTokens_.size(); ++i) {
               sessionTokensSize += CodedOutputStream.computeUInt32SizeNoTag(this.sessionTokens_.getInt(i));
            }

            total = total + sessionTokensSize;
            if (!this.sessionTokens_.isEmpty()) {
               total = total + 1 + CodedOutputStream.computeInt32SizeNoTag(sessionTokensSize);
            }

            this.sessionTokensMemoizedSerializedSize = sessionTokensSize;

            int sessionTokenSigsSize = 0;
            for (int i = 0; i < this.sessionTokenSigs_.size(); ++i) {
               sessionTokenSigsSize += CodedOutputStream.computeUInt32SizeNoTag(this.sessionTokenSigs_.getInt(i));
            }

            total = total + sessionTokenSigsSize;
            if (!this.sessionTokenSigs_.isEmpty()) {
               total = total + 1 + CodedOutputStream.computeInt32SizeNoTag(sessionTokenSigsSize);
            }

            this.sessionTokenSigsMemoizedSerializedSize = sessionTokenSigsSize;
            // Unknown fields kept from parsing are written back out, so they count toward the
            // size.
            int result = this.unknownFields.getSerializedSize() + total;
            this.memoizedSize = result;
            return result;
         }
      }

      @Override
      public Message getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      @Override
      public boolean equals(final Object obj) {
         // Compares the fields in declaration order and then the unknown fields. Any object that
         // is not this message type falls back to the superclass comparison.
         if (obj == this) {
            return true;
         } else if (!(obj instanceof SessionTokenProto2.SessionTokenData)) {
            return super.equals(obj);
         } else {
            SessionTokenProto2.SessionTokenData other = (SessionTokenProto2.SessionTokenData) obj;
            if (!this.getCertificateData().equals(other.getCertificateData())) {
               return false;
            } else if (!this.certificateSigs_.equals(other.certificateSigs_)) {
               return false;
            } else if (!this.sessionTokens_.equals(other.sessionTokens_)) {
               return false;
            } else if (!this.sessionTokenSigs_.equals(other.sessionTokenSigs_)) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      @Override
      public int hashCode() {
         int cached = this.memoizedHashCode;
         if (cached != 0) {
            return cached;
         } else {
            // Starts from the descriptor's hash and always folds in the data's hash. Each list is
            // mixed in only when it is non-empty, so two messages that equals treats as equal also
            // hash alike. The value is cached, and 0 means not yet computed, so a hash that
            // happens to come out 0 is simply recomputed on the next call.
            int hash = ((SessionTokenProto2.sessionTokenDataDescriptor.hashCode() + 779) * 37 + 1) * 53;
            hash = this.getCertificateData().hashCode() + hash;
            if (this.certificateSigs_.size() > 0) {
               hash = HashUtil.mixHash(hash, 37, 2, 53) + this.certificateSigs_.hashCode();
            }

            if (this.sessionTokens_.size() > 0) {
               hash = HashUtil.mixHash(hash, 37, 3, 53) + this.sessionTokens_.hashCode();
            }

            if (this.sessionTokenSigs_.size() > 0) {
               hash = HashUtil.mixHash(hash, 37, 4, 53) + this.sessionTokenSigs_.hashCode();
            }

            hash = hash * 29;
            hash = this.unknownFields.hashCode() + hash;
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public ByteString getCertificateData() {
         return this.certificateData_;
      }

      /**
       * Returns the message's own list, which is never mutable after parsing or building, so
       * callers cannot change the message through it.
       */
      public List<Integer> getCertificateSigList() {
         return this.certificateSigs_;
      }

      public int getCertificateSig(int index) {
         return this.certificateSigs_.getInt(index);
      }

      public int getCertificateSigCount() {
         return this.certificateSigs_.size();
      }

      public List<Integer> getSessionTokenList() {
         return this.sessionTokens_;
      }

      public int getSessionToken(int index) {
         return this.sessionTokens_.getInt(index);
      }

      public int getSessionTokenCount() {
         return this.sessionTokens_.size();
      }

      public List<Integer> getSessionTokenSigList() {
         return this.sessionTokenSigs_;
      }

      public int getSessionTokenSig(int index) {
         return this.sessionTokenSigs_.getInt(index);
      }

      public int getSessionTokenSigCount() {
         return this.sessionTokenSigs_.size();
      }

      @Override
      public SessionTokenProto2.SessionTokenData.Builder toBuilder() {
         SessionTokenProto2.SessionTokenData.Builder builder;
         // The default instance has nothing to copy, so it gets a bare builder. Any other message
         // is merged into a new builder, which takes over the message's lists by reference rather
         // than copying them.
         if (this == DEFAULT_INSTANCE) {
            builder = new SessionTokenProto2.SessionTokenData.Builder();
         } else {
            builder = new SessionTokenProto2.SessionTokenData.Builder();
            builder.mergeFrom(this);
         }

         return builder;
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         // This must run first, because it fills the three cached packed lengths that the length
         // prefixes below rely on.
         this.getSerializedSize();
         if (!this.certificateData_.isEmpty()) {
            output.writeBytes(1, this.certificateData_);
         }

         // packed fields: tag, then byte length, then the values
         if (this.certificateSigs_.size() > 0) {
            // Following the standard wire format, 18 is (2 << 3) | 2, meaning field 2 with the
            // length-delimited wire type; 26 and 34 encode fields 3 and 4 the same way.
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(this.certificateSigsMemoizedSerializedSize);
         }

         int i;
         // The header above is skipped for an empty list and this loop runs zero times, so an
         // empty list writes no bytes at all.
         for (i = 0; i < this.certificateSigs_.size(); ++i) {
            output.writeUInt32NoTag(this.certificateSigs_.getInt(i));
         }

         if (this.sessionTokens_.size() > 0) {
            output.writeUInt32NoTag(26);
            output.writeUInt32NoTag(this.sessionTokensMemoizedSerializedSize);
         }

         for (i = 0; i < this.sessionTokens_.size(); ++i) {
            output.writeUInt32NoTag(this.sessionTokens_.getInt(i));
         }

         if (this.sessionTokenSigs_.size() > 0) {
            output.writeUInt32NoTag(34);
            output.writeUInt32NoTag(this.sessionTokenSigsMemoizedSerializedSize);
         }

         for (i = 0; i < this.sessionTokenSigs_.size(); ++i) {
            output.writeUInt32NoTag(this.sessionTokenSigs_.getInt(i));
         }

         // Unknown fields are appended last, so fields this code does not know about survive a
         // parse-and-write round trip.
         this.unknownFields.writeTo(output);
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
         // The message has no required fields, so the check always succeeds and caches 1.
         this.memoizedIsInitialized = 1;
         return true;
      }

      private SessionTokenData() {
         // These defaults match the default instance, so a parse that reads nothing gives a
         // message equal to it.
         this.certificateData_ = ByteString.EMPTY;
         this.certificateSigs_ = GeneratedMessageV3.emptyIntList();
         this.sessionTokens_ = GeneratedMessageV3.emptyIntList();
         this.sessionTokenSigs_ = GeneratedMessageV3.emptyIntList();
      }

      private SessionTokenData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         // getClass throws NullPointerException on a null registry, so a null registry fails
         // before any bytes are read.
         extensionRegistry.getClass();
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;
         // bit 1, 2 and 4 mark lists already made mutable during parsing
         int mutableBits = 0;

         try {
            while (!done) {
               // readTag returns 0 at the end of input, which ends the loop. Each tag is (field <<
               // 3) | wire type: 10 is field 1 as bytes, 16, 24 and 32 are single unpacked varints
               // for fields 2 to 4, and 18, 26 and 34 are their packed forms. Both forms append to
               // the same list.
               int tag = input.readTag();
               if (tag == 0) {
                  done = true;
               } else if (tag == 10) {
                  // If field 1 appears more than once, the later value replaces the earlier one.
                  this.certificateData_ = input.readBytes();
               } else if (tag == 16) {
                  // The first element replaces the shared empty list with a fresh mutable one.
                  if ((mutableBits & 1) == 0) {
                     this.certificateSigs_ = GeneratedMessageV3.newIntList();
                     mutableBits |= 1;
                  }

                  this.certificateSigs_.addInt(input.readUInt32());
               } else if (tag == 18) {
                  // pushLimit caps reading at the declared packed length and returns the previous
                  // limit; popLimit restores that limit so reading resumes after the block. For
                  // example, a length of 3 holding values 1 and 300 yields two elements and stops
                  // exactly at the limit.
                  int oldLimit = input.pushLimit(input.readRawVarint32());
                  // A zero-length packed block leaves the list as it is and does not allocate one.
                  if ((mutableBits & 1) == 0 && input.getBytesUntilLimit() > 0) {
                     this.certificateSigs_ = GeneratedMessageV3.newIntList();
                     mutableBits |= 1;
                  }

                  while (input.getBytesUntilLimit() > 0) {
                     this.certificateSigs_.addInt(input.readUInt32());
                  }

                  input.popLimit(oldLimit);
               } else if (tag == 24) {
                  if ((mutableBits & 2) == 0) {
                     this.sessionTokens_ = GeneratedMessageV3.newIntList();
                     mutableBits |= 2;
                  }

                  this.sessionTokens_.addInt(input.readUInt32());
               } else if (tag == 26) {
                  int oldLimit = input.pushLimit(input.readRawVarint32());
                  if ((mutableBits & 2) == 0 && input.getBytesUntilLimit() > 0) {
                     this.sessionTokens_ = GeneratedMessageV3.newIntList();
                     mutableBits |= 2;
                  }

                  while (input.getBytesUntilLimit() > 0) {
                     this.sessionTokens_.addInt(input.readUInt32());
                  }

                  input.popLimit(oldLimit);
               } else if (tag == 32) {
                  if ((mutableBits & 4) == 0) {
                     this.sessionTokenSigs_ = GeneratedMessageV3.newIntList();
                     mutableBits |= 4;
                  }

                  this.sessionTokenSigs_.addInt(input.readUInt32());
               } else if (tag == 34) {
                  int oldLimit = input.pushLimit(input.readRawVarint32());
                  if ((mutableBits & 4) == 0 && input.getBytesUntilLimit() > 0) {
                     this.sessionTokenSigs_ = GeneratedMessageV3.newIntList();
                     mutableBits |= 4;
                  }

                  while (input.getBytesUntilLimit() > 0) {
                     this.sessionTokenSigs_.addInt(input.readUInt32());
                  }

                  input.popLimit(oldLimit);
               } else if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                  done = true;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // The partly filled message travels on the exception, so a caller such as
            // mergeFromStream can still use what was read.
            e.setUnfinishedMessage(this);
            throw e;
         } catch (IOException e) {
            // Other I/O failures are wrapped the same way, so callers only need to handle one
            // exception type.
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
            wrapped.setUnfinishedMessage(this);
            throw wrapped;
         } finally {
            // This runs on both success and failure. It freezes every list created here and
            // installs the unknown fields, so even an unfinished message cannot be changed and is
            // complete enough to merge.
            if ((mutableBits & 1) != 0) {
               this.certificateSigs_.makeImmutable();
            }

            if ((mutableBits & 2) != 0) {
               this.sessionTokens_.makeImmutable();
            }

            if ((mutableBits & 4) != 0) {
               this.sessionTokenSigs_.makeImmutable();
            }

            this.unknownFields = unknownFieldsBuilder.build();
         }
      }

      /**
       * Holds its own references to the fields. bitField0_ bits 1, 2 and 4 record which of the
       * three lists this builder owns as a private mutable copy.
       */
      public static final class Builder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
         private int bitField0_;
         private ByteString certificateData_;
         private Internal.IntList certificateSigs_;
         private Internal.IntList sessionTokenSigs_;
         private Internal.IntList sessionTokens_;

         private Builder() {
            this.certificateData_ = ByteString.EMPTY;
            this.certificateSigs_ = GeneratedMessageV3.emptyIntList();
            this.sessionTokens_ = GeneratedMessageV3.emptyIntList();
            this.sessionTokenSigs_ = GeneratedMessageV3.emptyIntList();
         }

         @Override
         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = SessionTokenProto2.sessionTokenDataFieldAccessorTable;
            table.ensureFieldAccessorsInitialized(SessionTokenProto2.SessionTokenData.class, SessionTokenProto2.SessionTokenData.Builder.class);
            return table;
         }

         private void ensureSessionTokenSigsIsMutable() {
            if ((this.bitField0_ & 4) == 0) {
               // Copy-on-write: the list may be shared with a built or merged message, so it is
               // copied once before the first in-place change, and the bit then marks the copy as
               // owned.
               this.sessionTokenSigs_ = GeneratedMessageV3.mutableCopy(this.sessionTokenSigs_);
               this.bitField0_ |= 4;
            }

         }

         private void ensureSessionTokensIsMutable() {
            if ((this.bitField0_ & 2) == 0) {
               this.sessionTokens_ = GeneratedMessageV3.mutableCopy(this.sessionTokens_);
               this.bitField0_ |= 2;
            }

         }

         private void ensureCertificateSigsIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
               this.certificateSigs_ = GeneratedMessageV3.mutableCopy(this.certificateSigs_);
               this.bitField0_ |= 1;
            }

         }

         public SessionTokenProto2.SessionTokenData.Builder addCertificateSig(int value) {
            // Ensuring the copy must come before addInt; otherwise the add would write into a list
            // a built message may also hold.
            this.ensureCertificateSigsIsMutable();
            this.certificateSigs_.addInt(value);
            // Each mutation calls onChanged, so a parent builder, if there is one, is told about
            // the change.
            this.onChanged();
            return this;
         }

         public SessionTokenProto2.SessionTokenData.Builder addSessionToken(int value) {
            this.ensureSessionTokensIsMutable();
            this.sessionTokens_.addInt(value);
            this.onChanged();
            return this;
         }

         public SessionTokenProto2.SessionTokenData.Builder addSessionTokenSig(int value) {
            this.ensureSessionTokenSigsIsMutable();
            this.sessionTokenSigs_.addInt(value);
            this.onChanged();
            return this;
         }

         @Override
         public SessionTokenProto2.SessionTokenData build() {
            // isInitialized is always true for this message, so build returns buildPartial's
            // result and never reaches the exception branch.
            SessionTokenProto2.SessionTokenData result = this.buildPartial();
            if (result.isInitialized()) {
               return result;
            } else {
               throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
         }

         @Override
         public AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Parses the stream and merges the result into this builder field by field.
            this.mergeFromStream(input, extensionRegistry);
            return this;
         }

         /**
          * Does the same as the stream mergeFrom: it parses from the stream and merges into this
          * builder.
          */
         public MessageLite.Builder C(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            this.mergeFromStream(input, extensionRegistry);
            return this;
         }

         /**
          * Does the same as mergeFrom(Message): a message of this type is merged field by field,
          * and any other goes through the superclass's descriptor-based merge.
          */
         public Message.Builder D(Message other) {
            if (other instanceof SessionTokenProto2.SessionTokenData) {
               this.mergeFrom((SessionTokenProto2.SessionTokenData) other);
            } else {
               super.mergeFrom(other);
            }
            return this;
         }

         @Override
         public AbstractMessage.Builder mergeFrom(Message other) {
            if (other instanceof SessionTokenProto2.SessionTokenData) {
               this.mergeFrom((SessionTokenProto2.SessionTokenData) other);
            } else {
               super.mergeFrom(other);
            }
            return this;
         }

         /**
          * Merges the given unknown fields into this builder's and returns this builder.
          */
         public AbstractMessage.Builder H(UnknownFieldSet unknownFields) {
            return (SessionTokenProto2.SessionTokenData.Builder) super.mergeUnknownFields(unknownFields);
         }

         @Override
         public GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            // Performs the superclass's descriptor-based add and returns this builder for
            // chaining.
            super.addRepeatedField(field, value);
            return this;
         }

         /**
          * Merges the given unknown fields into this builder's, the same as H does.
          */
         public GeneratedMessageV3.Builder Q_2(UnknownFieldSet unknownFields) {
            return (SessionTokenProto2.SessionTokenData.Builder) super.mergeUnknownFields(unknownFields);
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

         @Override
         public SessionTokenProto2.SessionTokenData buildPartial() {
            // Hands the builder's lists over to the message and clears the ownership bits, so the
            // message and builder share them. A later change on the builder copies first and
            // leaves the message untouched. The masks -2, -3 and -5 are ~1, ~2 and ~4.
            SessionTokenProto2.SessionTokenData result = new SessionTokenProto2.SessionTokenData(this);
            result.certificateData_ = this.certificateData_;
            if ((this.bitField0_ & 1) != 0) {
               // The list is frozen before it is shared, so the builder can no longer write into a
               // list the message now holds.
               this.certificateSigs_.makeImmutable();
               this.bitField0_ &= -2;
            }

            result.certificateSigs_ = this.certificateSigs_;
            if ((this.bitField0_ & 2) != 0) {
               this.sessionTokens_.makeImmutable();
               this.bitField0_ &= -3;
            }

            result.sessionTokens_ = this.sessionTokens_;
            if ((this.bitField0_ & 4) != 0) {
               this.sessionTokenSigs_.makeImmutable();
               this.bitField0_ &= -5;
            }

            result.sessionTokenSigs_ = this.sessionTokenSigs_;
            this.onBuilt();
            return result;
         }

         @Override
         public SessionTokenProto2.SessionTokenData.Builder clone() {
            return (SessionTokenProto2.SessionTokenData.Builder) super.clone();
         }

         @Override
         public Message getDefaultInstanceForType() {
            return SessionTokenProto2.SessionTokenData.getDefaultInstance();
         }

         /**
          * Sets a field through the superclass's descriptor-based setField and returns this
          * builder.
          */
         public Message.Builder f(Descriptors.FieldDescriptor field, Object value) {
            super.setField(field, value);
            return this;
         }

         @Override
         public Descriptors.Descriptor getDescriptorForType() {
            return SessionTokenProto2.sessionTokenDataDescriptor;
         }

         @Override
         public final boolean isInitialized() {
            // There are no required fields, so a builder is always ready to build.
            return true;
         }

         public SessionTokenProto2.SessionTokenData.Builder mergeFrom(SessionTokenProto2.SessionTokenData other) {
            // Merging the default instance changes nothing, so it returns at once.
            if (other == SessionTokenProto2.SessionTokenData.getDefaultInstance()) {
               return this;
            } else {
               // The singular data field is replaced, not joined, whenever the other message's
               // value is not the shared empty instance.
               if (other.getCertificateData() != ByteString.EMPTY) {
                  ByteString data = other.getCertificateData();
                  if (data != null) {
                     this.certificateData_ = data;
                     this.onChanged();
                  } else {
                     throw null;
                  }
               }

               if (!other.certificateSigs_.isEmpty()) {
                  // When this list is empty, the builder adopts the other message's list without
                  // copying it and marks it as not owned, so a later change copies it. Otherwise
                  // it copies if needed and then appends; for example, [1] merged with [2, 3]
                  // gives [1, 2, 3].
                  if (this.certificateSigs_.isEmpty()) {
                     this.certificateSigs_ = other.certificateSigs_;
                     this.bitField0_ &= -2;
                  } else {
                     this.ensureCertificateSigsIsMutable();
                     this.certificateSigs_.addAll(other.certificateSigs_);
                  }

                  this.onChanged();
               }

               if (!other.sessionTokens_.isEmpty()) {
                  if (this.sessionTokens_.isEmpty()) {
                     this.sessionTokens_ = other.sessionTokens_;
                     this.bitField0_ &= -3;
                  } else {
                     this.ensureSessionTokensIsMutable();
                     this.sessionTokens_.addAll(other.sessionTokens_);
                  }

                  this.onChanged();
               }

               if (!other.sessionTokenSigs_.isEmpty()) {
                  if (this.sessionTokenSigs_.isEmpty()) {
                     this.sessionTokenSigs_ = other.sessionTokenSigs_;
                     this.bitField0_ &= -5;
                  } else {
                     this.ensureSessionTokenSigsIsMutable();
                     this.sessionTokenSigs_.addAll(other.sessionTokenSigs_);
                  }

                  this.onChanged();
               }

               // Unknown fields from the other message are merged in too, so they are not lost.
               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public SessionTokenProto2.SessionTokenData.Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SessionTokenProto2.SessionTokenData parsedMessage = null;
            try {
               // If parsing fails, the partly parsed message is still merged in the finally block
               // before the underlying IOException is rethrown. The builder therefore keeps
               // everything read up to the error.
               parsedMessage = (SessionTokenProto2.SessionTokenData) SessionTokenProto2.SessionTokenData.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (SessionTokenProto2.SessionTokenData) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }
            }

            return this;
         }

         public final SessionTokenProto2.SessionTokenData.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (SessionTokenProto2.SessionTokenData.Builder) super.mergeUnknownFields(unknownFields);
         }

         public ByteString getCertificateData() {
            return this.certificateData_;
         }

         public SessionTokenProto2.SessionTokenData.Builder setCertificateData(ByteString value) {
            // The value replaces the old one. clearCertificateData resets it to the empty default,
            // which writeTo then leaves out.
            this.certificateData_ = value;
            this.onChanged();
            return this;
         }

         public SessionTokenProto2.SessionTokenData.Builder clearCertificateData() {
            this.certificateData_ = ByteString.EMPTY;
            this.onChanged();
            return this;
         }

         public List<Integer> getCertificateSigList() {
            // While the builder owns a mutable list, callers get a read-only view, so they cannot
            // get around the copy-on-write bookkeeping; the view still shows later changes.
            // Otherwise the list is not the builder's to change and is returned as it is.
            return (this.bitField0_ & 1) != 0 ? Collections.unmodifiableList(this.certificateSigs_) : this.certificateSigs_;
         }

         public int getCertificateSig(int index) {
            return this.certificateSigs_.getInt(index);
         }

         public int getCertificateSigCount() {
            return this.certificateSigs_.size();
         }

         public SessionTokenProto2.SessionTokenData.Builder setCertificateSig(int index, int value) {
            this.ensureCertificateSigsIsMutable();
            this.certificateSigs_.setInt(index, value);
            this.onChanged();
            return this;
         }

         public SessionTokenProto2.SessionTokenData.Builder clearCertificateSig() {
            // Drops back to the shared empty list and clears the ownership bit, so the next add
            // makes a fresh copy, and a message built earlier keeps its own list.
            this.certificateSigs_ = GeneratedMessageV3.emptyIntList();
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
         }

         public List<Integer> getSessionTokenList() {
            // Works the same way as getCertificateSigList, using ownership bit 2.
            return (this.bitField0_ & 2) != 0 ? Collections.unmodifiableList(this.sessionTokens_) : this.sessionTokens_;
         }

         public int getSessionToken(int index) {
            return this.sessionTokens_.getInt(index);
         }

         public int getSessionTokenCount() {
            return this.sessionTokens_.size();
         }

         public SessionTokenProto2.SessionTokenData.Builder setSessionToken(int index, int value) {
            this.ensureSessionTokensIsMutable();
            this.sessionTokens_.setInt(index, value);
            this.onChanged();
            return this;
         }

         public SessionTokenProto2.SessionTokenData.Builder clearSessionToken() {
            // Works the same way as clearCertificateSig, using bit 2; the mask -3 is ~2.
            this.sessionTokens_ = GeneratedMessageV3.emptyIntList();
            this.bitField0_ &= -3;
            this.onChanged();
            return this;
         }

         public List<Integer> getSessionTokenSigList() {
            // Works the same way as getCertificateSigList, using ownership bit 4.
            return (this.bitField0_ & 4) != 0 ? Collections.unmodifiableList(this.sessionTokenSigs_) : this.sessionTokenSigs_;
         }

         public int getSessionTokenSig(int index) {
            return this.sessionTokenSigs_.getInt(index);
         }

         public int getSessionTokenSigCount() {
            return this.sessionTokenSigs_.size();
         }

         public SessionTokenProto2.SessionTokenData.Builder setSessionTokenSig(int index, int value) {
            this.ensureSessionTokenSigsIsMutable();
            this.sessionTokenSigs_.setInt(index, value);
            this.onChanged();
            return this;
         }

         public SessionTokenProto2.SessionTokenData.Builder clearSessionTokenSig() {
            // Works the same way as clearCertificateSig, using bit 4; the mask -5 is ~4.
            this.sessionTokenSigs_ = GeneratedMessageV3.emptyIntList();
            this.bitField0_ &= -5;
            this.onChanged();
            return this;
         }

         /**
          * Adds through the superclass's descriptor-based addRepeatedField and returns this
          * builder.
          */
         public Message.Builder j(Descriptors.FieldDescriptor field, Object value) {
            super.addRepeatedField(field, value);
            return this;
         }

         /**
          * Replaces this builder's unknown fields entirely instead of merging them, and returns
          * this builder.
          */
         public Message.Builder p0(UnknownFieldSet unknownFields) {
            super.setUnknownFields(unknownFields);
            return this;
         }

         /**
          * Parses the stream and merges the result into this builder, the same as the stream
          * mergeFrom.
          */
         public AbstractMessageLite.Builder y(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            this.mergeFromStream(input, extensionRegistry);
            return this;
         }
      }
   }
}
