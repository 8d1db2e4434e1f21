package org.ietf.mimedir;

import java.net.URI;
import java.util.Calendar;

/**
 * <p>A MIME Directory (RFC 2425): an ordered sequence of content lines.</p>
 *
 * <p>The nested interfaces describe a content line, its parameters and the value types a
 * content line may hold. {@link org.ietf.mimedir.impl.MimeDirImpl} implements all of them.</p>
 */
public interface MimeDir
{
	/**
	 * <p>Gets the number of content lines in this directory.</p>
	 */
	public int getMDContentLineCount();

	/**
	 * <p>Gets the content line at <code>index</code>, or null if there is none.</p>
	 */
	public MimeDir.ContentLine getMDContentLine(int index);

	/**
	 * <p>One content line: an optional group, a name, parameters and a value.</p>
	 */
	public interface ContentLine
	{
		/**
		 * <p>Gets the group of this content line, or null if it is not grouped.</p>
		 */
		public String getMDCLGroup();

		/**
		 * <p>Gets the property name of this content line.</p>
		 */
		public String getMDCLName();

		/**
		 * <p>Gets the number of parameters of this content line.</p>
		 */
		public int getMDCLParameterCount();

		/**
		 * <p>Gets the parameter at <code>index</code>, or null if there is none.</p>
		 */
		public MimeDir.ContentLine.Parameter getMDCLParameter(int index);

		/**
		 * <p>Gets the value of this content line.</p>
		 */
		public MimeDir.ValueType getMDCLValue();

		/**
		 * <p>One parameter of a content line: a name and its values.</p>
		 */
		public interface Parameter
		{
			/**
			 * <p>Gets the parameter name.</p>
			 */
			public String getMDCLPName();

			/**
			 * <p>Gets the number of values of this parameter.</p>
			 */
			public int getMDCLPValueCount();

			/**
			 * <p>Gets the value at <code>index</code>, or null if there is none.</p>
			 */
			public String getMDCLPValue(int index);
		}
	}

	/**
	 * <p>The value of a content line.</p>
	 */
	public interface ValueType
	{
	}

	/**
	 * <p>A value that holds one object.</p>
	 */
	public interface SingleValueType extends ValueType
	{
		/**
		 * <p>Gets the single value.</p>
		 */
		public Object getMDSingleValue();
	}

	/**
	 * <p>A single boolean value.</p>
	 */
	public interface BooleanValueType extends SingleValueType
	{
		public Boolean getMDBooleanValue();
	}

	/**
	 * <p>A single URI value.</p>
	 */
	public interface URIValueType extends SingleValueType
	{
		public URI getMDURIValue();
	}

	/**
	 * <p>A single text value.</p>
	 */
	public interface TextValueType extends SingleValueType
	{
		public String getMDTextValue();
	}

	/**
	 * <p>A single integer value.</p>
	 */
	public interface IntegerValueType extends SingleValueType
	{
		public Integer getMDIntegerValue();
	}

	/**
	 * <p>A single float value.</p>
	 */
	public interface FloatValueType extends SingleValueType
	{
		public Float getMDFloatValue();
	}

	/**
	 * <p>A single calendar value (date, time or date-time).</p>
	 */
	public interface CalendarValueType extends SingleValueType
	{
		public Calendar getMDCalendarValue();
	}

	/**
	 * <p>A single date value.</p>
	 */
	public interface DateValueType extends CalendarValueType
	{
		public Calendar getMDDateValue();
	}

	/**
	 * <p>A single time value.</p>
	 */
	public interface TimeValueType extends CalendarValueType
	{
		public Calendar getMDTimeValue();
	}

	/**
	 * <p>A single date-time value.</p>
	 */
	public interface DateTimeValueType extends CalendarValueType
	{
		public Calendar getMDDateTimeValue();
	}

	/**
	 * <p>A value that holds several objects.</p>
	 */
	public interface MultipleValueType extends ValueType
	{
		/**
		 * <p>Gets the number of values.</p>
		 */
		public int getMDMultipleValueCount();

		/**
		 * <p>Gets the value at <code>index</code>, or null if there is none.</p>
		 */
		public Object getMDMultipleValue(int index);
	}

	/**
	 * <p>A comma-separated list of values of one type.</p>
	 */
	public interface ListValueType extends MultipleValueType
	{
	}

	/**
	 * <p>A list of boolean values.</p>
	 */
	public interface BooleanListValueType extends ListValueType
	{
		public Boolean getMDBooleanListValue(int index);
	}

	/**
	 * <p>A list of URI values.</p>
	 */
	public interface URIListValueType extends ListValueType
	{
		public URI getMDURIListValue(int index);
	}

	/**
	 * <p>A list of text values.</p>
	 */
	public interface TextListValueType extends ListValueType
	{
		public String getMDTextListValue(int index);
	}

	/**
	 * <p>A list of integer values.</p>
	 */
	public interface IntegerListValueType extends ListValueType
	{
		public Integer getMDIntegerListValue(int index);
	}

	/**
	 * <p>A list of float values.</p>
	 */
	public interface FloatListValueType extends ListValueType
	{
		public Float getMDFloatListValue(int index);
	}

	/**
	 * <p>A list of calendar values (dates, times or date-times).</p>
	 */
	public interface CalendarListValueType extends ListValueType
	{
	}

	/**
	 * <p>A list of date values.</p>
	 */
	public interface DateListValueType extends CalendarListValueType
	{
		public Calendar getMDDateListValue(int index);
	}

	/**
	 * <p>A list of time values.</p>
	 */
	public interface TimeListValueType extends CalendarListValueType
	{
		public Calendar getMDTimeListValue(int index);
	}

	/**
	 * <p>A list of date-time values.</p>
	 */
	public interface DateTimeListValueType extends CalendarListValueType
	{
		public Calendar getMDDateTimeListValue(int index);
	}
}
