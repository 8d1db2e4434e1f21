package org.ietf.mimedir.vcard;

import org.ietf.mimedir.MimeDir;

/**
 * <p>A vCard (RFC 2426): a MIME Directory with vCard-specific value types.</p>
 */
public interface VCard extends MimeDir
{
	/**
	 * <p>A structured value: components separated by ';', each of which is itself a value
	 * (for example the components of N or ADR).</p>
	 */
	public interface StructuredValueType extends MimeDir.MultipleValueType
	{
		/**
		 * <p>Gets the component at <code>index</code>, or null if it is absent.</p>
		 */
		public MimeDir.ValueType getVCStructuredValue(int index);
	}
}
