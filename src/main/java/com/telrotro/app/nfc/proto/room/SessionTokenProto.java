package com.telrotro.app.nfc.proto.room;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.G;
import com.google.protobuf.H;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.J;
import com.google.protobuf.M;
import com.google.protobuf.a0;
import com.google.protobuf.c_2;
import com.google.protobuf.h_2;
import com.google.protobuf.i_2;
import com.google.protobuf.o;
import com.google.protobuf.q;
import com.google.protobuf.x;
import com.google.protobuf.z;

import hashing.util.math.helper.common.HashHelper;
import protos.options.field.ext.common.CertificateDescriptors;

import java.io.IOException;

public final class SessionTokenProto {
    private static Descriptors.g_2 descriptor = Descriptors.g_2.z(new String[]{""}, new Descriptors.g_2[]{CertificateDescriptors.getDescriptor()});
    private static final Descriptors.b messageDescriptor = (Descriptors.b) descriptor.r().get(0);
    private static final x.e_2 fieldAccessorTable = new x.e_2(messageDescriptor, new String[]{"CertificateData", "CertificateSig", "SessionToken", "SessionTokenSig"});

    static {
        // Register the imported extension so the embedded descriptor can resolve its options.
        o registry = o.e();
        registry.c(CertificateDescriptors.extension);
        Descriptors.g_2.A(descriptor, registry);
        CertificateDescriptors.getDescriptor();
    }

    public static final class CertificateData extends x implements J {
      private static final CertificateData defaultInstance = new CertificateData();
        private static final M<CertificateData> parser = new c_2<CertificateData>() {
            @Override
            public CertificateData a(i_2 input, q extensionRegistry) throws InvalidProtocolBufferException {
                return new CertificateData(input, extensionRegistry);
            }
        };
      private h_2 data_;
      private z.c_2 first_;
      // Payload sizes of the packed fields, computed in d() and reused by p().
      private int firstMemoizedSerializedSize;
      private z.c_2 second_;
      private int secondMemoizedSerializedSize;
      private z.c_2 third_;
      private int thirdMemoizedSerializedSize;
      private byte memoizedIsInitialized;

      private CertificateData(i_2 input, q extensionRegistry) throws InvalidProtocolBufferException {
          this();
          if (extensionRegistry == null) {
              throw null;
          }
          a0.b unknownFields = a0.x();
          boolean done = false;
          int mutable_bitField0_ = 0;
          while (!done) {
              try {
                  try {
                      int tag = input.A();
                      // Repeated fields are accepted both as single values and packed.
                      switch (tag) {
                          case 0:
                              done = true;
                              break;
                          case 10:
                              this.data_ = input.i();
                              break;
                          case 16:
                              if ((mutable_bitField0_ & 1) == 0) {
                                  this.first_ = x.M();
                                  mutable_bitField0_ |= 1;
                              }
                              this.first_.G(input.B());
                              break;
                          case 18:
                              int length = input.g(input.t());
                              if ((mutable_bitField0_ & 1) == 0 && input.b() > 0) {
                                  this.first_ = x.M();
                                  mutable_bitField0_ |= 1;
                              }
                              while (input.b() > 0) {
                                  this.first_.G(input.B());
                              }
                              input.f(length);
                              break;
                          case 24:
                              if ((mutable_bitField0_ & 2) == 0) {
                                  this.second_ = x.M();
                                  mutable_bitField0_ |= 2;
                              }
                              this.second_.G(input.B());
                              break;
                          case 26:
                              int length2 = input.g(input.t());
                              if ((mutable_bitField0_ & 2) == 0 && input.b() > 0) {
                                  this.second_ = x.M();
                                  mutable_bitField0_ |= 2;
                              }
                              while (input.b() > 0) {
                                  this.second_.G(input.B());
                              }
                              input.f(length2);
                              break;
                          case 32:
                              if ((mutable_bitField0_ & 4) == 0) {
                                  this.third_ = x.M();
                                  mutable_bitField0_ |= 4;
                              }
                              this.third_.G(input.B());
                              break;
                          case 34:
                              int length3 = input.g(input.t());
                              if ((mutable_bitField0_ & 4) == 0 && input.b() > 0) {
                                  this.third_ = x.M();
                                  mutable_bitField0_ |= 4;
                              }
                              while (input.b() > 0) {
                                  this.third_.G(input.B());
                              }
                              input.f(length3);
                              break;
                          default:
                              if (!N(input, unknownFields, extensionRegistry, tag)) {
                                  done = true;
                                  break;
                              } else {
                                  break;
                              }
                      }
                  } catch (InvalidProtocolBufferException e) {
                      e.g(this);
                      throw e;
                  } catch (IOException e2) {
                      InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2);
                      wrapped.g(this);
                      throw wrapped;
                  }
              } catch (Throwable th) {
                  if ((mutable_bitField0_ & 1) != 0) {
                      this.first_.q();
                  }
                  if ((mutable_bitField0_ & 2) != 0) {
                      this.second_.q();
                  }
                  if ((mutable_bitField0_ & 4) != 0) {
                      this.third_.q();
                  }
                  this.q_2 = unknownFields.build();
                  throw th;
              }
          }
          if ((mutable_bitField0_ & 1) != 0) {
              this.first_.q();
          }
          if ((mutable_bitField0_ & 2) != 0) {
              this.second_.q();
          }
          if ((mutable_bitField0_ & 4) != 0) {
              this.third_.q();
          }
          this.q_2 = unknownFields.build();
      }

      private CertificateData(x.a builder) {
          super(builder);
          this.firstMemoizedSerializedSize = -1;
          this.secondMemoizedSerializedSize = -1;
          this.thirdMemoizedSerializedSize = -1;
          this.memoizedIsInitialized = -1;
      }

      private CertificateData() {
          this.firstMemoizedSerializedSize = -1;
          this.secondMemoizedSerializedSize = -1;
          this.thirdMemoizedSerializedSize = -1;
          this.memoizedIsInitialized = -1;
          this.data_ = h_2.d;
          this.first_ = x.F();
          this.second_ = x.F();
          this.third_ = x.F();
      }

        public static CertificateData getDefaultInstance() {
          return defaultInstance;
      }

        public static CertificateDataBuilder newBuilder() {
          return defaultInstance.h();
      }

        @Override
        public final a0 n() {
          return this.q_2;
      }

        @Override
        public void p(CodedOutputStream output) throws IOException {
          d();
          if (!this.data_.isEmpty()) {
              output.M(1, this.data_);
          }
          if (this.first_.size() > 0) {
              output.d0(18);
              output.d0(this.firstMemoizedSerializedSize);
          }
          for (int i = 0; i < this.first_.size(); i++) {
              output.d0(this.first_.L(i));
          }
          if (this.second_.size() > 0) {
              output.d0(26);
              output.d0(this.secondMemoizedSerializedSize);
          }
          for (int i2 = 0; i2 < this.second_.size(); i2++) {
              output.d0(this.second_.L(i2));
          }
          if (this.third_.size() > 0) {
              output.d0(34);
              output.d0(this.thirdMemoizedSerializedSize);
          }
          for (int i3 = 0; i3 < this.third_.size(); i3++) {
              output.d0(this.third_.L(i3));
          }
          this.q_2.p(output);
      }

        @Override
        public int d() {
          int i = this.d;
          if (i != -1) {
              return i;
          }
          int size = 0;
          if (!this.data_.isEmpty()) {
              size = 0 + CodedOutputStream.g(1, this.data_);
          }
          int dataSize = 0;
          for (int i2 = 0; i2 < this.first_.size(); i2++) {
              dataSize += CodedOutputStream.C(this.first_.L(i2));
          }
          int size2 = size + dataSize;
          if (!this.first_.isEmpty()) {
              size2 = size2 + 1 + CodedOutputStream.q(dataSize);
          }
          this.firstMemoizedSerializedSize = dataSize;
          int dataSize2 = 0;
          for (int i3 = 0; i3 < this.second_.size(); i3++) {
              dataSize2 += CodedOutputStream.C(this.second_.L(i3));
          }
          int size3 = size2 + dataSize2;
          if (!this.second_.isEmpty()) {
              size3 = size3 + 1 + CodedOutputStream.q(dataSize2);
          }
          this.secondMemoizedSerializedSize = dataSize2;
          int dataSize3 = 0;
          for (int i4 = 0; i4 < this.third_.size(); i4++) {
              dataSize3 += CodedOutputStream.C(this.third_.L(i4));
          }
          int size4 = size3 + dataSize3;
          if (!this.third_.isEmpty()) {
              size4 = size4 + 1 + CodedOutputStream.q(dataSize3);
          }
          this.thirdMemoizedSerializedSize = dataSize3;
          int size5 = size4 + q_2.d();
          this.d = size5;
          return size5;
      }

        @Override
        public G e() {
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
          return getData().equals(other.getData()) && this.first_.equals(other.first_) && this.second_.equals(other.second_) && this.third_.equals(other.third_) && this.q_2.equals(other.q_2);
      }

        @Override
        public int hashCode() {
          int i = this.c;
          if (i != 0) {
              return i;
          }
          int hash = ((SessionTokenProto.messageDescriptor.hashCode() + 779) * 37 + 1) * 53;
          int hash2 = getData().hashCode() + hash;
          if (getFirstCount() > 0) {
              hash2 = this.first_.hashCode() + HashHelper.combine(hash2, 37, 2, 53);
          }
          if (getSecondCount() > 0) {
              hash2 = this.second_.hashCode() + HashHelper.combine(hash2, 37, 3, 53);
          }
          if (getThirdCount() > 0) {
              hash2 = this.third_.hashCode() + HashHelper.combine(hash2, 37, 4, 53);
          }
          int hash3 = this.q_2.hashCode() + hash2 * 29;
          this.c = hash3;
          return hash3;
      }

        @Override
        protected x.e_2 I() {
          x.e_2 e = SessionTokenProto.fieldAccessorTable;
          e.d(CertificateData.class, CertificateDataBuilder.class);
          return e;
      }

        @Override
        public final boolean u() {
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
        public M<CertificateData> c() {
          return parser;
      }

        public h_2 getData() {
          return this.data_;
      }

        public int getFirstCount() {
          return this.first_.size();
      }

        public int getFirst(int index) {
          return this.first_.L(index);
      }

        public int getSecondCount() {
          return this.second_.size();
      }

        public int getSecond(int index) {
          return this.second_.L(index);
      }

        public int getThirdCount() {
          return this.third_.size();
      }

        public int getThird(int index) {
          return this.third_.L(index);
      }

        @Override
        public CertificateDataBuilder h() {
          if (this == defaultInstance) {
              return new CertificateDataBuilder();
          }
          CertificateDataBuilder builder = new CertificateDataBuilder();
          builder.mergeFrom(this);
          return builder;
      }

        @Override
        public G.a b() {
          return defaultInstance.h();
      }

        public static final class CertificateDataBuilder extends x.a implements J {
        private int bitField0_;
        private h_2 data_;
        private z.c_2 first_;
        private z.c_2 second_;
        private z.c_2 third_;

        @Override
        public G.a f(Descriptors.f_2 field, Object value) {
                super.T_2(field, value);
                return this;
            }

            @Override
            public G.a j(Descriptors.f_2 field, Object value) {
                super.L_2(field, value);
                return this;
            }

            @Override
            public G.a p0(a0 unknownFields) {
                super.U_3(unknownFields);
                return this;
            }

            @Override
            public com.google.protobuf.a.a_2 B_3(i_2 input, q extensionRegistry) throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public com.google.protobuf.a.a_2 F_3(G other) {
                if (other instanceof CertificateData) {
                    mergeFrom((CertificateData) other);
                } else {
                    super.F_3(other);
                }
                return this;
            }

            @Override
            public H.a C(i_2 input, q extensionRegistry) throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public com.google.protobuf.a.a_2 H(a0 unknownFields) {
                return (CertificateDataBuilder) super.Q_2(unknownFields);
            }

            @Override
            public x.a Q_2(a0 unknownFields) {
                return (CertificateDataBuilder) super.Q_2(unknownFields);
            }

            @Override
            public com.google.protobuf.b.a y(i_2 input, q extensionRegistry) throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

          private CertificateDataBuilder() {
              this.data_ = h_2.d;
              this.first_ = x.F();
              this.second_ = x.F();
              this.third_ = x.F();
          }

            @Override
            public Descriptors.b l() {
              return SessionTokenProto.messageDescriptor;
          }

            @Override
            protected x.e_2 P() {
              x.e_2 e = SessionTokenProto.fieldAccessorTable;
              e.d(CertificateData.class, CertificateDataBuilder.class);
              return e;
          }

            @Override
            public final boolean u() {
              return true;
          }

            public CertificateDataBuilder mergeFrom(CertificateData other) {
              if (other == CertificateData.getDefaultInstance()) {
                  return this;
              }
              if (other.getData() != h_2.d) {
                  h_2 value = other.getData();
                  if (value == null) {
                      throw null;
                  }
                  this.data_ = value;
                  S();
              }
              // Share the other message's list while ours is empty; copy it before appending otherwise.
              if (!other.first_.isEmpty()) {
                  if (this.first_.isEmpty()) {
                      this.first_ = other.first_;
                      this.bitField0_ &= -2;
                  } else {
                      if ((this.bitField0_ & 1) == 0) {
                          this.first_ = x.L(this.first_);
                          this.bitField0_ |= 1;
                      }
                      this.first_.addAll(other.first_);
                  }
                  S();
              }
              if (!other.second_.isEmpty()) {
                  if (this.second_.isEmpty()) {
                      this.second_ = other.second_;
                      this.bitField0_ &= -3;
                  } else {
                      if ((this.bitField0_ & 2) == 0) {
                          this.second_ = x.L(this.second_);
                          this.bitField0_ |= 2;
                      }
                      this.second_.addAll(other.second_);
                  }
                  S();
              }
              if (!other.third_.isEmpty()) {
                  if (this.third_.isEmpty()) {
                      this.third_ = other.third_;
                      this.bitField0_ &= -5;
                  } else {
                      if ((this.bitField0_ & 4) == 0) {
                          this.third_ = x.L(this.third_);
                          this.bitField0_ |= 4;
                      }
                      this.third_.addAll(other.third_);
                  }
                  S();
              }
              mergeUnknownFields(other.q_2);
              S();
              return this;
          }

            public CertificateDataBuilder mergeFrom(i_2 input, q extensionRegistry) throws IOException {
              CertificateData parsedMessage = null;
              try {
                  try {
                      CertificateData parsedMessage2 = (CertificateData) CertificateData.parser.a(input, extensionRegistry);
                      if (parsedMessage2 != null) {
                          mergeFrom(parsedMessage2);
                      }
                      return this;
                  } catch (InvalidProtocolBufferException e) {
                      parsedMessage = (CertificateData) e.a();
                      throw e.i();
                  }
              } catch (Throwable th) {
                  if (parsedMessage != null) {
                      mergeFrom(parsedMessage);
                  }
                  throw th;
              }
          }

            @Override
            public G.a D(G other) {
              if (other instanceof CertificateData) {
                  mergeFrom((CertificateData) other);
              } else {
                  super.F_3(other);
              }
              return this;
          }

            public final CertificateDataBuilder mergeUnknownFields(a0 unknownFields) {
              return (CertificateDataBuilder) super.Q_2(unknownFields);
          }

            @Override
            public CertificateDataBuilder clone() {
              return (CertificateDataBuilder) super.clone();
          }

            @Override
            public G e() {
              return CertificateData.getDefaultInstance();
          }

            @Override
            public CertificateData g() {
              CertificateData result = new CertificateData(this);
              result.data_ = this.data_;
              if ((this.bitField0_ & 1) != 0) {
                  this.first_.q();
                  this.bitField0_ &= -2;
              }
              result.first_ = this.first_;
              if ((this.bitField0_ & 2) != 0) {
                  this.second_.q();
                  this.bitField0_ &= -3;
              }
              result.second_ = this.second_;
              if ((this.bitField0_ & 4) != 0) {
                  this.third_.q();
                  this.bitField0_ &= -5;
              }
              result.third_ = this.third_;
              R();
              return result;
          }

            @Override
            public CertificateData build() {
              CertificateData result = g();
              if (result.u()) {
                  return result;
              }
              throw com.google.protobuf.a.a_2.I(result);
          }

            @Override
            public x.a L_2(Descriptors.f_2 field, Object value) {
              super.L_2(field, value);
              return this;
          }

            @Override
            public x.a T_2(Descriptors.f_2 field, Object value) {
              super.T_2(field, value);
              return this;
          }

            @Override
            public x.a U_3(a0 unknownFields) {
              super.U_3(unknownFields);
              return this;
          }
      }
    }
}
