/*
 * Defines three immutable protobuf message types, each with a mutable Builder and a static parser.
 * The first pairs a classification enum with opaque bytes, the second holds two UTF-8 identifiers
 * and a bytes field, and the third holds an identifier and a role enum. Every static parseFrom
 * overload routes to PARSER, whose parsePartialFrom runs a tag-switch constructor; writeTo and
 * getSerializedSize go the other way and omit any field still at its proto3 default. Builders
 * collect values, buildPartial copies them into a new message, and toBuilder plus mergeFrom turn a
 * message back into a builder. Descriptor and reflection lookups read static tables filled by the
 * outer static block, so that block must finish before any getDescriptor or accessor-table call
 * returns useful data.
 */
package org.hyperledger.fabric.protos.common;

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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds no instance state of its own: it groups the three message classes and owns the static
 * descriptor and accessor-table fields that their getDescriptor and internalGetFieldAccessorTable
 * methods read.
 */
public final class MspPrincipal
{
	/**
	 * Read-only view implemented by both the message and its Builder, so code that only reads the
	 * two fields can accept either form.
	 */
	public interface MSPPrincipalOrBuilder
		extends
		MessageOrBuilder
	{
		ByteString getPrincipal();

		/**
		 * Returns UNRECOGNIZED for any stored number outside the enum, while
		 * getPrincipalClassificationValue returns that raw number unchanged.
		 */
		MSPPrincipal.Classification getPrincipalClassification();

		int getPrincipalClassificationValue();
	}

	public static final class MSPPrincipal
		extends
		GeneratedMessageV3
		implements
		MSPPrincipalOrBuilder
	{
		/**
		 * Maps the wire numbers of field 1 to constants; UNRECOGNIZED (-1) stands in for every
		 * number not listed and has no wire number of its own.
		 */
		public enum Classification
			implements
			ProtocolMessageEnum
		{
			ROLE(0),
			ORGANIZATION_UNIT(1),
			IDENTITY(2),
			UNRECOGNIZED(-1);

			/**
			 * Compile-time int constants, usable as case labels when switching on
			 * getPrincipalClassificationValue().
			 */
			public static final int ROLE_VALUE = 0;
			public static final int ORGANIZATION_UNIT_VALUE = 1;
			public static final int IDENTITY_VALUE = 2;

			/**
			 * Throws for UNRECOGNIZED, so Builder.setPrincipalClassification(UNRECOGNIZED) fails
			 * instead of storing -1; the other constants return the number passed to their
			 * constructor.
			 */
			public final int getNumber()
			{
				if(this == UNRECOGNIZED)
				{
					throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
				}
				return value;
			}

			@Deprecated
			public static Classification valueOf(int value){
				return forNumber(value);
			}

			/**
			 * Returns null rather than UNRECOGNIZED for unknown numbers, e.g. 5 gives null; each
			 * caller in this file turns that null into UNRECOGNIZED itself.
			 */
			public static Classification forNumber(int number){
				switch (number)
				{
					case 0:
						return ROLE;
					case 1:
						return ORGANIZATION_UNIT;
					case 2:
						return IDENTITY;
					default:
						return null;
				}
			}

			public static Internal.EnumLiteMap<Classification>
			internalGetValueMap(){
				return internalValueMap;
			}

			/**
			 * Lets the protobuf runtime resolve wire numbers through the same forNumber switch, so
			 * unknown numbers also come back as null there.
			 */
			private static final Internal.EnumLiteMap<Classification>
				internalValueMap =
				new Internal.EnumLiteMap<Classification>()
				{
					public Classification findValueByNumber(int number)
					{
						return Classification.forNumber(number);
					}
				};

			/**
			 * Indexes the descriptor's value list by ordinal(), which works because the constants
			 * are declared in the same order as the descriptor lists its values.
			 */
			public final Descriptors.EnumValueDescriptor
			getValueDescriptor(){
				return getDescriptor().getValues().get(ordinal());
			}

			public final Descriptors.EnumDescriptor
			getDescriptorForType(){
				return getDescriptor();
			}

			/**
			 * Takes enum type 0 of the message descriptor because this is the only enum nested in
			 * that message.
			 */
			public static final Descriptors.EnumDescriptor
			getDescriptor(){
				return MSPPrincipal.getDescriptor().getEnumTypes().get(0);
			}

			/**
			 * Cached once because values() returns a fresh array on every call;
			 * valueOf(EnumValueDescriptor) indexes into it.
			 */
			private static final Classification[] VALUES = values();

			/**
			 * Rejects descriptors of any other enum type, maps index -1 to UNRECOGNIZED, and
			 * otherwise uses the descriptor index as the array position, e.g. index 2 gives
			 * IDENTITY.
			 */
			public static Classification valueOf(
				Descriptors.EnumValueDescriptor desc)
			{
				if (desc.getType() != getDescriptor())
				{
					throw new IllegalArgumentException(
						"EnumValueDescriptor is not for this type."
					);
				}
				if (desc.getIndex() == -1)
				{
					return UNRECOGNIZED;
				}
				return VALUES[desc.getIndex()];
			}

			/**
			 * The wire number given in each constant's declaration; UNRECOGNIZED holds -1, which
			 * getNumber never exposes.
			 */
			private final int value;

			private Classification(int index){
				this.value = index;
			}

			// @@protoc_insertion_point(enum_scope:common.MSPPrincipal.Classification)
		}

		// Use MSPPrincipal.newBuilder() to construct.
		private MSPPrincipal(
			GeneratedMessageV3.Builder<?> builder)
		{
			// Only buildPartial calls this; it assigns the fields right after construction, so the
			// new object is not complete until buildPartial returns.
			super(
				builder
			);
		}

		/**
		 * Sets the proto3 defaults (0 and empty bytes); DEFAULT_INSTANCE and the parsing
		 * constructor both start from this state.
		 */
		private MSPPrincipal(){
			principalClassification_ = 0;
			principal_ = ByteString.EMPTY;
		}

		/**
		 * Always returns the shared empty set, so reads never report unknown fields; the parsing
		 * constructor also skips unrecognized tags without storing them.
		 */
		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Reads tag after tag until readTag returns 0 or skipField returns false. A tag is field
		 * number times 8 plus wire type, and a later occurrence of a field overwrites an earlier
		 * one.
		 */
		private MSPPrincipal(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			this();
			try
			{
				boolean done = false;
				while (!done)
				{
					// A tag of 0 means the input, or the stream's current limit, has been used up.
					int tag = input.readTag();
					switch (tag)
					{
					case 0:{
							done = true;
							break;
						}
						// 8 = field 1 × 8 + wire type 0 (varint).
						case 8:{
							// The raw number is stored without range checking, so an unknown value
							// such as 7 survives parsing and is written back out unchanged by
							// writeTo.
							int rawValue = input.readEnum();

							principalClassification_ = rawValue;
							break;
						}
					// 18 = field 2 × 8 + wire type 2 (length-delimited).
					case 18:
					{

						principal_ = input.readBytes();
						break;
					}
					// Any other tag is skipped over and not kept; skipField returns false on an
					// end-group tag, which also ends the loop.
					default:{
							if (!input.skipField(tag))
							{
								done = true;
							}
							break;
						}
					}
				}
			}
			catch (InvalidProtocolBufferException e)
			{
				// Attaches the partly filled message so Builder.mergeFrom(CodedInputStream, ...)
				// can still merge whatever fields were read before the error.
				throw e.setUnfinishedMessage(this);
			}
			catch (java.io.IOException e)
			{
				// Wraps any other I/O failure so callers see a single exception type that also
				// carries the partial message.
				throw new InvalidProtocolBufferException(
					e
				).setUnfinishedMessage(
					this
				);
			}
			finally
			{
				makeExtensionsImmutable();
			}
		}

		/**
		 * Reads a static field of the outer class, so the first call triggers the outer static
		 * block that builds the descriptors.
		 */
		public static final Descriptors.Descriptor
		getDescriptor(){
			return MspPrincipal.internal_static_common_MSPPrincipal_descriptor;
		}

		/**
		 * Binds the reflective accessor names on first use to the getters and setters of this
		 * class and its Builder; later calls reuse that binding.
		 */
		protected FieldAccessorTable
		internalGetFieldAccessorTable(){
			return MspPrincipal.internal_static_common_MSPPrincipal_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
					MSPPrincipal.class,
					Builder.class
				);
		}

		/**
		 * Used as a mixing term in hashCode.
		 */
		public static final int PRINCIPAL_CLASSIFICATION_FIELD_NUMBER =
			1;
		/**
		 * Stores the raw wire number rather than the enum, which is what lets unrecognized values
		 * round-trip.
		 */
		private int principalClassification_;

		/**
		 * <code>.common.MSPPrincipal.Classification principal_classification = 1;</code>
		 * @return The enum numeric value on the wire for principalClassification.
		 */
		@SuppressWarnings(
			{"unchecked", "deprecation"}
		)
		public int getPrincipalClassificationValue(){
			return principalClassification_;
		}

		/**
		 * <code>.common.MSPPrincipal.Classification principal_classification = 1;</code>
		 * @return The principalClassification.
		 */
		@SuppressWarnings(
			{"unchecked", "deprecation"}
		)
		public Classification getPrincipalClassification(){
			// Example: a stored value of 7 makes valueOf return null, so this getter returns
			// UNRECOGNIZED while getPrincipalClassificationValue still returns 7.
			@SuppressWarnings(
				"deprecation"
			)
			Classification result = Classification.valueOf(
				principalClassification_
			);
			return result == null
				? Classification.UNRECOGNIZED
				: result;
		}

		public static final int PRINCIPAL_FIELD_NUMBER =
			2;
		/**
		 * Never null: it starts as EMPTY, the parser assigns it from readBytes, and the builder
		 * setter rejects null.
		 */
		private ByteString principal_;

		/**
		 * <code>bytes principal = 2;</code>
		 * @return The principal.
		 */
		public ByteString getPrincipal(){
			return principal_;
		}

		/**
		 * Three-state cache: -1 means not yet computed, 1 means initialized, 0 means not
		 * initialized.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * The message has no required fields, so the first call stores 1 and every call returns
		 * true; Builder.build therefore never throws for a missing field.
		 */
		public final boolean isInitialized()
		{
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
			{
				return true;
			}
			if (isInitialized == 0)
			{
				return false;
			}

			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(
			CodedOutputStream output)
			throws java.io.IOException
		{
			// ROLE is number 0, the proto3 default, so it is left off the wire and the parsing
			// constructor restores it through the no-arg constructor's 0.
			if (principalClassification_
				!= Classification.ROLE.getNumber())
			{
				output.writeEnum(
					1,
					principalClassification_
				);
			}
			// Empty bytes are the default and are omitted, so the default instance serializes to
			// zero bytes.
			if (!principal_.isEmpty())
			{
				output.writeBytes(
					2,
					principal_
				);
			}
		}

		/**
		 * Example: IDENTITY (2) with a 5-byte principal gives 1 tag byte + 1 varint byte = 2 for
		 * field 1, plus 1 tag + 1 length + 5 data bytes = 7 for field 2, a total of 9.
		 */
		public int getSerializedSize()
		{
			// memoizedSize is -1 until the first computation; caching holds because the fields do
			// not change after buildPartial.
			int size = memoizedSize;
			if (size != -1)
			{
				return size;
			}

			size = 0;
			if (principalClassification_
				!= Classification.ROLE.getNumber())
			{
				size += CodedOutputStream.computeEnumSize(
					1,
					principalClassification_
				);
			}
			if (!principal_.isEmpty())
			{
				size += CodedOutputStream.computeBytesSize(
					2,
					principal_
				);
			}
			memoizedSize = size;
			return size;
		}

		private static final long serialVersionUID =
			0L;

		/**
		 * Compares the raw classification number, so two messages holding 7 and 9 differ even
		 * though both report UNRECOGNIZED.
		 */
		@Override
		public boolean equals(
			final Object obj)
		{
			if (obj == this)
			{
				return true;
			}
			// Objects of any other class are handed to the superclass comparison.
			if (!(obj instanceof MspPrincipal.MSPPrincipal))
			{
				return super.equals(
					obj
				);
			}
			MspPrincipal.MSPPrincipal other = (MspPrincipal.MSPPrincipal)
				obj;

			boolean result = true;
			result = result
				&&

				principalClassification_
					== other.principalClassification_;
			result = result
				&& getPrincipal().equals(
				other.getPrincipal()
			);
			return result;
		}

		/**
		 * A memoizedHashCode of 0 means not yet computed, so a hash that really equals 0 is simply
		 * recomputed on every call.
		 */
		@Override
		public int hashCode()
		{
			if (memoizedHashCode != 0)
			{
				return memoizedHashCode;
			}
			int hash = 41;
			// Mixes in the descriptor hash and then each field number before its value, so
			// messages of different types with equal field values tend to hash differently.
			hash = (19 * hash) + getDescriptorForType().hashCode();
			hash = (37 * hash) + PRINCIPAL_CLASSIFICATION_FIELD_NUMBER;
			hash = (53 * hash) + principalClassification_;
			hash = (37 * hash) + PRINCIPAL_FIELD_NUMBER;
			hash = (53 * hash) + getPrincipal().hashCode();
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * The ByteString and byte[] overloads go straight to PARSER and throw
		 * InvalidProtocolBufferException on malformed input.
		 */
		public static MSPPrincipal
		parseFrom(ByteString data)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data
			);
		}
		public static MSPPrincipal
		parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data,
				extensionRegistry
			);
		}

		public static MSPPrincipal
		parseFrom(byte[] data)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data
			);
		}

		public static MSPPrincipal
		parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data,
				extensionRegistry
			);
		}

		/**
		 * The InputStream forms go through parseWithIOException, which reports a read failure as a
		 * plain IOException rather than a wrapped one.
		 */
		public static MSPPrincipal parseFrom(InputStream input)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input
			);
		}
		public static MSPPrincipal parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input,
				extensionRegistry
			);
		}

		/**
		 * Reads a varint length prefix and then exactly that many bytes, so several messages can
		 * share one stream; at a clean end of stream the library returns null.
		 */
		public static MSPPrincipal
		parseDelimitedFrom(InputStream input)
			throws IOException
		{
			return GeneratedMessageV3.parseDelimitedWithIOException(
				PARSER,
				input
			);
		}

		public static MSPPrincipal
		parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
		{
			return GeneratedMessageV3.parseDelimitedWithIOException(
				PARSER,
				input,
				extensionRegistry
			);
		}

		/**
		 * Parses from the stream's current position up to its end or its current limit.
		 */
		public static MSPPrincipal
		parseFrom(CodedInputStream input)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input
			);
		}

		public static MSPPrincipal
		parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input,
				extensionRegistry
			);
		}

		public Builder newBuilderForType()
		{
			return newBuilder();
		}

		/**
		 * DEFAULT_INSTANCE.toBuilder() takes the shortcut branch, so this returns a fresh builder
		 * holding defaults.
		 */
		public static Builder newBuilder()
		{
			return DEFAULT_INSTANCE.toBuilder();
		}

		/**
		 * Starts from defaults and merges the prototype, which copies only the prototype's
		 * non-default fields; the result holds the same values as the prototype.
		 */
		public static Builder
		newBuilder(MspPrincipal.MSPPrincipal prototype)
		{
			return DEFAULT_INSTANCE
				.toBuilder()
				.mergeFrom(
					prototype
				);
		}

		/**
		 * The default instance needs no merge; for any other message, merging copies every
		 * non-default field, and the fields left untouched already hold the matching defaults.
		 */
		public Builder toBuilder()
		{
			return this == DEFAULT_INSTANCE
				? new Builder()
				: new Builder().mergeFrom(
				this
			);
		}

		/**
		 * Builds a child builder that reports its changes to the given parent through onChanged;
		 * used when this message is edited inside an enclosing builder.
		 */
		@Override
		protected Builder
		newBuilderForType(BuilderParent parent)
		{
			Builder builder = new Builder(
				parent
			);
			return builder;
		}

		/**
		 * Mutable counterpart of the message holding the same two fields; setters and merges call
		 * onChanged so a parent builder, if any, learns of the change.
		 */
		public static final class Builder
			extends
			GeneratedMessageV3.Builder<Builder>
			implements
			MspPrincipal.MSPPrincipalOrBuilder
		{
			public static final Descriptors.Descriptor
			getDescriptor(){
				return MspPrincipal.internal_static_common_MSPPrincipal_descriptor;
			}

			// Construct using MspPrincipal.MSPPrincipal.newBuilder()
			private Builder()
			{
				maybeForceBuilderInitialization();
			}

			private Builder(
				BuilderParent parent)
			{
				super(
					parent
				);
				maybeForceBuilderInitialization();
			}

			protected FieldAccessorTable
				internalGetFieldAccessorTable(){
				return MspPrincipal.internal_static_common_MSPPrincipal_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
						MspPrincipal.MSPPrincipal.class,
						Builder.class
					);
			}

			private void maybeForceBuilderInitialization()
			{
				if (
					MspPrincipal.MSPPrincipal.alwaysUseFieldBuilders)
				{
				}
			}

			/**
			 * Resets to the same defaults as the message's no-arg constructor after the superclass
			 * clears its own state.
			 */
			public Builder
			clear()
			{
				super.clear();
				principalClassification_ = 0;

				principal_ = ByteString.EMPTY;

				return this;
			}

			public Descriptors.Descriptor
			getDescriptorForType(){
				return MspPrincipal.internal_static_common_MSPPrincipal_descriptor;
			}

			public MspPrincipal.MSPPrincipal
			getDefaultInstanceForType()
			{
				return MspPrincipal.MSPPrincipal.getDefaultInstance();
			}

			/**
			 * isInitialized always returns true for this type, so build behaves exactly like
			 * buildPartial.
			 */
			public MspPrincipal.MSPPrincipal
			build()
			{
				MspPrincipal.MSPPrincipal result = buildPartial();
				if (!result.isInitialized())
				{
					throw newUninitializedMessageException(
						result
					);
				}
				return result;
			}

			/**
			 * Copies the int and the immutable ByteString reference, so later setter calls on this
			 * builder never alter a message already built.
			 */
			public MspPrincipal.MSPPrincipal
			buildPartial()
			{
				MspPrincipal.MSPPrincipal result =
					new MspPrincipal.MSPPrincipal(
					this
				);
				result.principalClassification_ =
					principalClassification_;
				result.principal_ = principal_;
				onBuilt();
				return result;
			}

			/**
			 * These overrides only narrow the return type to Builder so calls can be chained; the
			 * work is done in GeneratedMessageV3.Builder.
			 */
			public Builder
			clone()
			{
				return super.clone();
			}
			public Builder
			setField(
				Descriptors.FieldDescriptor field,
				Object value)
			{
				return super.setField(
					field,
					value
				);
			}
			public Builder
			clearField(
				Descriptors.FieldDescriptor field)
			{
				return super.clearField(
					field
				);
			}
			public Builder
			clearOneof(
				Descriptors.OneofDescriptor oneof)
			{
				return super.clearOneof(
					oneof
				);
			}
			public Builder
			setRepeatedField(
				Descriptors.FieldDescriptor field,
				int index,
				Object value)
			{
				return super.setRepeatedField(
					field,
					index,
					value
				);
			}
			public Builder
			addRepeatedField(
				Descriptors.FieldDescriptor field,
				Object value)
			{
				return super.addRepeatedField(
					field,
					value
				);
			}

			/**
			 * A message of this class takes the typed merge below; anything else goes to the
			 * reflective merge in the superclass, which only accepts messages with the same
			 * descriptor.
			 */
			public Builder
			mergeFrom(
				Message other)
			{
				if (other instanceof MspPrincipal.MSPPrincipal)
				{
					return mergeFrom(
						(MspPrincipal.MSPPrincipal)other
					);
				}
				else
				{
					super.mergeFrom(
						other
					);
					return this;
				}
			}

			/**
			 * Only fields of other that differ from the default overwrite this builder, e.g. a
			 * builder holding IDENTITY merged with a message holding ROLE (0) keeps IDENTITY; the
			 * default instance returns early.
			 */
			public Builder
			mergeFrom(
				MspPrincipal.MSPPrincipal other)
			{
				if (other == MspPrincipal.MSPPrincipal.getDefaultInstance())
				{
					return this;
				}
				if (other.principalClassification_ != 0)
				{
					setPrincipalClassificationValue(
						other.getPrincipalClassificationValue()
					);
				}
				if (
					other.getPrincipal() != ByteString.EMPTY)
				{
					setPrincipal(
						other.getPrincipal()
					);
				}
				onChanged();
				return this;
			}

			public final boolean isInitialized()
			{
				return true;
			}

			/**
			 * The finally block merges the partial message even when parsing fails, so fields read
			 * before the error are applied before the exception reaches the caller;
			 * unwrapIOException rethrows the underlying IOException when one caused the failure.
			 */
			public Builder
			mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException
			{
				MspPrincipal.MSPPrincipal parsedMessage = null;
				try
				{
					parsedMessage = PARSER.parsePartialFrom(
						input,
						extensionRegistry
					);
				}
				catch (InvalidProtocolBufferException e)
				{
					parsedMessage = (MspPrincipal.MSPPrincipal)e
						.getUnfinishedMessage();
					throw e.unwrapIOException();
				}
				finally
				{
					if (parsedMessage != null)
					{
						mergeFrom(
							parsedMessage
						);
					}
				}
				return this;
			}

			/**
			 * Raw wire number, same convention as the message field; 0 is ROLE.
			 */
			private int principalClassification_ =
				0;

			/**
			 * <code>.common.MSPPrincipal.Classification principal_classification = 1;</code>
			 * @return The enum numeric value on the wire for principalClassification.
			 */
			@SuppressWarnings(
				{"unchecked", "deprecation"}
			)
			public int getPrincipalClassificationValue(){
				return principalClassification_;
			}

			/**
			 * <code>.common.MSPPrincipal.Classification principal_classification = 1;</code>
			 * @return The principalClassification.
			 */
			@SuppressWarnings(
				{"unchecked", "deprecation"}
			)
			public Classification getPrincipalClassification(){
				@SuppressWarnings(
					"deprecation"
				)
				Classification result = Classification.valueOf(
					principalClassification_
				);
				// Same mapping as the message getter: numbers unknown to forNumber come back as
				// UNRECOGNIZED.
				return result == null
					? Classification.UNRECOGNIZED
					: result;
			}

			/**
			 * <code>.common.MSPPrincipal.Classification principal_classification = 1;</code>
			 * @param value The enum numeric value on the wire for principalClassification to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setPrincipalClassificationValue(
				int value)
			{

				// No range check, e.g. 7 is kept as is, reported by getPrincipalClassification as
				// UNRECOGNIZED and written to the wire as 7.
				principalClassification_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>.common.MSPPrincipal.Classification principal_classification = 1;</code>
			 * @param value The principalClassification to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setPrincipalClassification(
				Classification value)
			{
				// Null is rejected here, so the getNumber call on the next step always has an
				// object.
				if (value == null)
				{
					throw new NullPointerException();
				}

				// getNumber throws IllegalArgumentException for UNRECOGNIZED, so that constant
				// cannot be set through this method.
				principalClassification_ = value
					.getNumber();
				onChanged();
				return this;
			}

			/**
			 * <code>.common.MSPPrincipal.Classification principal_classification = 1;</code>
			 * @return This builder for chaining.
			 */
			public Builder
			clearPrincipalClassification()
			{

				// 0 is ROLE, which writeTo omits from the output.
				principalClassification_ = 0;
				onChanged();
				return this;
			}

			private ByteString principal_ =
				ByteString.EMPTY;

			/**
			 * <code>bytes principal = 2;</code>
			 * @return The principal.
			 */
			public ByteString getPrincipal(){
				return principal_;
			}

			/**
			 * <code>bytes principal = 2;</code>
			 * @param value The principal to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setPrincipal(
				ByteString value)
			{
				// Null is rejected, which keeps principal_ non-null for writeTo and equals.
				if (value == null)
				{
					throw new NullPointerException();
				}

				principal_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>bytes principal = 2;</code>
			 * @return This builder for chaining.
			 */
			public Builder
			clearPrincipal()
			{

				// Reads EMPTY from the default instance, the same value clear() assigns.
				principal_ = getDefaultInstance()
					.getPrincipal();
				onChanged();
				return this;
			}

			public final Builder
			setUnknownFields(
				final UnknownFieldSet unknownFields)
			{
				return this;
			}

			public final Builder
			mergeUnknownFields(
				final UnknownFieldSet unknownFields)
			{
				return this;
			}

			// @@protoc_insertion_point(builder_scope:common.MSPPrincipal)
		}

		// @@protoc_insertion_point(class_scope:common.MSPPrincipal)
		private static final MspPrincipal.MSPPrincipal DEFAULT_INSTANCE;

		/**
		 * Runs when the class is first loaded; the no-arg constructor gives every field its
		 * default.
		 */
		static
		{
			DEFAULT_INSTANCE = new MspPrincipal.MSPPrincipal();
		}

		public static MspPrincipal.MSPPrincipal getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		/**
		 * The only parser for this type; every parseFrom overload and
		 * Builder.mergeFrom(CodedInputStream, ...) end in the parsing constructor through it.
		 */
		private static final Parser<MSPPrincipal>
			PARSER =
			new AbstractParser<MSPPrincipal>()
			{
				public MSPPrincipal
				parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
				{
					return new MSPPrincipal(
						input,
						extensionRegistry
					);
				}
			};

		public static Parser<MSPPrincipal>
		parser(){
			return PARSER;
		}

		@Override
		public Parser<MSPPrincipal>
		getParserForType(){
			return PARSER;
		}

		public MspPrincipal.MSPPrincipal
		getDefaultInstanceForType()
		{
			return DEFAULT_INSTANCE;
		}

	}

	/**
	 * Each text field has a String accessor and a ByteString accessor, and both return the same
	 * UTF-8 text.
	 */
	public interface OrganizationUnitOrBuilder
		extends
		MessageOrBuilder
	{
		String getMspIdentifier();

		ByteString getMspIdentifierBytes();

		String getOrganizationalUnitIdentifier();

		ByteString
		getOrganizationalUnitIdentifierBytes();

		/**
		 * Plain bytes with no UTF-8 requirement, unlike the two text fields above it.
		 */
		ByteString getCertifiersIdentifier();
	}

	/**
	 * Message holding two text identifiers (fields 1 and 2) and a bytes field (field 3), built and
	 * parsed in the same way as MSPPrincipal.
	 */
	public static final class OrganizationUnit
		extends
		GeneratedMessageV3
		implements
		OrganizationUnitOrBuilder
	{
		// Use OrganizationUnit.newBuilder() to construct.
		private OrganizationUnit(
			GeneratedMessageV3.Builder<?> builder)
		{
			super(
				builder
			);
		}

		/**
		 * Empty strings and empty bytes are the proto3 defaults; the default instance serializes
		 * to zero bytes.
		 */
		private OrganizationUnit(){
			mspIdentifier_ = "";
			organizationalUnitIdentifier_ = "";
			certifiersIdentifier_ = ByteString.EMPTY;
		}

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Same tag loop as MSPPrincipal: a tag is field number × 8 + wire type, and unrecognized
		 * tags are skipped without being stored.
		 */
		private OrganizationUnit(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			this();
			try
			{
				boolean done = false;
				while (!done)
				{
					int tag = input.readTag();
					switch (tag)
					{
					case 0:{
							done = true;
							break;
						}
						// 10 = field 1 × 8 + wire type 2; readStringRequireUtf8 throws
						// InvalidProtocolBufferException on invalid UTF-8, so a parsed message
						// never holds bad text.
						case 10:{
							String s = input.readStringRequireUtf8();

							mspIdentifier_ = s;
							break;
						}
						// 18 = field 2 × 8 + wire type 2, with the same UTF-8 check.
						case 18:{
							String s = input.readStringRequireUtf8();

							organizationalUnitIdentifier_ = s;
							break;
						}
					// 26 = field 3 × 8 + wire type 2; bytes are taken as is with no UTF-8 check.
					case 26:
					{

						certifiersIdentifier_ = input.readBytes();
						break;
					}
					default:{
							if (!input.skipField(tag))
							{
								done = true;
							}
							break;
						}
					}
				}
			}
			catch (InvalidProtocolBufferException e)
			{
				throw e.setUnfinishedMessage(this);
			}
			catch (java.io.IOException e)
			{
				throw new InvalidProtocolBufferException(
					e
				).setUnfinishedMessage(
					this
				);
			}
			finally
			{
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor
		getDescriptor(){
			return MspPrincipal.internal_static_common_OrganizationUnit_descriptor;
		}

		protected FieldAccessorTable
		internalGetFieldAccessorTable(){
			return MspPrincipal.internal_static_common_OrganizationUnit_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
					OrganizationUnit.class,
					Builder.class
				);
		}

		public static final int MSP_IDENTIFIER_FIELD_NUMBER =
			1;
		/**
		 * Holds either a String or its UTF-8 ByteString, and each getter swaps in the form it
		 * needs and caches it. Both forms carry the same text, so a race between threads at worst
		 * repeats a conversion.
		 */
		private volatile Object mspIdentifier_;

		/**
		 * <pre>
		 * The MSP Identifier of the Organizational Unit
		 * </pre>
		 *
		 * <code>string msp_identifier = 1;</code>
		 * @return The mspIdentifier.
		 */
		public String getMspIdentifier(){
			// A ByteString is decoded once and replaced by the String, so later calls return the
			// cached String directly.
			Object ref = mspIdentifier_;
			if (ref instanceof String)
			{
				return (String) ref;
			}
			else
			{
				ByteString bs = (ByteString) ref;
				String s = bs
					.toStringUtf8();
				mspIdentifier_ = s;
				return s;
			}
		}

		/**
		 * <pre>
		 * The MSP Identifier of the Organizational Unit
		 * </pre>
		 *
		 * <code>string msp_identifier = 1;</code>
		 * @return The bytes for mspIdentifier.
		 */
		public ByteString
		getMspIdentifierBytes()
		{
			// The reverse of getMspIdentifier: a String is encoded once and the ByteString is
			// cached in the same field.
			Object ref = mspIdentifier_;
			if (ref instanceof String)
			{
				ByteString b = ByteString
					.copyFromUtf8(
						(String) ref
					);
				mspIdentifier_ = b;
				return b;
			}
			else
			{
				return (ByteString) ref;
			}
		}

		public static final int ORGANIZATIONAL_UNIT_IDENTIFIER_FIELD_NUMBER =
			2;
		private volatile Object organizationalUnitIdentifier_;

		/**
		 * <code>string organizational_unit_identifier = 2;</code>
		 * @return The organizationalUnitIdentifier.
		 */
		public String
		getOrganizationalUnitIdentifier(){
			// Same String-or-ByteString caching as mspIdentifier_.
			Object ref =
				organizationalUnitIdentifier_;
			if (ref instanceof String)
			{
				return (String) ref;
			}
			else
			{
				ByteString bs = (ByteString) ref;
				String s = bs
					.toStringUtf8();
				organizationalUnitIdentifier_ = s;
				return s;
			}
		}

		/**
		 * <code>string organizational_unit_identifier = 2;</code>
		 * @return The bytes for organizationalUnitIdentifier.
		 */
		public ByteString
		getOrganizationalUnitIdentifierBytes(){
			// Encodes and caches the UTF-8 bytes, the form writeTo and getSerializedSize test for
			// emptiness.
			Object ref =
				organizationalUnitIdentifier_;
			if (ref instanceof String)
			{
				ByteString b = ByteString
					.copyFromUtf8(
						(String) ref
					);
				organizationalUnitIdentifier_ = b;
				return b;
			}
			else
			{
				return (ByteString) ref;
			}
		}

		public static final int CERTIFIERS_IDENTIFIER_FIELD_NUMBER =
			3;
		/**
		 * Never null: it starts as EMPTY, the parser assigns it from readBytes, and the builder
		 * setter rejects null.
		 */
		private ByteString certifiersIdentifier_;

		/**
		 * <code>bytes certifiers_identifier = 3;</code>
		 * @return The certifiersIdentifier.
		 */
		public ByteString
		getCertifiersIdentifier(){
			return certifiersIdentifier_;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * No required fields, so the first call stores 1 and every call returns true.
		 */
		public final boolean isInitialized()
		{
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
			{
				return true;
			}
			if (isInitialized == 0)
			{
				return false;
			}

			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * The emptiness test through getMspIdentifierBytes also caches the ByteString form, so
		 * writeString then writes those bytes without encoding the text again; empty fields are
		 * omitted.
		 */
		public void writeTo(
			CodedOutputStream output)
			throws java.io.IOException
		{
			if (!getMspIdentifierBytes().isEmpty())
			{
				GeneratedMessageV3
					.writeString(
						output,
						1,
						mspIdentifier_
					);
			}
			if (!getOrganizationalUnitIdentifierBytes()
				.isEmpty())
			{
				GeneratedMessageV3
					.writeString(
						output,
						2,
						organizationalUnitIdentifier_
					);
			}
			if (!certifiersIdentifier_.isEmpty())
			{
				output.writeBytes(
					3,
					certifiersIdentifier_
				);
			}
		}

		/**
		 * Example: identifier "abc" gives 1 tag + 1 length + 3 = 5 bytes, "xy" gives 4, and 32
		 * certifier bytes give 1 + 1 + 32 = 34, for a total of 43.
		 */
		public int getSerializedSize()
		{
			int size = memoizedSize;
			if (size != -1)
			{
				return size;
			}

			size = 0;
			if (!getMspIdentifierBytes().isEmpty())
			{
				size += GeneratedMessageV3
					.computeStringSize(
						1,
						mspIdentifier_
					);
			}
			if (!getOrganizationalUnitIdentifierBytes()
				.isEmpty())
			{
				size += GeneratedMessageV3
					.computeStringSize(
						2,
						organizationalUnitIdentifier_
					);
			}
			if (!certifiersIdentifier_.isEmpty())
			{
				size += CodedOutputStream
					.computeBytesSize(
						3,
						certifiersIdentifier_
					);
			}
			memoizedSize = size;
			return size;
		}

		private static final long serialVersionUID =
			0L;

		/**
		 * Compares decoded strings, so the same text stored as a String in one message and as a
		 * ByteString in the other still counts as equal.
		 */
		@Override
		public boolean equals(
			final Object obj)
		{
			if (obj == this)
			{
				return true;
			}
			if (
				!(obj instanceof MspPrincipal.OrganizationUnit))
			{
				return super.equals(
					obj
				);
			}
			MspPrincipal.OrganizationUnit other = (MspPrincipal.OrganizationUnit)
				obj;

			boolean result = true;
			result = result
				&& getMspIdentifier().equals(
				other.getMspIdentifier()
			);
			result = result
				&& getOrganizationalUnitIdentifier()
				.equals(
					other
						.getOrganizationalUnitIdentifier()
				);
			result = result
				&& getCertifiersIdentifier()
				.equals(
					other.getCertifiersIdentifier()
				);
			return result;
		}

		/**
		 * Hashes through the String getters, so the stored form of a text field does not change
		 * the result; a computed 0 is recomputed on each call.
		 */
		@Override
		public int hashCode()
		{
			if (memoizedHashCode != 0)
			{
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + getDescriptorForType().hashCode();
			hash = (37 * hash) + MSP_IDENTIFIER_FIELD_NUMBER;
			hash = (53 * hash) + getMspIdentifier().hashCode();
			hash = (37 * hash) + ORGANIZATIONAL_UNIT_IDENTIFIER_FIELD_NUMBER;
			hash = (53 * hash) +
				getOrganizationalUnitIdentifier().hashCode();
			hash = (37 * hash) + CERTIFIERS_IDENTIFIER_FIELD_NUMBER;
			hash =
				(53 * hash) + getCertifiersIdentifier().hashCode();
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Same delegation to PARSER as the MSPPrincipal overloads; malformed input, including
		 * invalid UTF-8 in a text field, throws InvalidProtocolBufferException.
		 */
		public static MspPrincipal.OrganizationUnit
		parseFrom(ByteString data)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data
			);
		}
		public static MspPrincipal.OrganizationUnit
		parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data,
				extensionRegistry
			);
		}

		public static MspPrincipal.OrganizationUnit
		parseFrom(byte[] data)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data
			);
		}

		public static MspPrincipal.OrganizationUnit
		parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data,
				extensionRegistry
			);
		}

		public static MspPrincipal.OrganizationUnit parseFrom(InputStream input)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input
			);
		}
		public static MspPrincipal.OrganizationUnit parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input,
				extensionRegistry
			);
		}

		/**
		 * Reads a varint length prefix first; at a clean end of stream the library returns null.
		 */
		public static MspPrincipal.OrganizationUnit
		parseDelimitedFrom(InputStream input)
			throws IOException
		{
			return GeneratedMessageV3.parseDelimitedWithIOException(
				PARSER,
				input
			);
		}

		public static MspPrincipal.OrganizationUnit
		parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
		{
			return GeneratedMessageV3.parseDelimitedWithIOException(
				PARSER,
				input,
				extensionRegistry
			);
		}

		public static MspPrincipal.OrganizationUnit
		parseFrom(CodedInputStream input)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input
			);
		}

		public static MspPrincipal.OrganizationUnit
		parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input,
				extensionRegistry
			);
		}

		public Builder newBuilderForType()
		{
			return newBuilder();
		}

		public static Builder newBuilder()
		{
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder
		newBuilder(MspPrincipal.OrganizationUnit prototype)
		{
			return DEFAULT_INSTANCE
				.toBuilder()
				.mergeFrom(
					prototype
				);
		}

		/**
		 * Returns a fresh builder for the default instance; otherwise the merge copies each
		 * non-empty field.
		 */
		public Builder toBuilder()
		{
			return this == DEFAULT_INSTANCE
				? new Builder()
				: new Builder().mergeFrom(
				this
			);
		}

		@Override
		protected Builder
		newBuilderForType(BuilderParent parent)
		{
			Builder builder = new Builder(
				parent
			);
			return builder;
		}

		/**
		 * Mutable form with the same String-or-ByteString storage for the text fields; setters
		 * call onChanged.
		 */
		public static final class Builder
			extends
			GeneratedMessageV3.Builder<Builder>
			implements
			MspPrincipal.OrganizationUnitOrBuilder
		{
			public static final Descriptors.Descriptor
			getDescriptor(){
				return MspPrincipal.internal_static_common_OrganizationUnit_descriptor;
			}

			// Construct using MspPrincipal.OrganizationUnit.newBuilder()
			private Builder()
			{
				maybeForceBuilderInitialization();
			}

			private Builder(
				BuilderParent parent)
			{
				super(
					parent
				);
				maybeForceBuilderInitialization();
			}

			protected FieldAccessorTable
				internalGetFieldAccessorTable(){
				return MspPrincipal.internal_static_common_OrganizationUnit_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
						MspPrincipal.OrganizationUnit.class,
						Builder.class
					);
			}

			private void maybeForceBuilderInitialization()
			{
				if (
					MspPrincipal.OrganizationUnit.alwaysUseFieldBuilders)
				{
				}
			}

			/**
			 * Restores the same defaults as the message's no-arg constructor.
			 */
			public Builder
			clear()
			{
				super.clear();
				mspIdentifier_ = "";

				organizationalUnitIdentifier_ = "";

				certifiersIdentifier_ = ByteString.EMPTY;

				return this;
			}

			public Descriptors.Descriptor
			getDescriptorForType(){
				return MspPrincipal.internal_static_common_OrganizationUnit_descriptor;
			}

			public MspPrincipal.OrganizationUnit
			getDefaultInstanceForType()
			{
				return MspPrincipal.OrganizationUnit.getDefaultInstance();
			}

			public MspPrincipal.OrganizationUnit
			build()
			{
				MspPrincipal.OrganizationUnit result = buildPartial();
				if (!result.isInitialized())
				{
					throw newUninitializedMessageException(
						result
					);
				}
				return result;
			}

			/**
			 * Copies the stored objects as they are, so a text field may reach the message as
			 * either a String or a ByteString; the message getters convert on demand.
			 */
			public MspPrincipal.OrganizationUnit
			buildPartial()
			{
				MspPrincipal.OrganizationUnit result =
					new MspPrincipal.OrganizationUnit(
					this
				);
				result.mspIdentifier_ = mspIdentifier_;
				result.organizationalUnitIdentifier_ =
					organizationalUnitIdentifier_;
				result.certifiersIdentifier_ =
					certifiersIdentifier_;
				onBuilt();
				return result;
			}

			public Builder
			clone()
			{
				return super.clone();
			}
			public Builder
			setField(
				Descriptors.FieldDescriptor field,
				Object value)
			{
				return super.setField(
					field,
					value
				);
			}
			public Builder
			clearField(
				Descriptors.FieldDescriptor field)
			{
				return super.clearField(
					field
				);
			}
			public Builder
			clearOneof(
				Descriptors.OneofDescriptor oneof)
			{
				return super.clearOneof(
					oneof
				);
			}
			public Builder
			setRepeatedField(
				Descriptors.FieldDescriptor field,
				int index,
				Object value)
			{
				return super.setRepeatedField(
					field,
					index,
					value
				);
			}
			public Builder
			addRepeatedField(
				Descriptors.FieldDescriptor field,
				Object value)
			{
				return super.addRepeatedField(
					field,
					value
				);
			}

			/**
			 * A message of this class takes the typed merge; any other message goes to the
			 * superclass reflective merge, which requires the same descriptor.
			 */
			public Builder
			mergeFrom(
				Message other)
			{
				if (
					other instanceof MspPrincipal.OrganizationUnit)
				{
					return mergeFrom(
						(MspPrincipal.OrganizationUnit)other
					);
				}
				else
				{
					super.mergeFrom(
						other
					);
					return this;
				}
			}

			/**
			 * Copies the other message's stored object (String or ByteString) without converting
			 * it, and only when its text is non-empty, so an empty field in other never clears a
			 * value here.
			 */
			public Builder
			mergeFrom(
				MspPrincipal.OrganizationUnit other)
			{
				if (other == MspPrincipal.OrganizationUnit.getDefaultInstance())
				{
					return this;
				}
				if (!other.getMspIdentifier().isEmpty())
				{
					mspIdentifier_ = other.mspIdentifier_;
					onChanged();
				}
				if (!other.getOrganizationalUnitIdentifier()
					.isEmpty())
				{
					organizationalUnitIdentifier_ =
						other.organizationalUnitIdentifier_;
					onChanged();
				}
				if (
					other.getCertifiersIdentifier() != ByteString.EMPTY)
				{
					setCertifiersIdentifier(
						other.getCertifiersIdentifier()
					);
				}
				onChanged();
				return this;
			}

			public final boolean isInitialized()
			{
				return true;
			}

			/**
			 * Merges the partial message in the finally block, so fields parsed before a failure
			 * are kept before the exception propagates.
			 */
			public Builder
			mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException
			{
				MspPrincipal.OrganizationUnit parsedMessage = null;
				try
				{
					parsedMessage = PARSER.parsePartialFrom(
						input,
						extensionRegistry
					);
				}
				catch (InvalidProtocolBufferException e)
				{
					parsedMessage = (MspPrincipal.OrganizationUnit)e
						.getUnfinishedMessage();
					throw e.unwrapIOException();
				}
				finally
				{
					if (parsedMessage != null)
					{
						mergeFrom(
							parsedMessage
						);
					}
				}
				return this;
			}

			/**
			 * Starts as "" and holds a String or a UTF-8 ByteString.
			 */
			private Object mspIdentifier_ = "";

			/**
			 * <pre>
			 * The MSP Identifier of the Organizational Unit
			 * </pre>
			 *
			 * <code>string msp_identifier = 1;</code>
			 * @return The mspIdentifier.
			 */
			public String
			getMspIdentifier(){
				// Decodes a ByteString once and caches the String in its place.
				Object ref = mspIdentifier_;
				if (!(ref instanceof String))
				{
					ByteString bs = (ByteString) ref;
					String s = bs
						.toStringUtf8();
					mspIdentifier_ = s;
					return s;
				}
				else
				{
					return (String) ref;
				}
			}

			/**
			 * <pre>
			 * The MSP Identifier of the Organizational Unit
			 * </pre>
			 *
			 * <code>string msp_identifier = 1;</code>
			 * @return The bytes for mspIdentifier.
			 */
			public ByteString
			getMspIdentifierBytes()
			{
				// Encodes a String once and caches the ByteString in its place.
				Object ref = mspIdentifier_;
				if (ref instanceof String)
				{
					ByteString b = ByteString
						.copyFromUtf8(
							(String) ref
						);
					mspIdentifier_ = b;
					return b;
				}
				else
				{
					return (ByteString) ref;
				}
			}

			/**
			 * <pre>
			 * The MSP Identifier of the Organizational Unit
			 * </pre>
			 *
			 * <code>string msp_identifier = 1;</code>
			 * @param value The mspIdentifier to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setMspIdentifier(
				String value)
			{
				// Null is rejected; the String is stored as given and encoded only when bytes are
				// needed.
				if (value == null)
				{
					throw new NullPointerException();
				}

				mspIdentifier_ = value;
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * The MSP Identifier of the Organizational Unit
			 * </pre>
			 *
			 * <code>string msp_identifier = 1;</code>
			 * @return This builder for chaining.
			 */
			public Builder
			clearMspIdentifier()
			{

				// Takes "" from the default instance.
				mspIdentifier_ = getDefaultInstance()
					.getMspIdentifier();
				onChanged();
				return this;
			}

			/**
			 * <pre>
			 * The MSP Identifier of the Organizational Unit
			 * </pre>
			 *
			 * <code>string msp_identifier = 1;</code>
			 * @param value The bytes for mspIdentifier to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setMspIdentifierBytes(
				ByteString value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				// checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, so any
				// ByteString stored here decodes to the same text the getters return.
				checkByteStringIsUtf8(
					value
				);

				mspIdentifier_ = value;
				onChanged();
				return this;
			}

			/**
			 * Same String-or-ByteString storage as mspIdentifier_, starting as "".
			 */
			private Object
				organizationalUnitIdentifier_ = "";

			/**
			 * <code>string organizational_unit_identifier = 2;</code>
			 * @return The organizationalUnitIdentifier.
			 */
			public String
			getOrganizationalUnitIdentifier(){
				Object ref =
					organizationalUnitIdentifier_;
				// Decodes and caches the String when the stored form is a ByteString.
				if (!(ref instanceof String))
				{
					ByteString bs = (ByteString) ref;
					String s = bs
						.toStringUtf8();
					organizationalUnitIdentifier_ = s;
					return s;
				}
				else
				{
					return (String) ref;
				}
			}

			/**
			 * <code>string organizational_unit_identifier = 2;</code>
			 * @return The bytes for organizationalUnitIdentifier.
			 */
			public ByteString
			getOrganizationalUnitIdentifierBytes(){
				Object ref =
					organizationalUnitIdentifier_;
				// Encodes and caches the ByteString when the stored form is a String.
				if (ref instanceof String)
				{
					ByteString b = ByteString
						.copyFromUtf8(
							(String) ref
						);
					organizationalUnitIdentifier_ = b;
					return b;
				}
				else
				{
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string organizational_unit_identifier = 2;</code>
			 * @param value The organizationalUnitIdentifier to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setOrganizationalUnitIdentifier(
				String value)
			{
				// Null is rejected.
				if (value == null)
				{
					throw new NullPointerException();
				}

				organizationalUnitIdentifier_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string organizational_unit_identifier = 2;</code>
			 * @return This builder for chaining.
			 */
			public Builder
			clearOrganizationalUnitIdentifier()
			{

				organizationalUnitIdentifier_ =
					getDefaultInstance()
						.getOrganizationalUnitIdentifier();
				onChanged();
				return this;
			}

			/**
			 * <code>string organizational_unit_identifier = 2;</code>
			 * @param value The bytes for organizationalUnitIdentifier to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setOrganizationalUnitIdentifierBytes(
				ByteString value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				// Same UTF-8 check as setMspIdentifierBytes; invalid bytes throw before the field
				// changes.
				checkByteStringIsUtf8(
					value
				);

				organizationalUnitIdentifier_ = value;
				onChanged();
				return this;
			}

			/**
			 * Starts as EMPTY; stored and copied as is with no UTF-8 check.
			 */
			private ByteString certifiersIdentifier_ =
				ByteString.EMPTY;

			/**
			 * <code>bytes certifiers_identifier = 3;</code>
			 * @return The certifiersIdentifier.
			 */
			public ByteString
			getCertifiersIdentifier(){
				return certifiersIdentifier_;
			}

			/**
			 * <code>bytes certifiers_identifier = 3;</code>
			 * @param value The certifiersIdentifier to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setCertifiersIdentifier(
				ByteString value)
			{
				// Null is rejected, which keeps the field non-null for writeTo and equals.
				if (value == null)
				{
					throw new NullPointerException();
				}

				certifiersIdentifier_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>bytes certifiers_identifier = 3;</code>
			 * @return This builder for chaining.
			 */
			public Builder
			clearCertifiersIdentifier()
			{

				// Takes EMPTY from the default instance.
				certifiersIdentifier_ =
					getDefaultInstance()
						.getCertifiersIdentifier();
				onChanged();
				return this;
			}

			public final Builder
			setUnknownFields(
				final UnknownFieldSet unknownFields)
			{
				return this;
			}

			public final Builder
			mergeUnknownFields(
				final UnknownFieldSet unknownFields)
			{
				return this;
			}

			// @@protoc_insertion_point(builder_scope:common.OrganizationUnit)
		}

		// @@protoc_insertion_point(class_scope:common.OrganizationUnit)
		private static final MspPrincipal.OrganizationUnit DEFAULT_INSTANCE;

		/**
		 * The default instance has empty strings and empty bytes and is shared by newBuilder and
		 * getDefaultInstance.
		 */
		static
		{
			DEFAULT_INSTANCE =
				new MspPrincipal.OrganizationUnit();
		}

		public static MspPrincipal.OrganizationUnit
		getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		/**
		 * Every parse path for this type ends in the parsing constructor through this object.
		 */
		private static final Parser<OrganizationUnit>
			PARSER =
			new AbstractParser<OrganizationUnit>()
			{
				public OrganizationUnit
				parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
				{
					return new OrganizationUnit(
						input,
						extensionRegistry
					);
				}
			};

		public static Parser<OrganizationUnit>
		parser(){
			return PARSER;
		}

		@Override
		public Parser<OrganizationUnit>
		getParserForType(){
			return PARSER;
		}

		public MspPrincipal.OrganizationUnit
		getDefaultInstanceForType()
		{
			return DEFAULT_INSTANCE;
		}

	}

	/**
	 * Read-only view shared by the message and its Builder; getRole returns UNRECOGNIZED where
	 * getRoleValue returns the raw number.
	 */
	public interface MSPRoleOrBuilder
		extends
		MessageOrBuilder
	{
		String getMspIdentifier();

		ByteString getMspIdentifierBytes();

		MSPRole.MSPRoleType getRole();

		int getRoleValue();
	}

	/**
	 * Message holding a text identifier (field 1) and a role enum (field 2), built and parsed in
	 * the same way as the two types above.
	 */
	public static final class MSPRole
		extends
		GeneratedMessageV3
		implements
		MSPRoleOrBuilder
	{
		/**
		 * Maps the wire numbers 0 to 3 of field 2 to constants; UNRECOGNIZED (-1) stands for every
		 * other number.
		 */
		public enum MSPRoleType
			implements
			ProtocolMessageEnum
		{
			MEMBER(0),
			ADMIN(1),
			CLIENT(2),
			PEER(3),
			UNRECOGNIZED(-1);

			public static final int MEMBER_VALUE = 0;
			public static final int ADMIN_VALUE = 1;
			public static final int CLIENT_VALUE = 2;
			public static final int PEER_VALUE = 3;

			/**
			 * Throws for UNRECOGNIZED, so Builder.setRole(UNRECOGNIZED) fails rather than storing
			 * -1.
			 */
			public final int getNumber()
			{
				if(this == UNRECOGNIZED)
				{
					throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
				}
				return value;
			}

			@Deprecated
			public static MSPRoleType valueOf(int value){
				return forNumber(value);
			}

			/**
			 * Returns null for numbers outside 0 to 3, e.g. 4; the getters turn that null into
			 * UNRECOGNIZED.
			 */
			public static MSPRoleType forNumber(int number){
				switch (number)
				{
					case 0:
						return MEMBER;
					case 1:
						return ADMIN;
					case 2:
						return CLIENT;
					case 3:
						return PEER;
					default:
						return null;
				}
			}

			public static Internal.EnumLiteMap<MSPRoleType>
			internalGetValueMap(){
				return internalValueMap;
			}

			private static final Internal.EnumLiteMap<MSPRoleType>
				internalValueMap =
				new Internal.EnumLiteMap<MSPRoleType>()
				{
					public MSPRoleType findValueByNumber(int number)
					{
						return MSPRoleType.forNumber(number);
					}
				};

			/**
			 * Relies on the constants being declared in the descriptor's value order, since the
			 * lookup index is ordinal().
			 */
			public final Descriptors.EnumValueDescriptor
			getValueDescriptor(){
				return getDescriptor().getValues().get(ordinal());
			}

			public final Descriptors.EnumDescriptor
			getDescriptorForType(){
				return getDescriptor();
			}

			public static final Descriptors.EnumDescriptor
			getDescriptor(){
				// Enum type 0 because this is the only enum nested in this message's descriptor.
				return MSPRole.getDescriptor().getEnumTypes().get(0);
			}

			private static final MSPRoleType[] VALUES = values();

			/**
			 * Rejects descriptors of other enum types and maps index -1 to UNRECOGNIZED; otherwise
			 * the index selects from VALUES, e.g. 3 gives PEER.
			 */
			public static MSPRoleType valueOf(
				Descriptors.EnumValueDescriptor desc)
			{
				if (desc.getType() != getDescriptor())
				{
					throw new IllegalArgumentException(
						"EnumValueDescriptor is not for this type."
					);
				}
				if (desc.getIndex() == -1)
				{
					return UNRECOGNIZED;
				}
				return VALUES[desc.getIndex()];
			}

			private final int value;

			private MSPRoleType(int index){
				this.value = index;
			}

			// @@protoc_insertion_point(enum_scope:common.MSPRole.MSPRoleType)
		}

		// Use MSPRole.newBuilder() to construct.
		private MSPRole(
			GeneratedMessageV3.Builder<?> builder)
		{
			super(
				builder
			);
		}

		/**
		 * Defaults are "" and 0 (MEMBER); the default instance serializes to zero bytes.
		 */
		private MSPRole(){
			mspIdentifier_ = "";
			role_ = 0;
		}

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Same tag loop as the other two types; unrecognized tags are skipped without being
		 * stored.
		 */
		private MSPRole(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			this();
			try
			{
				boolean done = false;
				while (!done)
				{
					int tag = input.readTag();
					switch (tag)
					{
					case 0:{
							done = true;
							break;
						}
						// 10 = field 1 × 8 + wire type 2; invalid UTF-8 throws
						// InvalidProtocolBufferException.
						case 10:{
							String s = input.readStringRequireUtf8();

							mspIdentifier_ = s;
							break;
						}
						// 16 = field 2 × 8 + wire type 0 (varint); the raw number is stored
						// unchecked, so unknown roles round-trip.
						case 16:{
							int rawValue = input.readEnum();

							role_ = rawValue;
							break;
						}
					default:{
							if (!input.skipField(tag))
							{
								done = true;
							}
							break;
						}
					}
				}
			}
			catch (InvalidProtocolBufferException e)
			{
				throw e.setUnfinishedMessage(this);
			}
			catch (java.io.IOException e)
			{
				throw new InvalidProtocolBufferException(
					e
				).setUnfinishedMessage(
					this
				);
			}
			finally
			{
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor
		getDescriptor(){
			return MspPrincipal.internal_static_common_MSPRole_descriptor;
		}

		protected FieldAccessorTable
		internalGetFieldAccessorTable(){
			return MspPrincipal.internal_static_common_MSPRole_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
					MSPRole.class,
					Builder.class
				);
		}

		public static final int MSP_IDENTIFIER_FIELD_NUMBER =
			1;
		/**
		 * Holds a String or a UTF-8 ByteString, with each getter caching the form it converts to.
		 */
		private volatile Object mspIdentifier_;

		/**
		 * <code>string msp_identifier = 1;</code>
		 * @return The mspIdentifier.
		 */
		public String getMspIdentifier(){
			Object ref = mspIdentifier_;
			if (ref instanceof String)
			{
				return (String) ref;
			}
			else
			{
				ByteString bs = (ByteString) ref;
				String s = bs
					.toStringUtf8();
				mspIdentifier_ = s;
				return s;
			}
		}

		/**
		 * <code>string msp_identifier = 1;</code>
		 * @return The bytes for mspIdentifier.
		 */
		public ByteString
		getMspIdentifierBytes()
		{
			Object ref = mspIdentifier_;
			if (ref instanceof String)
			{
				ByteString b = ByteString
					.copyFromUtf8(
						(String) ref
					);
				mspIdentifier_ = b;
				return b;
			}
			else
			{
				return (ByteString) ref;
			}
		}

		public static final int ROLE_FIELD_NUMBER =
			2;
		/**
		 * Raw wire number of the role; 0 is MEMBER.
		 */
		private int role_;

		/**
		 * <code>.common.MSPRole.MSPRoleType role = 2;</code>
		 * @return The enum numeric value on the wire for role.
		 */
		@SuppressWarnings(
			{"unchecked", "deprecation"}
		)
		public int getRoleValue(){
			return role_;
		}

		/**
		 * <code>.common.MSPRole.MSPRoleType role = 2;</code>
		 * @return The role.
		 */
		@SuppressWarnings(
			{"unchecked", "deprecation"}
		)
		public MSPRoleType getRole(){
			// Example: a stored role of 9 makes valueOf return null, so this returns UNRECOGNIZED
			// while getRoleValue returns 9.
			@SuppressWarnings(
				"deprecation"
			)
			MSPRoleType result = MSPRoleType.valueOf(
				role_
			);
			return result == null
				? MSPRoleType.UNRECOGNIZED
				: result;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * No required fields, so the first call stores 1 and every call returns true.
		 */
		public final boolean isInitialized()
		{
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
			{
				return true;
			}
			if (isInitialized == 0)
			{
				return false;
			}

			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(
			CodedOutputStream output)
			throws java.io.IOException
		{
			if (!getMspIdentifierBytes().isEmpty())
			{
				GeneratedMessageV3
					.writeString(
						output,
						1,
						mspIdentifier_
					);
			}
			// MEMBER is 0, the default, so it is left off the wire and restored as 0 on parsing.
			if (role_
				!= MSPRoleType.MEMBER.getNumber())
			{
				output.writeEnum(
					2,
					role_
				);
			}
		}

		/**
		 * Example: identifier "abc" gives 1 tag + 1 length + 3 = 5 bytes and PEER (3) gives 1 tag
		 * + 1 varint = 2, for a total of 7; the result is cached in memoizedSize.
		 */
		public int getSerializedSize()
		{
			int size = memoizedSize;
			if (size != -1)
			{
				return size;
			}

			size = 0;
			if (!getMspIdentifierBytes().isEmpty())
			{
				size += GeneratedMessageV3
					.computeStringSize(
						1,
						mspIdentifier_
					);
			}
			if (role_
				!= MSPRoleType.MEMBER.getNumber())
			{
				size += CodedOutputStream.computeEnumSize(
					2,
					role_
				);
			}
			memoizedSize = size;
			return size;
		}

		private static final long serialVersionUID =
			0L;

		@Override
		public boolean equals(
			final Object obj)
		{
			if (obj == this)
			{
				return true;
			}
			if (
				!(obj instanceof MspPrincipal.MSPRole))
			{
				return super.equals(
					obj
				);
			}
			MspPrincipal.MSPRole other = (MspPrincipal.MSPRole)
				obj;

			boolean result = true;
			result = result
				&& getMspIdentifier().equals(
				other.getMspIdentifier()
			);
			// Compares raw role numbers, so unknown roles 5 and 6 differ even though both report
			// UNRECOGNIZED.
			result = result
				&& role_ == other.role_;
			return result;
		}

		/**
		 * Hashes the decoded identifier and the raw role number; a computed 0 is recomputed on
		 * each call.
		 */
		@Override
		public int hashCode()
		{
			if (memoizedHashCode != 0)
			{
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + getDescriptorForType().hashCode();
			hash = (37 * hash) + MSP_IDENTIFIER_FIELD_NUMBER;
			hash = (53 * hash) + getMspIdentifier().hashCode();
			hash = (37 * hash) + ROLE_FIELD_NUMBER;
			hash = (53 * hash) + role_;
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		public static MspPrincipal.MSPRole
		parseFrom(ByteString data)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data
			);
		}
		public static MspPrincipal.MSPRole
		parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data,
				extensionRegistry
			);
		}

		public static MspPrincipal.MSPRole
		parseFrom(byte[] data)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data
			);
		}

		public static MspPrincipal.MSPRole
		parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(
				data,
				extensionRegistry
			);
		}

		/**
		 * The InputStream forms report read failures as a plain IOException through
		 * parseWithIOException.
		 */
		public static MSPRole parseFrom(InputStream input)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input
			);
		}
		public static MSPRole parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input,
				extensionRegistry
			);
		}

		public static MSPRole
		parseDelimitedFrom(InputStream input)
			throws IOException
		{
			return GeneratedMessageV3.parseDelimitedWithIOException(
				PARSER,
				input
			);
		}

		public static MSPRole
		parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
		{
			return GeneratedMessageV3.parseDelimitedWithIOException(
				PARSER,
				input,
				extensionRegistry
			);
		}

		public static MSPRole
		parseFrom(CodedInputStream input)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input
			);
		}

		public static MSPRole
		parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
		{
			return GeneratedMessageV3.parseWithIOException(
				PARSER,
				input,
				extensionRegistry
			);
		}

		public Builder newBuilderForType()
		{
			return newBuilder();
		}

		public static Builder newBuilder()
		{
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder
		newBuilder(MspPrincipal.MSPRole prototype)
		{
			return DEFAULT_INSTANCE
				.toBuilder()
				.mergeFrom(
					prototype
				);
		}

		/**
		 * Returns a fresh builder for the default instance; otherwise only the non-default fields
		 * need copying.
		 */
		public Builder toBuilder()
		{
			return this == DEFAULT_INSTANCE
				? new Builder()
				: new Builder().mergeFrom(
				this
			);
		}

		@Override
		protected Builder
		newBuilderForType(BuilderParent parent)
		{
			Builder builder = new Builder(
				parent
			);
			return builder;
		}

		/**
		 * Mutable form of MSPRole; setters call onChanged so a parent builder is told of each
		 * change.
		 */
		public static final class Builder
			extends
			GeneratedMessageV3.Builder<Builder>
			implements
			MspPrincipal.MSPRoleOrBuilder
		{
			public static final Descriptors.Descriptor
			getDescriptor(){
				return MspPrincipal.internal_static_common_MSPRole_descriptor;
			}

			// Construct using MspPrincipal.MSPRole.newBuilder()
			private Builder()
			{
				maybeForceBuilderInitialization();
			}

			private Builder(
				BuilderParent parent)
			{
				super(
					parent
				);
				maybeForceBuilderInitialization();
			}

			protected FieldAccessorTable
				internalGetFieldAccessorTable(){
				return MspPrincipal.internal_static_common_MSPRole_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
						MspPrincipal.MSPRole.class,
						Builder.class
					);
			}

			private void maybeForceBuilderInitialization()
			{
				if (
					MspPrincipal.MSPRole.alwaysUseFieldBuilders)
				{
				}
			}

			/**
			 * Restores "" and MEMBER, the same defaults as the message's no-arg constructor.
			 */
			public Builder
			clear()
			{
				super.clear();
				mspIdentifier_ = "";

				role_ = 0;

				return this;
			}

			public Descriptors.Descriptor
			getDescriptorForType(){
				return MspPrincipal.internal_static_common_MSPRole_descriptor;
			}

			public MspPrincipal.MSPRole
			getDefaultInstanceForType()
			{
				return MspPrincipal.MSPRole.getDefaultInstance();
			}

			public MspPrincipal.MSPRole
			build()
			{
				MspPrincipal.MSPRole result = buildPartial();
				if (!result.isInitialized())
				{
					throw newUninitializedMessageException(
						result
					);
				}
				return result;
			}

			/**
			 * Copies the stored identifier object and the int; later builder changes do not reach
			 * a message already built.
			 */
			public MspPrincipal.MSPRole
			buildPartial()
			{
				MspPrincipal.MSPRole result =
					new MspPrincipal.MSPRole(
					this
				);
				result.mspIdentifier_ = mspIdentifier_;
				result.role_ = role_;
				onBuilt();
				return result;
			}

			public Builder
			clone()
			{
				return super.clone();
			}
			public Builder
			setField(
				Descriptors.FieldDescriptor field,
				Object value)
			{
				return super.setField(
					field,
					value
				);
			}
			public Builder
			clearField(
				Descriptors.FieldDescriptor field)
			{
				return super.clearField(
					field
				);
			}
			public Builder
			clearOneof(
				Descriptors.OneofDescriptor oneof)
			{
				return super.clearOneof(
					oneof
				);
			}
			public Builder
			setRepeatedField(
				Descriptors.FieldDescriptor field,
				int index,
				Object value)
			{
				return super.setRepeatedField(
					field,
					index,
					value
				);
			}
			public Builder
			addRepeatedField(
				Descriptors.FieldDescriptor field,
				Object value)
			{
				return super.addRepeatedField(
					field,
					value
				);
			}

			public Builder
			mergeFrom(
				Message other)
			{
				if (
					other instanceof MspPrincipal.MSPRole)
				{
					return mergeFrom(
						(MspPrincipal.MSPRole)other
					);
				}
				else
				{
					super.mergeFrom(
						other
					);
					return this;
				}
			}

			/**
			 * Copies only non-default fields: an empty identifier or role 0 (MEMBER) in other
			 * leaves this builder's value in place, and the default instance returns early.
			 */
			public Builder
			mergeFrom(
				MspPrincipal.MSPRole other)
			{
				if (other == MspPrincipal.MSPRole.getDefaultInstance())
				{
					return this;
				}
				if (!other.getMspIdentifier().isEmpty())
				{
					mspIdentifier_ = other.mspIdentifier_;
					onChanged();
				}
				if (other.role_ != 0)
				{
					setRoleValue(
						other.getRoleValue()
					);
				}
				onChanged();
				return this;
			}

			public final boolean isInitialized()
			{
				return true;
			}

			/**
			 * The finally block merges the partial message even when parsing fails, before the
			 * exception reaches the caller.
			 */
			public Builder
			mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException
			{
				MspPrincipal.MSPRole parsedMessage = null;
				try
				{
					parsedMessage = PARSER.parsePartialFrom(
						input,
						extensionRegistry
					);
				}
				catch (InvalidProtocolBufferException e)
				{
					parsedMessage = (MspPrincipal.MSPRole)e
						.getUnfinishedMessage();
					throw e.unwrapIOException();
				}
				finally
				{
					if (parsedMessage != null)
					{
						mergeFrom(
							parsedMessage
						);
					}
				}
				return this;
			}

			private Object mspIdentifier_ = "";

			/**
			 * <code>string msp_identifier = 1;</code>
			 * @return The mspIdentifier.
			 */
			public String
			getMspIdentifier(){
				// Decodes a ByteString once and caches the String in its place.
				Object ref = mspIdentifier_;
				if (!(ref instanceof String))
				{
					ByteString bs = (ByteString) ref;
					String s = bs
						.toStringUtf8();
					mspIdentifier_ = s;
					return s;
				}
				else
				{
					return (String) ref;
				}
			}

			/**
			 * <code>string msp_identifier = 1;</code>
			 * @return The bytes for mspIdentifier.
			 */
			public ByteString
			getMspIdentifierBytes()
			{
				// Encodes a String once and caches the ByteString in its place.
				Object ref = mspIdentifier_;
				if (ref instanceof String)
				{
					ByteString b = ByteString
						.copyFromUtf8(
							(String) ref
						);
					mspIdentifier_ = b;
					return b;
				}
				else
				{
					return (ByteString) ref;
				}
			}

			/**
			 * <code>string msp_identifier = 1;</code>
			 * @param value The mspIdentifier to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setMspIdentifier(
				String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}

				mspIdentifier_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>string msp_identifier = 1;</code>
			 * @return This builder for chaining.
			 */
			public Builder
			clearMspIdentifier()
			{

				mspIdentifier_ = getDefaultInstance()
					.getMspIdentifier();
				onChanged();
				return this;
			}

			/**
			 * <code>string msp_identifier = 1;</code>
			 * @param value The bytes for mspIdentifier to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setMspIdentifierBytes(
				ByteString value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				// Throws IllegalArgumentException for invalid UTF-8, keeping every stored
				// ByteString decodable.
				checkByteStringIsUtf8(
					value
				);

				mspIdentifier_ = value;
				onChanged();
				return this;
			}

			/**
			 * Raw role number, starting at 0 (MEMBER).
			 */
			private int role_ = 0;

			/**
			 * <code>.common.MSPRole.MSPRoleType role = 2;</code>
			 * @return The enum numeric value on the wire for role.
			 */
			@SuppressWarnings(
				{"unchecked", "deprecation"}
			)
			public int getRoleValue(){
				return role_;
			}

			/**
			 * <code>.common.MSPRole.MSPRoleType role = 2;</code>
			 * @param value The enum numeric value on the wire for role to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setRoleValue(
				int value)
			{

				// No range check, e.g. 9 is stored, reported by getRole as UNRECOGNIZED, and
				// serialized as 9.
				role_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>.common.MSPRole.MSPRoleType role = 2;</code>
			 * @return The role.
			 */
			@SuppressWarnings(
				{"unchecked", "deprecation"}
			)
			public MSPRoleType getRole(){
				// Numbers that forNumber does not know come back as UNRECOGNIZED.
				@SuppressWarnings(
					"deprecation"
				)
				MSPRoleType result = MSPRoleType.valueOf(
					role_
				);
				return result == null
					? MSPRoleType.UNRECOGNIZED
					: result;
			}

			/**
			 * <code>.common.MSPRole.MSPRoleType role = 2;</code>
			 * @param value The role to set.
			 * @return This builder for chaining.
			 */
			public Builder
			setRole(
				MSPRoleType value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}

				// getNumber throws for UNRECOGNIZED, so only the four listed roles can be set
				// through this method.
				role_ = value.getNumber();
				onChanged();
				return this;
			}

			/**
			 * <code>.common.MSPRole.MSPRoleType role = 2;</code>
			 * @return This builder for chaining.
			 */
			public Builder
			clearRole()
			{

				// 0 is MEMBER, which writeTo omits from the output.
				role_ = 0;
				onChanged();
				return this;
			}

			public final Builder
			setUnknownFields(
				final UnknownFieldSet unknownFields)
			{
				return this;
			}

			public final Builder
			mergeUnknownFields(
				final UnknownFieldSet unknownFields)
			{
				return this;
			}

			// @@protoc_insertion_point(builder_scope:common.MSPRole)
		}

		// @@protoc_insertion_point(class_scope:common.MSPRole)
		private static final MspPrincipal.MSPRole DEFAULT_INSTANCE;

		static
		{
			// Shared default instance with "" and MEMBER.
			DEFAULT_INSTANCE = new MspPrincipal.MSPRole();
		}

		public static MspPrincipal.MSPRole getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		/**
		 * Every parse path for this type ends in the parsing constructor through this object.
		 */
		private static final Parser<MSPRole>
			PARSER =
			new AbstractParser<MSPRole>()
			{
				public MSPRole
				parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
				{
					return new MSPRole(
						input,
						extensionRegistry
					);
				}
			};

		public static Parser<MSPRole>
		parser(){
			return PARSER;
		}

		@Override
		public Parser<MSPRole>
		getParserForType(){
			return PARSER;
		}

		public MspPrincipal.MSPRole
		getDefaultInstanceForType()
		{
			return DEFAULT_INSTANCE;
		}

	}

	/**
	 * Assigned once in the static block below; every nested getDescriptor and
	 * internalGetFieldAccessorTable reads these fields.
	 */
	private static final Descriptors.Descriptor
		internal_static_common_MSPPrincipal_descriptor;
	private static final
	GeneratedMessageV3.FieldAccessorTable
		internal_static_common_MSPPrincipal_fieldAccessorTable;
	private static final Descriptors.Descriptor
		internal_static_common_OrganizationUnit_descriptor;
	private static final
	GeneratedMessageV3.FieldAccessorTable
		internal_static_common_OrganizationUnit_fieldAccessorTable;
	private static final Descriptors.Descriptor
		internal_static_common_MSPRole_descriptor;
	private static final
	GeneratedMessageV3.FieldAccessorTable
		internal_static_common_MSPRole_fieldAccessorTable;

	/**
	 * Returns the file descriptor built in the static block; the message descriptors are taken
	 * from it by position.
	 */
	public static Descriptors.FileDescriptor
	getDescriptor(){
		return descriptor;
	}

	private static Descriptors.FileDescriptor
		descriptor;

	static
	{
		// Serialized file descriptor split into string chunks, which the library parses into the
		// FileDescriptor; its contents must stay consistent with the field numbers and names used
		// throughout this file.
		String[] descriptorData = {
			"\n\027msp/msp_principal.proto\022\006common\"\251\001\n\014M" +
				"SPPrincipal\022E\n\030principal_classification\030" +
				"\001 \001(\0162#.common.MSPPrincipal.Classificati" +
				"on\022\021\n\tprincipal\030\002 \001(\f\"?\n\016Classification" +
				"\022\010\n\004ROLE\020\000\022\025\n\021ORGANIZATION_UNIT\020\001\022\014\n\010ID" +
				"ENTITY\020\002\"q\n\020OrganizationUnit\022\026\n\016msp_iden" +
				"tifier\030\001 \001(\t\022&\n\036organizational_unit_iden" +
				"tifier\030\002 \001(\t\022\035\n\025certifiers_identifier\030\003 " +
				"\001(\f\"\210\001\n\007MSPRole\022\026\n\016msp_identifier\030\001 \001(\t" +
				"\022)\n\004role\030\002 \001(\0162\033.common.MSPRole.MSPRoleT" +
				"ype\":\n\013MSPRoleType\022\n\n\006MEMBER\020\000\022\t\n\005ADMIN" +
				"\020\001\022\n\n\006CLIENT\020\002\022\010\n\004PEER\020\003BP\n$org.hyperledg" +
				"er.fabric.protos.commonZ(github.com/hype" +
				"rledger/fabric/protos/mspb\006proto3"
		};
		// Receives the built descriptor and stores it in the static field; returning null tells
		// the library that no extension registry is needed.
		Descriptors.FileDescriptor.InternalDescriptorAssigner
			assigner =
			new Descriptors.FileDescriptor.InternalDescriptorAssigner()
			{
				public ExtensionRegistry assignDescriptors(
					Descriptors.FileDescriptor root)
				{
					descriptor = root;
					return null;
				}
			};
		// The empty array means the descriptor is built without any other file descriptors as
		// dependencies.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
			descriptorData,
			new Descriptors.FileDescriptor[]{},
			assigner
		);
		// Message types are read by position in the descriptor: 0 is MSPPrincipal, 1 is
		// OrganizationUnit, 2 is MSPRole, which must match the order the descriptor declares them
		// in.
		internal_static_common_MSPPrincipal_descriptor =
			getDescriptor().getMessageTypes().get(
				0
			);
		// Each name becomes the stem of the reflective accessors, e.g. "Principal" resolves to
		// getPrincipal and setPrincipal, and the names are given in the descriptor's field order.
		internal_static_common_MSPPrincipal_fieldAccessorTable =
			new GeneratedMessageV3.FieldAccessorTable(internal_static_common_MSPPrincipal_descriptor,
				new String[]{"PrincipalClassification", "Principal",
				});
		internal_static_common_OrganizationUnit_descriptor =
			getDescriptor().getMessageTypes().get(
				1
			);
		internal_static_common_OrganizationUnit_fieldAccessorTable =
			new GeneratedMessageV3.FieldAccessorTable(internal_static_common_OrganizationUnit_descriptor,
				new String[]{"MspIdentifier", "OrganizationalUnitIdentifier",
					"CertifiersIdentifier",
				});
		internal_static_common_MSPRole_descriptor =
			getDescriptor().getMessageTypes().get(
				2
			);
		internal_static_common_MSPRole_fieldAccessorTable =
			new GeneratedMessageV3.FieldAccessorTable(internal_static_common_MSPRole_descriptor,
				new String[]{"MspIdentifier", "Role",
				});

	}

	/**
	 * Private so the holder class is never instantiated.
	 */
	private MspPrincipal(){
	}

	/**
	 * No extensions are declared, so there is nothing to add to the registry.
	 */
	public static void registerAllExtensions(
		ExtensionRegistryLite registry)
	{
	}

	public static void registerAllExtensions(
		ExtensionRegistry registry)
	{
		// Delegates to the lite overload, which does nothing.
		registerAllExtensions(
			(ExtensionRegistryLite) registry
		);
	}
}
