package org.hyperledger.fabric.protos.msp;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class Identities {
   private static Descriptors.FileDescriptor descriptor;
   private static final Descriptors.Descriptor internal_static_msp_SerializedIdemixIdentity_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_msp_SerializedIdemixIdentity_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_msp_SerializedIdentity_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_msp_SerializedIdentity_fieldAccessorTable;

   private Identities() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      String[] descriptorData = new String[]{"\n\u0014msp/identities.proto\u0012\u0003msp\"5\n\u0012SerializedIdentity\u0012\r\n\u0005mspid\u0018\u0001 \u0001(\t\u0012\u0010\n\bid_bytes\u0018\u0002 \u0001(\f\"_\n\u0018SerializedIdemixIdentity\u0012\f\n\u0004NymX\u0018\u0001 \u0001(\f\u0012\f\n\u0004NymY\u0018\u0002 \u0001(\f\u0012\n\n\u0002OU\u0018\u0003 \u0001(\f\u0012\f\n\u0004Role\u0018\u0004 \u0001(\f\u0012\r\n\u0005Proof\u0018\u0005 \u0001(\fBM\n!org.hyperledger.fabric.protos.mspZ(github.com/hyperledger/fabric/protos/mspb\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            Identities.descriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      internal_static_msp_SerializedIdemixIdentity_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_msp_SerializedIdemixIdentity_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_msp_SerializedIdemixIdentity_descriptor, new String[]{"NymX", "NymY", "OU", "Role", "Proof"});
      internal_static_msp_SerializedIdentity_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_msp_SerializedIdentity_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_msp_SerializedIdentity_descriptor, new String[]{"Mspid", "IdBytes"});
   }

   public static final class SerializedIdemixIdentity extends GeneratedMessageV3 implements Identities.SerializedIdemixIdentityOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int NYMX_FIELD_NUMBER = 1;
      private ByteString nymX_;
      public static final int NYMY_FIELD_NUMBER = 2;
      private ByteString nymY_;
      public static final int OU_FIELD_NUMBER = 3;
      private ByteString oU_;
      public static final int ROLE_FIELD_NUMBER = 4;
      private ByteString role_;
      public static final int PROOF_FIELD_NUMBER = 5;
      private ByteString proof_;
      private byte memoizedIsInitialized;
      private static final Identities.SerializedIdemixIdentity DEFAULT_INSTANCE = new Identities.SerializedIdemixIdentity();
      private static final Parser<Identities.SerializedIdemixIdentity> PARSER = new AbstractParser<Identities.SerializedIdemixIdentity>() {
         public Identities.SerializedIdemixIdentity parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Identities.SerializedIdemixIdentity(input, extensionRegistry);
         }
      };

      private SerializedIdemixIdentity(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private SerializedIdemixIdentity() {
         this.memoizedIsInitialized = -1;
         this.nymX_ = ByteString.EMPTY;
         this.nymY_ = ByteString.EMPTY;
         this.oU_ = ByteString.EMPTY;
         this.role_ = ByteString.EMPTY;
         this.proof_ = ByteString.EMPTY;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private SerializedIdemixIdentity(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         try {
            boolean done = false;

            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  this.nymX_ = input.readBytes();
                  break;
               case 18:
                  this.nymY_ = input.readBytes();
                  break;
               case 26:
                  this.oU_ = input.readBytes();
                  break;
               case 34:
                  this.role_ = input.readBytes();
                  break;
               case 42:
                  this.proof_ = input.readBytes();
                  break;
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return Identities.internal_static_msp_SerializedIdemixIdentity_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return Identities.internal_static_msp_SerializedIdemixIdentity_fieldAccessorTable.ensureFieldAccessorsInitialized(Identities.SerializedIdemixIdentity.class, Identities.SerializedIdemixIdentity.Builder.class);
      }

      public ByteString getNymX() {
         return this.nymX_;
      }

      public ByteString getNymY() {
         return this.nymY_;
      }

      public ByteString getOU() {
         return this.oU_;
      }

      public ByteString getRole() {
         return this.role_;
      }

      public ByteString getProof() {
         return this.proof_;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.nymX_.isEmpty()) {
            output.writeBytes(1, this.nymX_);
         }

         if (!this.nymY_.isEmpty()) {
            output.writeBytes(2, this.nymY_);
         }

         if (!this.oU_.isEmpty()) {
            output.writeBytes(3, this.oU_);
         }

         if (!this.role_.isEmpty()) {
            output.writeBytes(4, this.role_);
         }

         if (!this.proof_.isEmpty()) {
            output.writeBytes(5, this.proof_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.nymX_.isEmpty()) {
               size += CodedOutputStream.computeBytesSize(1, this.nymX_);
            }

            if (!this.nymY_.isEmpty()) {
               size += CodedOutputStream.computeBytesSize(2, this.nymY_);
            }

            if (!this.oU_.isEmpty()) {
               size += CodedOutputStream.computeBytesSize(3, this.oU_);
            }

            if (!this.role_.isEmpty()) {
               size += CodedOutputStream.computeBytesSize(4, this.role_);
            }

            if (!this.proof_.isEmpty()) {
               size += CodedOutputStream.computeBytesSize(5, this.proof_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof Identities.SerializedIdemixIdentity)) {
            return super.equals(obj);
         } else {
            Identities.SerializedIdemixIdentity other = (Identities.SerializedIdemixIdentity)obj;
            return !this.getNymX().equals(other.getNymX()) ? false : (!this.getNymY().equals(other.getNymY()) ? false : (!this.getOU().equals(other.getOU()) ? false : (!this.getRole().equals(other.getRole()) ? false : this.getProof().equals(other.getProof()))));
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + this.getDescriptorForType().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getNymX().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getNymY().hashCode();
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getOU().hashCode();
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getRole().hashCode();
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getProof().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static Identities.SerializedIdemixIdentity parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (Identities.SerializedIdemixIdentity)PARSER.parseFrom(data);
      }

      public static Identities.SerializedIdemixIdentity parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Identities.SerializedIdemixIdentity)PARSER.parseFrom(data, extensionRegistry);
      }

      public static Identities.SerializedIdemixIdentity parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (Identities.SerializedIdemixIdentity)PARSER.parseFrom(data);
      }

      public static Identities.SerializedIdemixIdentity parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Identities.SerializedIdemixIdentity)PARSER.parseFrom(data, extensionRegistry);
      }

      public static Identities.SerializedIdemixIdentity parseFrom(InputStream input) throws IOException {
         return (Identities.SerializedIdemixIdentity)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static Identities.SerializedIdemixIdentity parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Identities.SerializedIdemixIdentity)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static Identities.SerializedIdemixIdentity parseDelimitedFrom(InputStream input) throws IOException {
         return (Identities.SerializedIdemixIdentity)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static Identities.SerializedIdemixIdentity parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Identities.SerializedIdemixIdentity)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static Identities.SerializedIdemixIdentity parseFrom(CodedInputStream input) throws IOException {
         return (Identities.SerializedIdemixIdentity)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static Identities.SerializedIdemixIdentity parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Identities.SerializedIdemixIdentity)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public Identities.SerializedIdemixIdentity.Builder newBuilderForType() {
         return newBuilder();
      }

      public static Identities.SerializedIdemixIdentity.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static Identities.SerializedIdemixIdentity.Builder newBuilder(Identities.SerializedIdemixIdentity prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public Identities.SerializedIdemixIdentity.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new Identities.SerializedIdemixIdentity.Builder() : (new Identities.SerializedIdemixIdentity.Builder()).mergeFrom(this);
      }

      protected Identities.SerializedIdemixIdentity.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         Identities.SerializedIdemixIdentity.Builder builder = new Identities.SerializedIdemixIdentity.Builder(parent);
         return builder;
      }

      public static Identities.SerializedIdemixIdentity getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Identities.SerializedIdemixIdentity> parser() {
         return PARSER;
      }

      public Parser<Identities.SerializedIdemixIdentity> getParserForType() {
         return PARSER;
      }

      public Identities.SerializedIdemixIdentity getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<Identities.SerializedIdemixIdentity.Builder> implements Identities.SerializedIdemixIdentityOrBuilder {
         private ByteString nymX_;
         private ByteString nymY_;
         private ByteString oU_;
         private ByteString role_;
         private ByteString proof_;

         public static final Descriptors.Descriptor getDescriptor() {
            return Identities.internal_static_msp_SerializedIdemixIdentity_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Identities.internal_static_msp_SerializedIdemixIdentity_fieldAccessorTable.ensureFieldAccessorsInitialized(Identities.SerializedIdemixIdentity.class, Identities.SerializedIdemixIdentity.Builder.class);
         }

         private Builder() {
            this.nymX_ = ByteString.EMPTY;
            this.nymY_ = ByteString.EMPTY;
            this.oU_ = ByteString.EMPTY;
            this.role_ = ByteString.EMPTY;
            this.proof_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.nymX_ = ByteString.EMPTY;
            this.nymY_ = ByteString.EMPTY;
            this.oU_ = ByteString.EMPTY;
            this.role_ = ByteString.EMPTY;
            this.proof_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (Identities.SerializedIdemixIdentity.alwaysUseFieldBuilders) {
            }

         }

         public Identities.SerializedIdemixIdentity.Builder clear() {
            super.clear();
            this.nymX_ = ByteString.EMPTY;
            this.nymY_ = ByteString.EMPTY;
            this.oU_ = ByteString.EMPTY;
            this.role_ = ByteString.EMPTY;
            this.proof_ = ByteString.EMPTY;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return Identities.internal_static_msp_SerializedIdemixIdentity_descriptor;
         }

         public Identities.SerializedIdemixIdentity getDefaultInstanceForType() {
            return Identities.SerializedIdemixIdentity.getDefaultInstance();
         }

         public Identities.SerializedIdemixIdentity build() {
            Identities.SerializedIdemixIdentity result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public Identities.SerializedIdemixIdentity buildPartial() {
            Identities.SerializedIdemixIdentity result = new Identities.SerializedIdemixIdentity(this);
            result.nymX_ = this.nymX_;
            result.nymY_ = this.nymY_;
            result.oU_ = this.oU_;
            result.role_ = this.role_;
            result.proof_ = this.proof_;
            this.onBuilt();
            return result;
         }

         public Identities.SerializedIdemixIdentity.Builder clone() {
            return (Identities.SerializedIdemixIdentity.Builder)super.clone();
         }

         public Identities.SerializedIdemixIdentity.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Identities.SerializedIdemixIdentity.Builder)super.setField(field, value);
         }

         public Identities.SerializedIdemixIdentity.Builder clearField(Descriptors.FieldDescriptor field) {
            return (Identities.SerializedIdemixIdentity.Builder)super.clearField(field);
         }

         public Identities.SerializedIdemixIdentity.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Identities.SerializedIdemixIdentity.Builder)super.clearOneof(oneof);
         }

         public Identities.SerializedIdemixIdentity.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Identities.SerializedIdemixIdentity.Builder)super.setRepeatedField(field, index, value);
         }

         public Identities.SerializedIdemixIdentity.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Identities.SerializedIdemixIdentity.Builder)super.addRepeatedField(field, value);
         }

         public Identities.SerializedIdemixIdentity.Builder mergeFrom(Message other) {
            if (other instanceof Identities.SerializedIdemixIdentity) {
               return this.mergeFrom((Identities.SerializedIdemixIdentity)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public Identities.SerializedIdemixIdentity.Builder mergeFrom(Identities.SerializedIdemixIdentity other) {
            if (other == Identities.SerializedIdemixIdentity.getDefaultInstance()) {
               return this;
            } else {
               if (other.getNymX() != ByteString.EMPTY) {
                  this.setNymX(other.getNymX());
               }

               if (other.getNymY() != ByteString.EMPTY) {
                  this.setNymY(other.getNymY());
               }

               if (other.getOU() != ByteString.EMPTY) {
                  this.setOU(other.getOU());
               }

               if (other.getRole() != ByteString.EMPTY) {
                  this.setRole(other.getRole());
               }

               if (other.getProof() != ByteString.EMPTY) {
                  this.setProof(other.getProof());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public Identities.SerializedIdemixIdentity.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Identities.SerializedIdemixIdentity parsedMessage = null;

            try {
               parsedMessage = (Identities.SerializedIdemixIdentity)Identities.SerializedIdemixIdentity.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Identities.SerializedIdemixIdentity)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public ByteString getNymX() {
            return this.nymX_;
         }

         public Identities.SerializedIdemixIdentity.Builder setNymX(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.nymX_ = value;
               this.onChanged();
               return this;
            }
         }

         public Identities.SerializedIdemixIdentity.Builder clearNymX() {
            this.nymX_ = Identities.SerializedIdemixIdentity.getDefaultInstance().getNymX();
            this.onChanged();
            return this;
         }

         public ByteString getNymY() {
            return this.nymY_;
         }

         public Identities.SerializedIdemixIdentity.Builder setNymY(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.nymY_ = value;
               this.onChanged();
               return this;
            }
         }

         public Identities.SerializedIdemixIdentity.Builder clearNymY() {
            this.nymY_ = Identities.SerializedIdemixIdentity.getDefaultInstance().getNymY();
            this.onChanged();
            return this;
         }

         public ByteString getOU() {
            return this.oU_;
         }

         public Identities.SerializedIdemixIdentity.Builder setOU(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.oU_ = value;
               this.onChanged();
               return this;
            }
         }

         public Identities.SerializedIdemixIdentity.Builder clearOU() {
            this.oU_ = Identities.SerializedIdemixIdentity.getDefaultInstance().getOU();
            this.onChanged();
            return this;
         }

         public ByteString getRole() {
            return this.role_;
         }

         public Identities.SerializedIdemixIdentity.Builder setRole(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.role_ = value;
               this.onChanged();
               return this;
            }
         }

         public Identities.SerializedIdemixIdentity.Builder clearRole() {
            this.role_ = Identities.SerializedIdemixIdentity.getDefaultInstance().getRole();
            this.onChanged();
            return this;
         }

         public ByteString getProof() {
            return this.proof_;
         }

         public Identities.SerializedIdemixIdentity.Builder setProof(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.proof_ = value;
               this.onChanged();
               return this;
            }
         }

         public Identities.SerializedIdemixIdentity.Builder clearProof() {
            this.proof_ = Identities.SerializedIdemixIdentity.getDefaultInstance().getProof();
            this.onChanged();
            return this;
         }

         public final Identities.SerializedIdemixIdentity.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final Identities.SerializedIdemixIdentity.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface SerializedIdemixIdentityOrBuilder extends MessageOrBuilder {
      ByteString getNymX();

      ByteString getNymY();

      ByteString getOU();

      ByteString getRole();

      ByteString getProof();
   }

   public static final class SerializedIdentity extends GeneratedMessageV3 implements Identities.SerializedIdentityOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int MSPID_FIELD_NUMBER = 1;
      private volatile Object mspid_;
      public static final int ID_BYTES_FIELD_NUMBER = 2;
      private ByteString idBytes_;
      private byte memoizedIsInitialized;
      private static final Identities.SerializedIdentity DEFAULT_INSTANCE = new Identities.SerializedIdentity();
      private static final Parser<Identities.SerializedIdentity> PARSER = new AbstractParser<Identities.SerializedIdentity>() {
         public Identities.SerializedIdentity parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Identities.SerializedIdentity(input, extensionRegistry);
         }
      };

      private SerializedIdentity(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private SerializedIdentity() {
         this.memoizedIsInitialized = -1;
         this.mspid_ = "";
         this.idBytes_ = ByteString.EMPTY;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private SerializedIdentity(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         try {
            boolean done = false;

            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  this.mspid_ = input.readStringRequireUtf8();
                  break;
               case 18:
                  this.idBytes_ = input.readBytes();
                  break;
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return Identities.internal_static_msp_SerializedIdentity_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return Identities.internal_static_msp_SerializedIdentity_fieldAccessorTable.ensureFieldAccessorsInitialized(Identities.SerializedIdentity.class, Identities.SerializedIdentity.Builder.class);
      }

      public String getMspid() {
         Object ref = this.mspid_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.mspid_ = s;
            return s;
         }
      }

      public ByteString getMspidBytes() {
         Object ref = this.mspid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.mspid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public ByteString getIdBytes() {
         return this.idBytes_;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.getMspidBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.mspid_);
         }

         if (!this.idBytes_.isEmpty()) {
            output.writeBytes(2, this.idBytes_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.getMspidBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(1, this.mspid_);
            }

            if (!this.idBytes_.isEmpty()) {
               size += CodedOutputStream.computeBytesSize(2, this.idBytes_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof Identities.SerializedIdentity)) {
            return super.equals(obj);
         } else {
            Identities.SerializedIdentity other = (Identities.SerializedIdentity)obj;
            return !this.getMspid().equals(other.getMspid()) ? false : this.getIdBytes().equals(other.getIdBytes());
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + this.getDescriptorForType().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getMspid().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getIdBytes().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static Identities.SerializedIdentity parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (Identities.SerializedIdentity)PARSER.parseFrom(data);
      }

      public static Identities.SerializedIdentity parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Identities.SerializedIdentity)PARSER.parseFrom(data, extensionRegistry);
      }

      public static Identities.SerializedIdentity parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (Identities.SerializedIdentity)PARSER.parseFrom(data);
      }

      public static Identities.SerializedIdentity parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Identities.SerializedIdentity)PARSER.parseFrom(data, extensionRegistry);
      }

      public static Identities.SerializedIdentity parseFrom(InputStream input) throws IOException {
         return (Identities.SerializedIdentity)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static Identities.SerializedIdentity parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Identities.SerializedIdentity)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static Identities.SerializedIdentity parseDelimitedFrom(InputStream input) throws IOException {
         return (Identities.SerializedIdentity)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static Identities.SerializedIdentity parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Identities.SerializedIdentity)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static Identities.SerializedIdentity parseFrom(CodedInputStream input) throws IOException {
         return (Identities.SerializedIdentity)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static Identities.SerializedIdentity parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Identities.SerializedIdentity)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public Identities.SerializedIdentity.Builder newBuilderForType() {
         return newBuilder();
      }

      public static Identities.SerializedIdentity.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static Identities.SerializedIdentity.Builder newBuilder(Identities.SerializedIdentity prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public Identities.SerializedIdentity.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new Identities.SerializedIdentity.Builder() : (new Identities.SerializedIdentity.Builder()).mergeFrom(this);
      }

      protected Identities.SerializedIdentity.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         Identities.SerializedIdentity.Builder builder = new Identities.SerializedIdentity.Builder(parent);
         return builder;
      }

      public static Identities.SerializedIdentity getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Identities.SerializedIdentity> parser() {
         return PARSER;
      }

      public Parser<Identities.SerializedIdentity> getParserForType() {
         return PARSER;
      }

      public Identities.SerializedIdentity getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<Identities.SerializedIdentity.Builder> implements Identities.SerializedIdentityOrBuilder {
         private Object mspid_;
         private ByteString idBytes_;

         public static final Descriptors.Descriptor getDescriptor() {
            return Identities.internal_static_msp_SerializedIdentity_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Identities.internal_static_msp_SerializedIdentity_fieldAccessorTable.ensureFieldAccessorsInitialized(Identities.SerializedIdentity.class, Identities.SerializedIdentity.Builder.class);
         }

         private Builder() {
            this.mspid_ = "";
            this.idBytes_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.mspid_ = "";
            this.idBytes_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (Identities.SerializedIdentity.alwaysUseFieldBuilders) {
            }

         }

         public Identities.SerializedIdentity.Builder clear() {
            super.clear();
            this.mspid_ = "";
            this.idBytes_ = ByteString.EMPTY;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return Identities.internal_static_msp_SerializedIdentity_descriptor;
         }

         public Identities.SerializedIdentity getDefaultInstanceForType() {
            return Identities.SerializedIdentity.getDefaultInstance();
         }

         public Identities.SerializedIdentity build() {
            Identities.SerializedIdentity result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public Identities.SerializedIdentity buildPartial() {
            Identities.SerializedIdentity result = new Identities.SerializedIdentity(this);
            result.mspid_ = this.mspid_;
            result.idBytes_ = this.idBytes_;
            this.onBuilt();
            return result;
         }

         public Identities.SerializedIdentity.Builder clone() {
            return (Identities.SerializedIdentity.Builder)super.clone();
         }

         public Identities.SerializedIdentity.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Identities.SerializedIdentity.Builder)super.setField(field, value);
         }

         public Identities.SerializedIdentity.Builder clearField(Descriptors.FieldDescriptor field) {
            return (Identities.SerializedIdentity.Builder)super.clearField(field);
         }

         public Identities.SerializedIdentity.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Identities.SerializedIdentity.Builder)super.clearOneof(oneof);
         }

         public Identities.SerializedIdentity.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Identities.SerializedIdentity.Builder)super.setRepeatedField(field, index, value);
         }

         public Identities.SerializedIdentity.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Identities.SerializedIdentity.Builder)super.addRepeatedField(field, value);
         }

         public Identities.SerializedIdentity.Builder mergeFrom(Message other) {
            if (other instanceof Identities.SerializedIdentity) {
               return this.mergeFrom((Identities.SerializedIdentity)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public Identities.SerializedIdentity.Builder mergeFrom(Identities.SerializedIdentity other) {
            if (other == Identities.SerializedIdentity.getDefaultInstance()) {
               return this;
            } else {
               if (!other.getMspid().isEmpty()) {
                  this.mspid_ = other.mspid_;
                  this.onChanged();
               }

               if (other.getIdBytes() != ByteString.EMPTY) {
                  this.setIdBytes(other.getIdBytes());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public Identities.SerializedIdentity.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Identities.SerializedIdentity parsedMessage = null;

            try {
               parsedMessage = (Identities.SerializedIdentity)Identities.SerializedIdentity.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Identities.SerializedIdentity)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public String getMspid() {
            Object ref = this.mspid_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.mspid_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getMspidBytes() {
            Object ref = this.mspid_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.mspid_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public Identities.SerializedIdentity.Builder setMspid(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.mspid_ = value;
               this.onChanged();
               return this;
            }
         }

         public Identities.SerializedIdentity.Builder clearMspid() {
            this.mspid_ = Identities.SerializedIdentity.getDefaultInstance().getMspid();
            this.onChanged();
            return this;
         }

         public Identities.SerializedIdentity.Builder setMspidBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               Identities.SerializedIdentity.checkByteStringIsUtf8(value);
               this.mspid_ = value;
               this.onChanged();
               return this;
            }
         }

         public ByteString getIdBytes() {
            return this.idBytes_;
         }

         public Identities.SerializedIdentity.Builder setIdBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.idBytes_ = value;
               this.onChanged();
               return this;
            }
         }

         public Identities.SerializedIdentity.Builder clearIdBytes() {
            this.idBytes_ = Identities.SerializedIdentity.getDefaultInstance().getIdBytes();
            this.onChanged();
            return this;
         }

         public final Identities.SerializedIdentity.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final Identities.SerializedIdentity.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface SerializedIdentityOrBuilder extends MessageOrBuilder {
      String getMspid();

      ByteString getMspidBytes();

      ByteString getIdBytes();
   }
}
