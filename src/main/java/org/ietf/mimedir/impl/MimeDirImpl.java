package org.ietf.mimedir.impl;

import java.net.URI;
import java.util.Calendar;

import org.ietf.mimedir.MimeDir;
import org.ietf.mimedir.util.MimeDirUtil;

/**
 * <p>Default implementation of {@link org.ietf.mimedir.MimeDir}.</p>
 *
 * <p>This class and its static member classes implement all of
 * {@link org.ietf.mimedir.MimeDir}.</p>
 *
 */
public class MimeDirImpl implements MimeDir
    {
    // Fields

    /**
     * <p>An array of {@link MimeDir.ContentLine} objects that
     * represent the content of the MIME Directory; or null if
     * there is no content.</p>
     */
    protected final MimeDir.ContentLine[] content;

    // Top-Level Constructors

    /**
     * <p>Constructs a new {@link MimeDirImpl} with the given array
     * of {@link org.ietf.mimedir.MimeDir.ContentLine} objects as its
     * content (accessed by {@link #getMDContentLine(int)} and {@link
     * #getMDContentLineCount()}.</p>
     *
     */
    public MimeDirImpl(final MimeDir.ContentLine[] content)
        {
        // The array is kept by reference, not copied, so later writes to it by the caller change
        // what this directory reports. A null array is accepted and reads as zero content lines.
        this.content = content;
        }

    // Implementations of org.ietf.mimedir.MimeDir Methods

    /** {@inheritDoc} */
    public int getMDContentLineCount()
        {
        // A null array and an empty array both report 0 lines, so callers see no difference
        // between them.
        return content != null ? content.length : 0;
        }

    /** {@inheritDoc} */
    public MimeDir.ContentLine getMDContentLine(final int index)
        {
        // A negative index, or null content, is checked before content.length is read, so a null
        // array never throws. An index past the end also gives null rather than an exception. A
        // null element inside the array comes back as null too, so a caller cannot tell it from an
        // out-of-range index.
        return index < 0 || content == null ? null : index >= content.length ? null : content[index];
        }

    // Generic Override Methods

    /** {@inheritDoc} */
    @Override
    public String toString()
        {
        // Passes false, whereas every nested class's toString in this file passes true to
        // MimeDirUtil.toString.
        return MimeDirUtil.toString(this, false);
        }

    // Static Inner Classes

    /**
     * <p>A default implementation of {@link MimeDir.ContentLine}.</p>
     *
     */
    public static class ContentLine implements MimeDir.ContentLine
        {
        // Fields

        /**
         * <p>The group name for this content line; or null if
         * this content line is not grouped. This is accessed
         * by {@link #getMDCLGroup()}.</p>
         */
        protected final String group;
        /**
         * <p>The property name of this content line; or null
         * if no property name was specified. This is accessed by
         * {@link #getMDCLName()}.</p>
         */
        protected final String name;
        /**
         * <p>The {@link MimeDir.ContentLine.Parameter} objects associated with this
         * content line; or null if there are no parameters. This
         * is accessed by {@link #getMDCLParameter(int)} and
         * {@link #getMDCLParameterCount()}.</p>
         */
        protected final MimeDir.ContentLine.Parameter[] parameters;
        /**
         * <p>The {@link MimeDir.ValueType} of this content line. This is
         * accessed by {@link #getMDCLValue()}.</p>
         */
        protected final MimeDir.ValueType valueType;

        // Top-Level Constructors

        /**
         * <p>Constructs a new {@link ContentLine} with the given
         * <code>group</code>, <code>name</code>, <code>parameters</code>,
         * and <code>valueType</code>.</p>
         *
         */
        public ContentLine(final String group, final String name, final MimeDir.ContentLine.Parameter[] parameters, final MimeDir.ValueType valueType)
            {
            // Stored as given, with no checks. Group, name, parameters and valueType may all be
            // null, and the parameters array is kept by reference.
            this.group = group;
            this.name = name;
            this.parameters = parameters;
            this.valueType = valueType;
            }

        // Implementations of org.ietf.mimedir.MimeDir.ContentLine Methods

        /** {@inheritDoc} */
        public String getMDCLGroup()
            {
            return this.group;
            }

        /** {@inheritDoc} */
        public String getMDCLName()
            {
            return this.name;
            }

        /** {@inheritDoc} */
        public int getMDCLParameterCount()
            {
            // A null array and an empty array both report 0 parameters.
            return this.parameters != null ? this.parameters.length : 0;
            }

        /** {@inheritDoc} */
        public MimeDir.ContentLine.Parameter getMDCLParameter(final int index)
            {
            // The null check comes before the length is read. A negative or too-large index gives
            // null rather than throwing.
            return index < 0 || this.parameters == null ? null : index >= this.parameters.length ? null : this.parameters[index];
            }

        /** {@inheritDoc} */
        public MimeDir.ValueType getMDCLValue()
            {
            return this.valueType;
            }

        // Generic Override Methods

        /** {@inheritDoc} */
        @Override
        public String toString()
            {
            // Passes true, the same flag used by the other nested types.
            return MimeDirUtil.toString(this, true);
            }

        // Static Inner Classes

        /**
         * <p>A default implementation of {@link MimeDir.ContentLine.Parameter}.</p>
         *
         */
        public static class Parameter implements MimeDir.ContentLine.Parameter
            {
            // Fields

            /**
             * <p>The parameter name.</p>
             *
             * <p>This is accessed by {@link #getMDCLPName()}.</p>
             */
            protected final String name;
            /**
             * <p>The values associated with this parameter; or null if
             * there are no values. This is accessed by
             * {@link #getMDCLPValue(int)} and {@link #getMDCLPValueCount()}.</p>
             */
            protected final String[] values;

            // Top-Level Constructors

            /**
             * <p>Constructs a new {@link Parameter} with the given
             * <code>name</code> and <code>values</code>.</p>
             *
             */
            public Parameter(final String name, final String[] values)
                {
                // Stored as given with no checks. The values array is kept by reference, so the
                // caller's later writes show through.
                this.name = name;
                this.values = values;
                }

            // Implementations of org.ietf.mimedir.MimeDir.ContentLine.Parameter Methods

            /** {@inheritDoc} */
            public String getMDCLPName()
                {
                return this.name;
                }

            /** {@inheritDoc} */
            public int getMDCLPValueCount() {
                // A null array and an empty array both report 0 values.
                return this.values != null ? this.values.length : 0;
            }

            /** {@inheritDoc} */
            public String getMDCLPValue(final int index)
                {
                // The null check comes before the length is read. A negative or too-large index
                // gives null, as does a null element.
                return this.values == null || index < 0 ? null : index >= this.values.length ? null : this.values[index];
                }

            // Generic Override Methods

            /** {@inheritDoc} */
            @Override
            public String toString()
                {
                return MimeDirUtil.toString(this, true);
                }
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.ValueType}.</p>
     *
     */
    public static abstract class ValueType implements MimeDir.ValueType
        {
        // Top-Level Constructors

        /**
         * <p>Constructs a new {@link ValueType}.</p>
         */
        protected ValueType()
            {
            }

        // Generic Override Methods

        /** {@inheritDoc} */
        @Override
        public String toString()
            {
            return MimeDirUtil.toString(this, true);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.SingleValueType}.</p>
     *
     */
    public static abstract class SingleValueType extends ValueType implements MimeDir.SingleValueType
        {
        // Fields

        /**
         * <p>The single value.</p>
         *
         * <p>This is accessed by {@link #getMDSingleValue()}.</p>
         */
        private final Object value;

        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link SingleValueType} with the given
         * <code>value</code>.</p>
         *
         */
        protected SingleValueType(final Object value)
            {
            // The value is private, so subclasses read it only through getMDSingleValue, and it
            // never changes after construction.
            this.value = value;
            }

        // Implementations of org.ietf.mimedir.MimeDir.SingleValueType Methods

        /** {@inheritDoc} */
        public Object getMDSingleValue()
            {
            return this.value;
            }

        // Generic Override Methods

        /** {@inheritDoc} */
        @Override
        public String toString()
            {
            return MimeDirUtil.toString(this, true);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.BooleanValueType}.</p>
     *
     */
    public static class BooleanValueType extends SingleValueType implements MimeDir.BooleanValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link BooleanValueType} with the
         * given <code>booleanValue</code>.</p>
         *
         */
        protected BooleanValueType(final Boolean booleanValue)
            {
            super(booleanValue);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link BooleanValueType} with the given
         * <code>booleanValue</code>, returning null if <code>booleanValue</code>
         * is null.</p>
         *
         */
        public final static BooleanValueType newBooleanValueType(final Boolean booleanValue)
            {
            // The constructors are protected, so these factories are the public way in, and they
            // never create a BooleanValueType that holds null.
            return booleanValue == null ? null : new BooleanValueType(booleanValue);
            }

        /**
         * <p>Constructs a new {@link BooleanValueType} with the given
         * <code>booleanValue</code>.</p>
         *
         */
        public final static BooleanValueType newBooleanValueType(final boolean booleanValue)
            {
            // Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE and never null, so
            // this overload always builds a value.
            return newBooleanValueType(Boolean.valueOf(booleanValue));
            }

        // Implementations of org.ietf.mimedir.MimeDir.BooleanValueType Methods

        /** {@inheritDoc} */
        public Boolean getMDBooleanValue()
            {
            // This cast cannot fail. The value is private and final, set only in the
            // SingleValueType constructor, and this class's sole constructor passes a Boolean.
            // Every instance of this class or a subclass therefore holds a Boolean, or null if a
            // subclass passes null to the protected constructor.
            return (Boolean)this.getMDSingleValue();
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.URIValueType}.</p>
     *
     */
    public static class URIValueType extends SingleValueType implements MimeDir.URIValueType
        {
        // Top-Level Constructors

        /**
         * <p>Constructs a new {@link URIValueType} with the given
         * <code>uriValue</code>.</p>
         *
         */
        protected URIValueType(final URI uriValue)
            {
            super(uriValue);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link URIValueType} with the given
         * <code>uriValue</code>, returning null if <code>uriValue</code> is
         * null.</p>
         *
         */
        public final static URIValueType newURIValueType(final URI uriValue)
            {
            // A null argument returns null rather than a value type that wraps null, so
            // getMDURIValue on an instance from this factory never returns null.
            return uriValue == null ? null : new URIValueType(uriValue);
            }

        // Implementations of org.ietf.mimedir.MimeDir.URIValueType Methods

        /** {@inheritDoc} */
        public URI getMDURIValue()
            {
            // The cast cannot fail, because the only constructor passes a URI to the private final
            // value.
            return (URI)this.getMDSingleValue();
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.TextValueType}.</p>
     *
     */
    public static class TextValueType extends SingleValueType implements MimeDir.TextValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link TextValueType} with the
         * given <code>textValue</code>.</p>
         *
         */
        protected TextValueType(final String textValue)
            {
            super(textValue);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link TextValueType} with the given
         * <code>textValue</code>, returning null if <code>textValue</code> is
         * null.</p>
         *
         */
        public final static TextValueType newTextValueType(final String textValue)
            {
            // A null argument returns null rather than a value type that wraps null, so
            // getMDTextValue on an instance from this factory never returns null.
            return textValue == null ? null : new TextValueType(textValue);
            }

        // Implementations of org.ietf.mimedir.MimeDir.TextValueType Methods

        /** {@inheritDoc} */
        public String getMDTextValue()
            {
            // The cast cannot fail, because the only constructor passes a String to the private
            // final value.
            return (String)this.getMDSingleValue();
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.IntegerValueType}.</p>
     *
     */
    public static class IntegerValueType extends SingleValueType implements MimeDir.IntegerValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link IntegerValueType} with the
         * given <code>integerValue</code>.</p>
         *
         */
        protected IntegerValueType(final Integer integerValue)
            {
            super(integerValue);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link IntegerValueType} with the given
         * <code>integerValue</code>, returning null if <code>integerValue</code>
         * is null.</p>
         *
         */
        public final static IntegerValueType newIntegerValueType(final Integer integerValue)
            {
            // A null argument returns null rather than a value type that wraps null, so
            // getMDIntegerValue on an instance from this factory never returns null.
            return integerValue == null ? null : new IntegerValueType(integerValue);
            }

        /**
         * <p>Constructs a new {@link IntegerValueType} with the given
         * <code>intValue</code>.</p>
         *
         */
        public final static IntegerValueType newIntegerValueType(final int intValue)
            {
            // Integer.valueOf never returns null, so this always builds a value. For -128 to 127
            // the boxed Integer is a cached shared instance.
            return newIntegerValueType(Integer.valueOf(intValue));
            }

        // Implementations of org.ietf.mimedir.MimeDir.IntegerValueType Methods

        /** {@inheritDoc} */
        public Integer getMDIntegerValue()
            {
            // The cast cannot fail, because the only constructor passes an Integer to the private
            // final value.
            return (Integer)this.getMDSingleValue();
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.FloatValueType}.</p>
     *
     */
    public static class FloatValueType extends SingleValueType implements MimeDir.FloatValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link FloatValueType} with the
         * given <code>floatValue</code>.</p>
         *
         */
        protected FloatValueType(final Float floatValue)
            {
            super(floatValue);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link FloatValueType} with the given
         * <code>floatValue</code>, returning null if <code>floatValue</code>
         * is null.</p>
         *
         */
        public final static FloatValueType newFloatValueType(final Float floatValue)
            {
            // A null argument returns null rather than a value type that wraps null, so
            // getMDFloatValue on an instance from this factory never returns null.
            return floatValue == null ? null : new FloatValueType(floatValue);
            }

        /**
         * <p>Constructs a new {@link FloatValueType} with the given
         * <code>floatValue</code>.</p>
         *
         */
        public final static FloatValueType newFloatValueType(final float floatValue)
            {
            // Float.valueOf never returns null, so this always builds a value. NaN and negative
            // zero are boxed unchanged.
            return newFloatValueType(Float.valueOf(floatValue));
            }

        // Implementations of org.ietf.mimedir.MimeDir.FloatValueType Methods

        /** {@inheritDoc} */
        public Float getMDFloatValue()
            {
            // The cast cannot fail, because the only constructor passes a Float to the private
            // final value.
            return (Float)this.getMDSingleValue();
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.CalendarValueType}.</p>
     *
     */
    public static abstract class CalendarValueType extends SingleValueType implements MimeDir.CalendarValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link CalendarValueType} with the
         * given <code>calendarValue</code>.</p>
         *
         */
        protected CalendarValueType(final Calendar calendarValue)
            {
            super(calendarValue);
            }

        // Implementations of org.ietf.mimedir.MimeDir.CalendarValueType Methods

        /** {@inheritDoc} */
        public Calendar getMDCalendarValue()
            {
            // Date, time and date-time values share this Calendar storage. Which of the three a
            // value is comes only from its class, not from the Calendar's fields.
            return (Calendar)this.getMDSingleValue();
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.DateValueType}.</p>
     *
     */
    public static class DateValueType extends CalendarValueType implements MimeDir.DateValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link DateValueType} with the
         * given <code>dateValue</code>.</p>
         *
         */
        protected DateValueType(final Calendar dateValue)
            {
            super(dateValue);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link DateValueType} with the given
         * <code>dateValue</code>, returning null if <code>dateValue</code>
         * is null.</p>
         *
         */
        public final static DateValueType newDateValueType(final Calendar dateValue)
            {
            // A null argument returns null rather than a value type that wraps null. The Calendar
            // is kept by reference.
            return dateValue == null ? null : new DateValueType(dateValue);
            }

        // Implementations of org.ietf.mimedir.MimeDir.DateValueType Methods

        /** {@inheritDoc} */
        public Calendar getMDDateValue()
            {
            // Delegates through getMDCalendarValue, so a subclass that overrides that method also
            // changes what this returns.
            return this.getMDCalendarValue();
            }

        }

    /**
     * <p>The default implementation of {@link MimeDir.TimeValueType}.</p>
     *
     */
    public static class TimeValueType extends CalendarValueType implements MimeDir.TimeValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link TimeValueType} with the
         * given <code>timeValue</code>.</p>
         *
         */
        protected TimeValueType(final Calendar timeValue)
            {
            super(timeValue);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link TimeValueType} with the given
         * <code>timeValue</code>, returning null if <code>timeValue</code>
         * is null.</p>
         *
         */
        public final static TimeValueType newTimeValueType(final Calendar timeValue)
            {
            // A null argument returns null rather than a value type that wraps null. The Calendar
            // is kept by reference.
            return timeValue == null ? null : new TimeValueType(timeValue);
            }

        // Implementations of org.ietf.mimedir.MimeDir.TimeValueType Methods

        /** {@inheritDoc} */
        public Calendar getMDTimeValue()
            {
            // Delegates through getMDCalendarValue, so a subclass that overrides that method also
            // changes what this returns.
            return this.getMDCalendarValue();
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.DateTimeValueType}.</p>
     *
     */
    public static class DateTimeValueType extends CalendarValueType implements MimeDir.DateTimeValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link DateTimeValueType} with the
         * given <code>dateTimeValue</code>.</p>
         *
         */
        protected DateTimeValueType(final Calendar dateTimeValue)
            {
            super(dateTimeValue);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link DateTimeValueType} with the given
         * <code>dateTimeValue</code>, returning null if <code>dateTimeValue</code>
         * is null.</p>
         *
         */
        public final static DateTimeValueType newDateTimeValueType(final Calendar dateTimeValue)
            {
            // A null argument returns null rather than a value type that wraps null. The Calendar
            // is kept by reference.
            return dateTimeValue == null ? null : new DateTimeValueType(dateTimeValue);
            }

        // Implementations of org.ietf.mimedir.MimeDir.DateTimeValueType Methods

        /** {@inheritDoc} */
        public Calendar getMDDateTimeValue()
            {
            // Delegates through getMDCalendarValue, so a subclass that overrides that method also
            // changes what this returns.
            return this.getMDCalendarValue();
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.MultipleValueType}.</p>
     *
     */
    public static abstract class MultipleValueType extends ValueType implements MimeDir.MultipleValueType
        {
        // Fields

        /**
         * <p>The multiple values of this {@link MultipleValueType};
         * or null if this {@link MultipleValueType} has no values.</p>
         *
         * <p>This is accessed by {@link #getMDMultipleValue(int)}
         * and {@link #getMDMultipleValueCount()}.</p>
         */
        private final Object[] values;

        // Top-Level Constructors

        /**
         * <p>Constructs a new {@link MultipleValueType} with
         * the given array of <code>values</code>.</p>
         *
         */
        protected MultipleValueType(final Object[] values)
            {
            // The array is kept by reference, so its runtime type is the one passed in, such as
            // Boolean[] for a BooleanListValueType. A null array means no values.
            this.values = values;
            }

        // Implementations of org.ietf.mimedir.MimeDir.MultipleValueType Methods

        /** {@inheritDoc} */
        public int getMDMultipleValueCount()
            {
            // A null array and an empty array both report 0 values.
            return this.values != null ? this.values.length : 0;
            }

        /** {@inheritDoc} */
        public Object getMDMultipleValue(final int index)
            {
            // The null check comes before the length is read, and any index outside 0 to length
            // minus 1 gives null rather than throwing.
            return this.values == null || index < 0 ? null : index >= this.values.length ? null : this.values[index];
            }

        // Generic Override Methods

        /** {@inheritDoc} */
        @Override
        public String toString()
            {
            return MimeDirUtil.toString(this, true);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.ListValueType}.</p>
     *
     */
    public static abstract class ListValueType extends MultipleValueType implements MimeDir.ListValueType
        {
        // Top-Level Constructors

        /**
         * <p>Constructs a new {@link MimeDirImpl.ListValueType}
         * with the given array of <code>values</code>.</p>
         *
         */
        protected ListValueType(final Object[] values)
            {
            // This level adds no behaviour. List subtypes differ only in the element array type
            // their constructors accept.
            super(values);
            }

        // Implementations of org.ietf.mimedir.MimeDir.ListValueType Methods

        // No implementations necessary at this level.
        }

    /**
     * <p>The default implementation of {@link MimeDir.BooleanListValueType}.</p>
     *
     */
    public static class BooleanListValueType extends ListValueType implements MimeDir.BooleanListValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link BooleanListValueType} with the
         * given <code>booleanValues</code>.</p>
         *
         */
        protected BooleanListValueType(final Boolean[] booleanValues)
            {
            super(booleanValues);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link BooleanListValueType} with the given
         * <code>booleanValues</code>, returning null if <code>booleanValues</code>
         * is null or all its elements are null.</p>
         *
         */
        public final static BooleanListValueType newBooleanListValueType(final Boolean[] booleanValues)
            {
            // The cast to Boolean[] works only if trim returns an array whose runtime component
            // type is the class given as its second argument; an Object[] result would throw
            // ClassCastException here. Whether a list is built depends only on trim's result. Per
            // the contract above, a null input or an array holding only nulls yields null rather
            // than an empty list.
            final Boolean[] array = (Boolean[])MimeDirUtil.trim(booleanValues, Boolean.class);
            return array == null ? null : new BooleanListValueType(array);
            }

        /**
         * <p>Attempts to construct a new {@link BooleanListValueType} with the given
         * <code>booleanValue</code>, returning null if <code>booleanValue</code>
         * is null.</p>
         *
         */
        public final static BooleanListValueType newBooleanListValueType(final Boolean booleanValue)
            {
            // A null argument is rejected before wrapping. The one-element array then goes through
            // the array factory, so it passes through the same trim step as any other input.
            return booleanValue == null ? null : newBooleanListValueType(new Boolean[] { booleanValue });
            }

        /**
         * <p>Constructs a new {@link BooleanListValueType} with the given
         * <code>booleanValue</code> as its only element.</p>
         *
         */
        public final static BooleanListValueType newBooleanListValueType(final boolean booleanValue)
            {
            // Boolean.valueOf never returns null, so only the trim step in the array factory could
            // make this return null.
            return newBooleanListValueType(Boolean.valueOf(booleanValue));
            }

        // Implementations of org.ietf.mimedir.MimeDir.BooleanListValueType Methods

        /** {@inheritDoc} */
        public Boolean getMDBooleanListValue(final int index)
            {
            // The cast holds because the only constructor takes a Boolean[], and Java's array
            // store check keeps anything other than a Boolean or null out of it. An out-of-range
            // index gives null, which casts without error.
            return (Boolean)this.getMDMultipleValue(index);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.URIListValueType}.</p>
     *
     */
    public static class URIListValueType extends ListValueType implements MimeDir.URIListValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link URIListValueType} with the
         * given <code>uriValues</code>.</p>
         *
         */
        protected URIListValueType(final URI[] uriValues)
            {
            super(uriValues);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link URIListValueType} with the given
         * <code>uriValues</code>, returning null if <code>uriValues</code> is null
         * or all its elements are null.</p>
         *
         */
        public final static URIListValueType newURIListValueType(final URI[] uriValues)
            {
            // The URI[] cast follows the same rule as the boolean list factory: trim must return
            // an array of URI.class. A null result from trim means no list is built.
            final URI[] array = (URI[])MimeDirUtil.trim(uriValues, URI.class);
            return array == null ? null : new URIListValueType(array);
            }

        /**
         * <p>Attempts to construct a new {@link URIListValueType} with the given
         * <code>uriValue</code>, returning null if <code>uriValue</code> is null.</p>
         *
         */
        public final static URIListValueType newURIListValueType(final URI uriValue)
            {
            // A null argument is rejected before wrapping, and the one-element array then takes
            // the same trim path as array input.
            return uriValue == null ? null : newURIListValueType(new URI[] { uriValue });
            }

        // Implementations of org.ietf.mimedir.MimeDir.URIListValueType Methods

        /** {@inheritDoc} */
        public URI getMDURIListValue(final int index)
            {
            return (URI)this.getMDMultipleValue(index);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.TextListValueType}.</p>
     *
     */
    public static class TextListValueType extends ListValueType implements MimeDir.TextListValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link TextListValueType} with the
         * given <code>textValues</code>.</p>
         *
         */
        protected TextListValueType(final String[] textValues)
            {
            super(textValues);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link TextListValueType} with the given
         * <code>textValues</code>, returning null if <code>textValues</code> is
         * null or all its elements are null.</p>
         *
         */
        public final static TextListValueType newTextListValueType(final String[] textValues)
            {
            // The String[] cast depends on trim returning an array of String.class. A null result
            // from trim means null is returned instead of a list.
            final String[] array = (String[])MimeDirUtil.trim(textValues, String.class);
            return array == null ? null : new TextListValueType(array);
            }

        /**
         * <p>Attempts to construct a new {@link TextListValueType} with the given
         * <code>textValue</code>, returning null if <code>textValue</code> is null.</p>
         *
         */
        public final static TextListValueType newTextListValueType(final String textValue)
            {
            // A null argument is rejected before wrapping, and the one-element array then takes
            // the same trim path as array input.
            return textValue == null ? null : newTextListValueType(new String[] { textValue });
            }

        // Implementations of org.ietf.mimedir.MimeDir.TextListValueType Methods

        /** {@inheritDoc} */
        public String getMDTextListValue(final int index)
            {
            return (String)this.getMDMultipleValue(index);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.IntegerListValueType}.</p>
     *
     */
    public static class IntegerListValueType extends ListValueType implements MimeDir.IntegerListValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link IntegerListValueType} with the
         * given <code>integerValues</code>.</p>
         *
         */
        protected IntegerListValueType(final Integer[] integerValues)
            {
            super(integerValues);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link IntegerListValueType} with the given
         * <code>integerValues</code>, returning null if <code>integerValues</code>
         * is null or all its elements are null.</p>
         *
         */
        public final static IntegerListValueType newIntegerListValueType(final Integer[] integerValues)
            {
            // The Integer[] cast depends on trim returning an array of Integer.class. A null
            // result from trim means null is returned instead of a list.
            final Integer[] array = (Integer[])MimeDirUtil.trim(integerValues, Integer.class);
            return array == null ? null : new IntegerListValueType(array);
            }

        /**
         * <p>Attempts to construct a new {@link IntegerListValueType} with the given
         * <code>integerValue</code>, returning null if <code>integerValue</code>
         * is null.</p>
         *
         */
        public final static IntegerListValueType newIntegerListValueType(final Integer integerValue)
            {
            // A null argument is rejected before wrapping, and the one-element array then takes
            // the same trim path as array input.
            return integerValue == null ? null : newIntegerListValueType(new Integer[] { integerValue });
            }

        /**
         * <p>Constructs a new {@link IntegerListValueType} with the given
         * <code>intValue</code> as its only element.</p>
         *
         */
        public final static IntegerListValueType newIntegerListValueType(final int intValue)
            {
            // Integer.valueOf never returns null, so only the trim step could make this return
            // null. For -128 to 127 the boxed value is a shared cached instance; for example, two
            // calls with 5 hold the same Integer object.
            return newIntegerListValueType(Integer.valueOf(intValue));
            }

        // Implementations of org.ietf.mimedir.MimeDir.IntegerListValueType Methods

        /** {@inheritDoc} */
        public Integer getMDIntegerListValue(final int index)
            {
            return (Integer)this.getMDMultipleValue(index);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.FloatListValueType}.</p>
     *
     */
    public static class FloatListValueType extends ListValueType implements MimeDir.FloatListValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link FloatListValueType} with the
         * given <code>floatValues</code>.</p>
         *
         */
        protected FloatListValueType(final Float[] floatValues)
            {
            super(floatValues);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link FloatListValueType} with the given
         * <code>floatValues</code>, returning null if <code>floatValues</code> is
         * null or all its elements are null.</p>
         *
         */
        public final static FloatListValueType newFloatListValueType(final Float[] floatValues)
            {
            // The Float[] cast depends on trim returning an array of Float.class. A null result
            // from trim means null is returned instead of a list.
            final Float[] array = (Float[])MimeDirUtil.trim(floatValues, Float.class);
            return array == null ? null : new FloatListValueType(array);
            }

        /**
         * <p>Attempts to construct a new {@link FloatListValueType} with the given
         * <code>floatValue</code>, returning null if <code>floatValue</code>
         * is null.</p>
         *
         */
        public final static FloatListValueType newFloatListValueType(final Float floatValue)
            {
            // A null argument is rejected before wrapping, and the one-element array then takes
            // the same trim path as array input.
            return floatValue == null ? null : newFloatListValueType(new Float[] { floatValue });
            }

        /**
         * <p>Constructs a new {@link FloatListValueType} with the given
         * <code>floatValue</code> as its only element.</p>
         *
         */
        public final static FloatListValueType newFloatListValueType(final float floatValue)
            {
            // Float.valueOf never returns null, so only the trim step could make this return null.
            return newFloatListValueType(Float.valueOf(floatValue));
            }

        // Implementations of org.ietf.mimedir.MimeDir.FloatListValueType Methods

        /** {@inheritDoc} */
        public Float getMDFloatListValue(final int index)
            {
            return (Float)this.getMDMultipleValue(index);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.CalendarListValueType}.</p>
     *
     */
    public static abstract class CalendarListValueType extends ListValueType implements MimeDir.CalendarListValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link CalendarListValueType} with the
         * given <code>calendarValues</code>.</p>
         *
         */
        protected CalendarListValueType(final Calendar[] calendarValues)
            {
            super(calendarValues);
            }

        // Public Methods

        /**
         * <p>Gets the {@link Calendar} object at the element
         * specified by <code>index</code> in this {@link CalendarListValueType}.</p>
         *
         * <p>An <code>index</code> 0 will return the first
         * element in this {@link CalendarListValueType}.</p>
         *
         */
        public Calendar getMDCalendarListValue(final int index)
            {
            // The cast holds because this class's only constructor takes a Calendar[], so every
            // element is a Calendar or null. An out-of-range index returns null.
            return (Calendar)this.getMDMultipleValue(index);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.DateListValueType}.</p>
     *
     */
    public static class DateListValueType extends CalendarListValueType implements MimeDir.DateListValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link DateListValueType} with the
         * given <code>dateValues</code>.</p>
         *
         */
        protected DateListValueType(final Calendar[] dateValues)
            {
            super(dateValues);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link DateListValueType} with the given
         * <code>dateValues</code>, returning null if <code>dateValues</code> is
         * null or all its elements are null.</p>
         *
         */
        public final static DateListValueType newDateListValueType(final Calendar[] dateValues)
            {
            // Date, time and date-time lists all trim with Calendar.class because they share
            // Calendar[] storage. Only the class built here tells them apart, not the array or its
            // elements.
            final Calendar[] array = (Calendar[])MimeDirUtil.trim(dateValues, Calendar.class);
            return array == null ? null : new DateListValueType(array);
            }

        /**
         * <p>Attempts to construct a new {@link DateListValueType} with the given
         * <code>dateValue</code>, returning null if <code>dateValue</code> is null.</p>
         *
         */
        public final static DateListValueType newDateListValueType(final Calendar dateValue)
            {
            // A null argument is rejected before wrapping, and the one-element array then takes
            // the same trim path as array input.
            return dateValue == null ? null : newDateListValueType(new Calendar[] { dateValue });
            }

        // Implementations of org.ietf.mimedir.MimeDir.DateListValueType Methods

        /** {@inheritDoc} */
        public Calendar getMDDateListValue(final int index)
            {
            // Delegates through getMDCalendarListValue, so it shares that method's bounds handling
            // and its null result for a bad index.
            return this.getMDCalendarListValue(index);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.TimeListValueType}.</p>
     *
     */
    public static class TimeListValueType extends CalendarListValueType implements MimeDir.TimeListValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link TimeListValueType} with the
         * given <code>timeValues</code>.</p>
         *
         */
        protected TimeListValueType(final Calendar[] timeValues)
            {
            super(timeValues);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link TimeListValueType} with the given
         * <code>timeValues</code>, returning null if <code>timeValues</code> is
         * null or all its elements are null.</p>
         *
         */
        public final static TimeListValueType newTimeListValueType(final Calendar[] timeValues)
            {
            // Uses Calendar.class, the same as the date and date-time lists, so the Calendar[]
            // cast holds for all three.
            final Calendar[] array = (Calendar[])MimeDirUtil.trim(timeValues, Calendar.class);
            return array == null ? null : new TimeListValueType(array);
            }

        /**
         * <p>Attempts to construct a new {@link TimeListValueType} with the given
         * <code>timeValue</code>, returning null if <code>timeValue</code> is null.</p>
         *
         */
        public final static TimeListValueType newTimeListValueType(final Calendar timeValue)
            {
            // A null argument is rejected before wrapping, and the one-element array then takes
            // the same trim path as array input.
            return timeValue == null ? null : newTimeListValueType(new Calendar[] { timeValue });
            }

        // Implementations of org.ietf.mimedir.MimeDir.TimeListValueType Methods

        /** {@inheritDoc} */
        public Calendar getMDTimeListValue(final int index)
            {
            // Delegates through getMDCalendarListValue, so it shares that method's bounds handling
            // and its null result for a bad index.
            return this.getMDCalendarListValue(index);
            }
        }

    /**
     * <p>The default implementation of {@link MimeDir.DateTimeListValueType}.</p>
     *
     */
    public static class DateTimeListValueType extends CalendarListValueType implements MimeDir.DateTimeListValueType
        {
        // Top-Level Constructor

        /**
         * <p>Constructs a new {@link DateTimeListValueType} with the
         * given <code>dateTimeValues</code>.</p>
         *
         */
        protected DateTimeListValueType(final Calendar[] dateTimeValues)
            {
            super(dateTimeValues);
            }

        // Static Methods

        /**
         * <p>Attempts to construct a new {@link DateTimeListValueType} with the given
         * <code>dateTimeValues</code>, returning null if <code>dateTimeValues</code>
         * is null or all its elements are null.</p>
         *
         */
        public final static DateTimeListValueType newDateTimeListValueType(final Calendar[] dateTimeValues)
            {
            // Uses Calendar.class, the same as the date and time lists, so the Calendar[] cast
            // holds for all three.
            final Calendar[] array = (Calendar[])MimeDirUtil.trim(dateTimeValues, Calendar.class);
            return array == null ? null : new DateTimeListValueType(array);
            }

        /**
         * <p>Attempts to construct a new {@link DateTimeListValueType} with the given
         * <code>dateTimeValue</code>, returning null if <code>dateTimeValue</code> is
         * null.</p>
         *
         */
        public final static DateTimeListValueType newDateTimeListValueType(final Calendar dateTimeValue)
            {
            // A null argument is rejected before wrapping, and the one-element array then takes
            // the same trim path as array input.
            return dateTimeValue == null ? null : newDateTimeListValueType(new Calendar[] { dateTimeValue });
            }

        // Implementations of org.ietf.mimedir.MimeDir.DateTimeListValueType Methods

        /** {@inheritDoc} */
        public Calendar getMDDateTimeListValue(final int index)
            {
            // Delegates through getMDCalendarListValue, so it shares that method's bounds handling
            // and its null result for a bad index.
            return this.getMDCalendarListValue(index);
            }
        }

    }
