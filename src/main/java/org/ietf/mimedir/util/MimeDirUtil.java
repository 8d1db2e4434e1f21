package org.ietf.mimedir.util;

import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.Vector;

import org.ietf.mimedir.MimeDir;
import org.ietf.mimedir.vcard.VCard;

/**
 * 
 * MIME Dir utilities
 * <p>Title: MIME Dir Utilities</p>
 *
 */
public abstract class MimeDirUtil {
  
  /**
   * Insert \ in front of \ and , characters (and ; in vCard mode) and change line breaks to literal \n
   * @param s The String to convert.
   * @param vCardMode True if mapping is in vCard mode.
   * @return the converted String value.
   */
  public static final String escapeTextValue(String s, boolean vCardMode) {
    if (s == null)
      return null;
    
    boolean modified = false;
    
    StringBuffer sb = new StringBuffer(s);
    for (int n=0;n<sb.length();n++) {
      char c = sb.charAt(n);
      if (c == '\\') {
        // After inserting, the original char sits at n+1. The n++ plus the loop increment move
        // past it, so it is not escaped again. Example: "a,b" becomes "a\,b".
        sb.insert(n,"\\");
        n++;
        modified = true;
      } else if (vCardMode && c == ';') {
        sb.insert(n,"\\");
        n++;
        modified = true;
      } else if (c == ',') {
        sb.insert(n,"\\");
        n++;
        modified = true;
      } else if (c == '\r') {
        // A CR followed by LF is rewritten in place as the two chars backslash and n, so the
        // length stays the same. A lone CR, including one at the end, passes through unchanged.
        if (n + 1 < sb.length()) {
          if (sb.charAt(n+1) == '\n') {
            sb.setCharAt(n,'\\');
            sb.setCharAt(n+1,'n');
            n++;
            modified = true;
          }
        }
      } else if (c == '\n') {
        // A bare LF becomes 'n' and gets a backslash inserted before it, and n++ then steps over
        // the 'n'. Example: the 3 chars a, LF, b become the 4 chars a, \, n, b.
        sb.setCharAt(n,'n');
        sb.insert(n,"\\");
        n++;
        modified = true;
      }
    }
    
    // Returns the caller's own instance when nothing needed escaping.
    if (!modified)
      return s;
    
    return sb.toString();
  }
  

  /**
   * Remove \ in front of \ characters (and ; , in vCard mode) and change \n sequences to line feeds
   * @param s The String to convert.
   * @param vCardMode True if mapping is in vCard mode.
   * @return the converted String value.
   */
  public static final String unescapeTextValue(String s, boolean vCardMode) {
    if (s == null)
      return null;
    
    boolean modified = false;
    
    StringBuffer sb = new StringBuffer(s);
    for (int n=0;n<sb.length();n++) {
      char c = sb.charAt(n);
      // Only \n, \N and \\ are decoded in both modes. \; and \, lose their backslash only in vCard
      // mode. A backslash before any other char, or at the very end, is kept as is.
      if (c == '\\') {
        if (n+1 != sb.length()) {
          char d = sb.charAt(n+1);
          if (d == 'N' || d == 'n') {
            sb.setCharAt(n+1,'\n');
            // Deleting the backslash shifts the newline back to index n.
            sb.deleteCharAt(n);
            modified = true;
          } else if (d == '\\') {
            sb.deleteCharAt(n);
            modified = true;
          } else if (vCardMode && (d == ';' || d == ',')) {
            sb.deleteCharAt(n);
            modified = true;
          }
        }
      }
    }
    
    // Returns the caller's own instance when nothing was decoded.
    if (!modified)
      return s;
    
    return sb.toString();
  }
  
  
  /**
   * If a String has zero length, return a null. Else return the String.
   * @param s The String to check.
   * @return null if String is null or zero length, otherwise return String
   */
  public static final String mkNull(String s) {
    if (s == null)
      return null;
    // Empty and null strings both map to null, so callers only need to test for null.
    if (s.length() == 0)
      return null;
    return s;
  }
  
  
  /**
   * Convert any object from MIME Dir to String format.
   * @param o The object to convert.
   * @return String representation of the object, or null if none exists.
   */
  protected static final String toString(Object o) {
    if (o == null)
      return null;
    
    // Tested before MimeDir so a vCard gets its BEGIN/END lines and vCard-mode rendering instead
    // of the plain content-line form.
    if (o instanceof VCard) {
      return MimeDirUtil.toString((VCard)o);
    }
    
    if (o instanceof MimeDir) {
      return MimeDirUtil.toString((MimeDir)o,false);
    }
    
    if (o instanceof Calendar) {
      return DateUtil.printDateTimeISO8601((Calendar)o,true);
    }
    
    // An object whose toString() is empty is treated as having no text.
    return mkNull(o.toString());
  }

  
  /**
   * Convert MimeDir Content Line Parameter to String format.
   * @param parameter The Content Line Parameter to convert.
   * @param vCardMode True if MIME Dir is in vCard mode, False otherwise.
   * @return The String representation of the Parameter.
   */
  public static final String toString(MimeDir.ContentLine.Parameter parameter, boolean vCardMode) {
    if (parameter == null)
      return null;
    
    StringBuffer sb = new StringBuffer();
    
    sb.append(escapeTextValue(parameter.getMDCLPName(),vCardMode));
    
    sb.append('=');
    
    String value;
    // Stops at the first value that is null or empty, so getMDCLPValue must return null past the
    // last index. With no values the result is just the name followed by '='. Separator commas are
    // added unescaped, while commas inside values are escaped.
    for (int i=0;(value = mkNull(parameter.getMDCLPValue(i))) != null;i++) {
      if (i > 0)
        sb.append(',');
      sb.append(escapeTextValue(value,vCardMode));
    }
    
    return sb.toString();
  }
  
  
  // VTYPE toString()
  
  
  /**
   * Convert MimeDir Single Value to String format.
   * @param singleValueType The Value Type to convert.
   * @param vCardMode True if MIME Dir is in vCard mode, False otherwise.
   * @return The String representation of the Value Type.
   */
  public static final String toString(MimeDir.SingleValueType singleValueType, boolean vCardMode) {
    if (singleValueType == null)
      return null;
    
    Object value = singleValueType.getMDSingleValue();
    if (value == null)
      return null;
    
    // Escaping happens after conversion. A nested vCard's CRLF line ends therefore turn into
    // literal \n and its commas gain a backslash. A null rendering stays null.
    return escapeTextValue(toString(value),vCardMode);
  }

  
  /**
   * Convert vCard Structured Value to String format.
   * @param structuredValueType The Value Type to convert.
   * @return The String representation of the Value Type.
   */
  public static final String toString(VCard.StructuredValueType structuredValueType) {
    if (structuredValueType == null)
      return null;
    
    int s = structuredValueType.getMDMultipleValueCount();
    if (s == 0)
      return null;
    
    StringBuffer sb = new StringBuffer();
    
    // Separators are unescaped semicolons, while each component is rendered in vCard mode, so ';'
    // and ',' inside a component come out escaped. A null component keeps its slot: components a,
    // null, c give "a;;c".
    for (int i=0; i < s; i++) {
      if (i > 0)
        sb.append(';');
      
      MimeDir.ValueType value = structuredValueType.getVCStructuredValue(i);
      if (value != null) {
        String valueString = toString(value,true);
        if(valueString != null)
          sb.append(valueString);
      }
    }
    
    return sb.toString();
  }
  
  
  /**
   * Convert MimeDir Multiple Value to String format.
   * @param multipleValueType The Value Type to convert.
   * @param vCardMode True if MIME Dir is in vCard mode, False otherwise.
   * @return The String representation of the Value Type.
   */
  public static final String toString(MimeDir.MultipleValueType multipleValueType, boolean vCardMode) {
    if (multipleValueType == null)
      return null;
    
    // Structured values are delegated first because their components are separated by ';' and
    // always rendered in vCard mode.
    if (multipleValueType instanceof VCard.StructuredValueType) {
      return toString((VCard.StructuredValueType)multipleValueType);
    }
    
    int s = multipleValueType.getMDMultipleValueCount();
    if (s == 0)
      return null;
    
    StringBuffer sb = new StringBuffer();
    
    // A null value, or one that renders as null, leaves an empty slot between commas so positions
    // are kept.
    for (int i=0; i < s; i++) {
      if (i > 0)
        sb.append(',');
      
      Object value = multipleValueType.getMDMultipleValue(i);
      if (value != null) {
        String valueString = toString(value);
        if (valueString != null)
          sb.append(escapeTextValue(valueString,vCardMode));
      }
    }
    
    return sb.toString();
  }
  
  
  /**
   * Convert any MimeDir Value to String format.
   * @param valueType The Value Type to convert.
   * @param vCardMode True if MIME Dir is in vCard mode, False otherwise.
   * @return The String representation of the Value Type.
   */
  public static final String toString(MimeDir.ValueType valueType, boolean vCardMode) {
    if (valueType == null)
      return null;
    
    // Checked before MultipleValueType, so a type implementing both renders as a single value.
    if (valueType instanceof MimeDir.SingleValueType) {
      return toString((MimeDir.SingleValueType)valueType,vCardMode);
    }
    
    if (valueType instanceof MimeDir.MultipleValueType) {
      return toString((MimeDir.MultipleValueType)valueType,vCardMode);
    }
    
    return escapeTextValue(valueType.toString(),vCardMode);
  }
  
  
  /**
   * Fold a String that is too long, and return the folded String.
   * @param s The String to fold.
   * @return The String with folds applied.
   */
  public static final String fold(String s) {
    if (s == null)
      return null;
    
    // Lines of 75 chars or fewer are returned unchanged.
    if (s.length() <= 75)
      return s;
    
    StringBuffer sb = new StringBuffer();
    int m,n = 0;
    while (n < s.length()) {
      // Each chunk covers indices n to n+74 inclusive, which is 75 chars. A 160-char line becomes
      // 75 chars, CRLF and space, 75 chars, CRLF and space, then 10 chars. Every continuation line
      // is therefore 76 chars with its leading space. Length is counted in Java chars.
      m = Math.min(n+74,s.length()-1);
      sb.append(s.substring(n,m+1));
      if (m < s.length()-1)
        sb.append("\r\n ");
      n = m + 1;
    }
    return sb.toString();
  }
  
  
  /**
   * Convert MimeDir ContentLine to String format.
   * @param contentLine The ContentLine to convert.
   * @param vCardMode True if MIME Dir is in vCard mode, False otherwise.
   * @return The String representation of the Content Line.
   */
  public static final String toString(MimeDir.ContentLine contentLine, boolean vCardMode) {
    if (contentLine == null)
      return null;
    
    StringBuffer sb = new StringBuffer();
    
    String group = contentLine.getMDCLGroup();
    if (group != null) {
      sb.append(escapeTextValue(group,vCardMode));
      sb.append('.');
    }
    
    String name = contentLine.getMDCLName();
    if (name != null)
      sb.append(escapeTextValue(name,vCardMode));
    
    MimeDir.ContentLine.Parameter parameter;
    // Parameters are read until getMDCLParameter returns null, so it must return null past the
    // last index.
    for (int i=0;(parameter = contentLine.getMDCLParameter(i)) != null;i++) {
      sb.append(';');
      sb.append(toString(parameter,vCardMode));
    }
    
    // The colon is always written, so a line with no value still ends in ':'.
    sb.append(':');
    
    MimeDir.ValueType valueType = contentLine.getMDCLValue();
    if (valueType != null) {
      String valueTypeString = toString(valueType,vCardMode);
      if (valueTypeString != null)
        sb.append(valueTypeString);
    }
    
    // The CRLF terminator is added after folding, so it never counts toward the 75-char limit and
    // is never split.
    return fold(sb.toString()) + "\r\n";
  }
  
  
  /**
   * Convert MimeDir object to String format.
   * @param mimeDir The Mime Dir to convert.
   * @param vCardMode True if MIME Dir is in vCard mode, False otherwise.
   * @return The String representation of the MIME Dir, or null if none exists.
   */
  public static final String toString(MimeDir mimeDir, boolean vCardMode) {
    if (mimeDir == null)
      return null;
    
    StringBuffer sb = new StringBuffer();
    
    MimeDir.ContentLine contentLine;
    // Reading stops at the first null content line.
    for (int i=0;(contentLine = mimeDir.getMDContentLine(i)) != null;i++) {
      sb.append(MimeDirUtil.toString(contentLine,vCardMode));
    }
    
    return sb.toString();
  }
  
  
  /**
   * Convert vCard object to String format.
   * @param vCard The vCard to convert.
   * @return The String representation of the vCard, or null if none exists.
   */
  public static final String toString(VCard vCard) {
    if (vCard == null)
      return null;
    
    StringBuffer sb = new StringBuffer();
    sb.append("BEGIN:VCARD\r\n");
    // Body lines use vCard mode. The BEGIN and END lines are written literally and are neither
    // folded nor escaped.
    sb.append(MimeDirUtil.toString(vCard,true));
    sb.append("END:VCARD\r\n");
    
    return sb.toString();
  }
  
    

  
  // EQUAL methods
  
  
  /**
   * Compares two String objects. If one of the objects is null they are compared
   * by reference (== operator).
   * @param s1 String One
   * @param s2 String Two
   * @param caseSensitive Compare with case sensitivity?
   * @return true if Strings are equal, else false.
   */
  protected static final boolean equalStrings(String s1, String s2, boolean caseSensitive) {
    if (s1 == null) {
      if (s2 == null)
        return true;
      else
        return false;
    }
      
    if (s2 == null)
      return false;
    
    if (s1 == s2)
      return true;
    
    if (caseSensitive)
      return s1.equals(s2);
    else
      return s1.equalsIgnoreCase(s2);
  }
  

  /**
   * Compares two objects. If one of the objects is null they are compared
   * by reference (== operator).
   * @param s1 Object One
   * @param s2 Object Two
   * @return true if Objects are equal, else false.
   */
  protected static final boolean equalObjects(Object s1, Object s2) {
    if (s1 == null) {
      if (s2 == null)
        return true;
      else
        return false;
    }

    if (s2 == null)
      return false;

    if (s1 == s2)
      return true;

    return s1.equals(s2);
  }
  

  /**
   * Find an index containing a specified value.
   * @param value The value to find.
   * @param p2 The Parameter to search.
   * @param p2vc The number of values in the Parameter.
   * @param used Boolean array indicating value slots that have already been matched. 
   * @return The index of the used value or -1 if no unused value matches <code>value</code>.
   */
  protected static final int indexOfValue(String value, MimeDir.ContentLine.Parameter p2,
      int p2vc, boolean[] used) {
    // used must hold at least p2vc entries. The first unused case-sensitive match wins.
    for (int p2vi=0;p2vi<p2vc;p2vi++) {
      if (!used[p2vi]) {
        String p2v = p2.getMDCLPValue(p2vi);
        if (MimeDirUtil.equalStrings(value,p2v,true)) {
          return p2vi;
        }
      }
    }
    return -1;
  }
  

  /**
   * Compare two Content Line Parameters for equality. Parameter name comparisons are case-insensitive.
   * Parameter value comparisons are case-sensitive.
   * @param p1 Parameter One
   * @param p2 Parameter Two
   * @param orderedValues If false, values are compared without regard to index
   * @return True if Parameters are equal, false otherwise.
   */
  public static final boolean equal(MimeDir.ContentLine.Parameter p1, MimeDir.ContentLine.Parameter p2, boolean orderedValues) {
    if (p1 == null) {
      if (p2 == null)
        return true;
      else
        return false;
    }
    
    if (p2 == null)
      return false;
    
    if (p1 == p2)
      return true;
    
    if (!MimeDirUtil.equalStrings(p1.getMDCLPName(),p2.getMDCLPName(),false))
      return false;
    
    int p1vc = p1.getMDCLPValueCount();
    int p2vc = p2.getMDCLPValueCount();
    
    if (p1vc != p2vc)
      return false;
    
    if (orderedValues) {
      for (int p1vi=0;p1vi<p1vc;p1vi++) {
        String p1v = p1.getMDCLPValue(p1vi);
        String p2v = p2.getMDCLPValue(p1vi);
        if (!MimeDirUtil.equalStrings(p1v,p2v,true))
          return false;
      }
    } else {
      // Each slot of p2 can match only once, so duplicates must match in count: values a, a, b do
      // not equal a, b, b. The counts are equal and every p1 value claims a distinct slot, so all
      // p2 slots end up matched. Taking the first free match is enough because string equality is
      // exact.
      boolean[] used = new boolean[p2vc];
      for (int p1vi=0;p1vi<p1vc;p1vi++) {
        String p1v = p1.getMDCLPValue(p1vi);
        int p2vi = indexOfValue(p1v,p2,p2vc,used);
        if (p2vi < 0)
          return false;
        used[p2vi] = true;
      }
    }
    
    return true;
  }
  
  
  /**
   * Compare two MimeDir Single Value Types for equality.
   * @param v1 Single Value One
   * @param v2 Single Value Two
   * @return True if Single Values are equal, false otherwise.
   */
  public static final boolean equal(MimeDir.SingleValueType v1, MimeDir.SingleValueType v2) {
    if (v1 == null) {
      if (v2 == null)
        return true;
      else
        return false;
    }
    
    if (v2 == null)
      return false;
    
    if (v1 == v2)
      return true;
    
    // Compares only the wrapped values, so two different SingleValueType implementations holding
    // equal values are equal.
    return MimeDirUtil.equalObjects(v1.getMDSingleValue(),v2.getMDSingleValue());
  }
  
  
  /**
   * Compare two vCard StructuredValueTypes for equality. VCard StructuredValueType comparisons
   * assume ordered structured values.
   * @param v1 Structured Value One
   * @param v2 Structured Value Two
   * @return True if Structured Values are equal, false otherwise.
   */
  public static final boolean equal(VCard.StructuredValueType v1, VCard.StructuredValueType v2) {
    if (v1 == null) {
      if (v2 == null)
        return true;
      else
        return false;
    }
    
    if (v2 == null)
      return false;
    
    if (v1 == v2)
      return true;
    
    int v1vc = v1.getMDMultipleValueCount();
    int v2vc = v2.getMDMultipleValueCount();
    
    if (v1vc != v2vc)
      return false;
    
    for (int vi=0;vi<v1vc;vi++) {
      MimeDir.ValueType pv1 = v1.getVCStructuredValue(vi);
      MimeDir.ValueType pv2 = v2.getVCStructuredValue(vi);
      // Components compare by position. Each goes through equal(ValueType), which compares any
      // multiple values inside it unordered.
      if (!MimeDirUtil.equal(pv1,pv2))
        return false;
    }
    
    return true;
  }
  
  
  /**
   * Find an index containing a specified value.
   * @param v1 The object to find.
   * @param v2 The MultipleValueType object to search.
   * @param v2vc The number of values in the MultipleValueType object.
   * @param used Boolean array indicating value slots that have already been matched. 
   * @return The index of the used value or -1 if no unused value matches <code>v1</code>.
   */
  protected static final int indexOfValue(Object v1, MimeDir.MultipleValueType v2,
      int v2vc, boolean[] used) {
    for (int v2vi=0;v2vi<v2vc;v2vi++) {
      if (!used[v2vi]) {
        Object v2v = v2.getMDMultipleValue(v2vi);
        if (MimeDirUtil.equalObjects(v1,v2v)) {
          return v2vi;
        }
      }
    }
    return -1;
  }
  

  /**
   * Compare two MimeDir Multiple Types for equality. Two vCard StructuredValueTypes are
   * always compared in order.
   * @param v1 Multiple Value One
   * @param v2 Multiple Value Two
   * @param orderedValues If false, values are compared without regard to index
   * @return True if Multiple Values are equal, false otherwise.
   */
  public static final boolean equal(MimeDir.MultipleValueType v1, MimeDir.MultipleValueType v2, boolean orderedValues) {
    if (v1 == null) {
      if (v2 == null)
        return true;
      else
        return false;
    }
    
    if (v2 == null)
      return false;
    
    if (v1 == v2)
      return true;
    
    // Only when both sides are structured are they compared in order. A structured value against a
    // plain multiple value goes through the generic path below.
    if (v1 instanceof VCard.StructuredValueType && v2 instanceof VCard.StructuredValueType)
      return MimeDirUtil.equal((VCard.StructuredValueType)v1,(VCard.StructuredValueType)v2);
    
    int v1vc = v1.getMDMultipleValueCount();
    int v2vc = v2.getMDMultipleValueCount();
    
    if (v1vc != v2vc)
      return false;
    
    if (orderedValues) {
      for (int v1vi=0;v1vi<v1vc;v1vi++) {
        Object v1v = v1.getMDMultipleValue(v1vi);
        Object v2v = v2.getMDMultipleValue(v1vi);
        if (!MimeDirUtil.equalObjects(v1v,v2v))
          return false;
      }
    } else {
      // Same one-slot-per-match rule. The first free match is enough only when the values' equals
      // is symmetric and transitive.
      boolean[] used = new boolean[v2vc];
      for (int v1vi=0;v1vi<v1vc;v1vi++) {
        int v2vi = indexOfValue(v1.getMDMultipleValue(v1vi),v2,v2vc,used);
        if (v2vi < 0)
          return false;
        used[v2vi] = true;
      }
    }
    
    return true;
  }
  
  
  /**
   * Compare two any MimeDir Value objects for equality.
   * @param v1 Value One
   * @param v2 Value Two
   * @return True if Values are equal, false otherwise.
   */
  public static final boolean equal(MimeDir.ValueType v1, MimeDir.ValueType v2) {
    if (v1 == null) {
      if (v2 == null)
        return true;
      else
        return false;
    }
    
    if (v2 == null)
      return false;
    
    if (v1 == v2)
      return true;
    
    // Multiple values are always compared here without regard to order. A single value against a
    // multiple value falls through to v1.equals(v2).
    if (v1 instanceof MimeDir.MultipleValueType && v2 instanceof MimeDir.MultipleValueType)
      return MimeDirUtil.equal((MimeDir.MultipleValueType)v1,(MimeDir.MultipleValueType)v2,false); 
    
    if (v1 instanceof MimeDir.SingleValueType && v2 instanceof MimeDir.SingleValueType)
      return MimeDirUtil.equal((MimeDir.SingleValueType)v1,(MimeDir.SingleValueType)v2);
    
    return v1.equals(v2);
  }
  
  
  /**
   * Find an index containing a specified Parameter.
   * @param p1 The Parameter to find.
   * @param c2 The MimeDir.ContentLine object to search.
   * @param c2pc The number of parameters in the ContentLine.
   * @param used Boolean array indicating Parameter slots that have already been matched. 
   * @return The index of the used Parameter or -1 if no unused Parameter matches <code>p1</code>.
   */
  protected static final int indexOfParameter(MimeDir.ContentLine.Parameter p1, 
      MimeDir.ContentLine c2, int c2pc, boolean[] used) {
    for (int c2pi=0;c2pi<c2pc;c2pi++) {
      if (!used[c2pi]) {
        MimeDir.ContentLine.Parameter p2 = c2.getMDCLParameter(c2pi);
        if (MimeDirUtil.equal(p1,p2,false)) {
          return c2pi;
        }
      }
    }
    return -1;
  }
  

  /**
   * Compare two ContentLines for equality. ContentLine name and group comparisons are case-insensitive.
   * Parameter name comparisons are case-insensitive. Parameter value comparisons are case-sensitive.
   * @param c1 ContentLine One
   * @param c2 ContentLine Two
   * @return True if ContentLines are equal, false otherwise.
   */
  public static final boolean equal(MimeDir.ContentLine c1, MimeDir.ContentLine c2) {
    if (c1 == null) {
      if (c2 == null)
        return true;
      else
        return false;
    }
    
    if (c2 == null)
      return false;
    
    if (c1 == c2)
      return true;
    
    // Group and name compare case-insensitively, and a null group equals only a null group.
    if (!MimeDirUtil.equalStrings(c1.getMDCLGroup(),c2.getMDCLGroup(),false))
      return false;
    
    if (!MimeDirUtil.equalStrings(c1.getMDCLName(),c2.getMDCLName(),false))
      return false;

    int c1pc = c1.getMDCLParameterCount();
    int c2pc = c2.getMDCLParameterCount();
    
    if (c1pc != c2pc)
      return false;
    
    // Parameters are matched regardless of order, and indexOfParameter also compares each
    // parameter's values unordered.
    boolean[] used = new boolean[c2pc];
    for (int c1pi=0;c1pi<c1pc;c1pi++) {
      MimeDir.ContentLine.Parameter p1 = c1.getMDCLParameter(c1pi);
      int p2i = indexOfParameter(p1,c2,c2pc,used);
      if (p2i < 0)
        return false;
      used[p2i] = true;
    }
    
    MimeDir.ValueType v1 = c1.getMDCLValue();
    MimeDir.ValueType v2 = c2.getMDCLValue();
    
    if (!MimeDirUtil.equal(v1,v2))
      return false;
    
    return true;
  }
  
  
  /**
   * Find an index containing a specified ContentLine.
   * @param cl1 The ContentLine to find.
   * @param md2 The MimeDir object to search.
   * @param md2clc The number of ContentLines in the MimeDir.
   * @param used Boolean array indicating ContentLines that have already been matched. 
   * @return The index of the used ContentLine or -1 if no unused ContentLine matches <code>cl1</code>.
   */
  protected static final int indexOfContentLine(MimeDir.ContentLine cl1, 
      MimeDir md2, int md2clc, boolean[] used) {
    for (int cl2i=0;cl2i<md2clc;cl2i++) {
      if (!used[cl2i]) {
        MimeDir.ContentLine cl2 = md2.getMDContentLine(cl2i);
        if (MimeDirUtil.equal(cl1,cl2)) {
          return cl2i;
        }
      }
    }
    return -1;
  }
  

  /**
   * Compare two MimeDirs for equality.
   * @param md1 MimeDir One
   * @param md2 MimeDir Two
   * @param orderedLines If false, lines are compared without regard to index
   * @return True if MimeDirs are equal, false otherwise.
   */
  public static final boolean equal(MimeDir md1, MimeDir md2, boolean orderedLines) {
    if (md1 == null) {
      if (md2 == null)
        return true;
      else
        return false;
    }
    
    if (md2 == null)
      return false;
    
    if (md1 == md2)
      return true;
    
    int md1clc = md1.getMDContentLineCount();
    int md2clc = md2.getMDContentLineCount();
    
    if (md1clc != md2clc)
      return false;
    
    if (orderedLines) {
      for (int cli=0;cli<md1clc;cli++) {
        MimeDir.ContentLine cl1 = md1.getMDContentLine(cli);
        MimeDir.ContentLine cl2 = md2.getMDContentLine(cli);
        // Uses ContentLine.equals, not the structural equal(ContentLine, ContentLine) that the
        // unordered branch below applies through indexOfContentLine.
        if (!MimeDirUtil.equalObjects(cl1,cl2))
          return false;
      }
    } else {
      boolean[] used = new boolean[md2clc];
      for (int cl1i=0;cl1i<md2clc;cl1i++) {
        MimeDir.ContentLine cl1 = md1.getMDContentLine(cl1i);
        int cl2i = indexOfContentLine(cl1,md2,md2clc,used);
        if (cl2i < 0)
          return false;
        used[cl2i] = true;
      }
    }
    
    return true;
  }
  

  /**
   * Compare two VCards for equality.
   * @param vc1 VCard One
   * @param vc2 VCard Two
   * @return True if VCards are equal, false otherwise.
   */
  public static final boolean equal(VCard vc1, VCard vc2) {
    // vCards compare their content lines without regard to order.
    return equal(vc1,vc2,false);
  }
  
  
  // PUBLIC UTILITIES
  
  
  /**
   * Search MimeDir for ContentLine with a given property name.
   * @param mimeDir The MimeDir to search.
   * @param name The name of the Content Line to find.
   * @return A MimeDir ContentLine matching the name, or null if none exists. 
   */
  public static final MimeDir.ContentLine getContentLineByName(MimeDir mimeDir, String name) {
    if (mimeDir == null)
      return null;
    if (name == null)
      return null;
    
    MimeDir.ContentLine contentLine;
    for (int i=0;(contentLine = mimeDir.getMDContentLine(i)) != null;i++) {
      // equalsIgnoreCase returns false for a null line name, so unnamed lines never match. The
      // first match in index order is returned.
      if (name.equalsIgnoreCase(contentLine.getMDCLName()))
        return contentLine;
    }
    
    return null;
  }

  
  /**
   * Search MimeDir for ContentLines with a given property name.
   * @param mimeDir The MimeDir to search.
   * @param name The name of the Content Line to find.
   * @return A MimeDir ContentLine array matching the name, or null if none exists. 
   */
  public static final MimeDir.ContentLine[] getContentLinesByName(MimeDir mimeDir, String name) {
    if (mimeDir == null)
      return null;
    if (name == null)
      return null;
    
    Vector<MimeDir.ContentLine> v = new Vector<MimeDir.ContentLine>();
    
    MimeDir.ContentLine contentLine;
    for (int i=0;(contentLine = mimeDir.getMDContentLine(i)) != null;i++) {
      if (name.equalsIgnoreCase(contentLine.getMDCLName()))
        v.add(contentLine);
    }
    
    // Returns null rather than an empty array when nothing matches. Matches keep their index
    // order.
    if (v.isEmpty())
      return null;
        
    MimeDir.ContentLine contentLines[] = new MimeDir.ContentLine[v.size()];
    v.copyInto(contentLines);
    
    return contentLines;
  }

  
  /**
   * Trim trailing null values off an array.
   *  
   * @param someArray The array to trim.
   * @param componentClass The class of the array's elements. Used for construction of trimmed array.
   * @return Array without trailing null values, or null if array is null, empty or all values are null.
   */
  public static final Object[] trim(Object[] someArray, Class componentClass) {
    if (someArray == null)
      return null;
    
    if (someArray.length == 0)
      return null;
    
    int lastValueIndex = someArray.length - 1;
    
    while(lastValueIndex >= 0) {
      if (someArray[lastValueIndex] != null)
        break;
      else
        lastValueIndex--;
    }
    
    if (lastValueIndex < 0)
      return null;
    
    // Reached only when the last element is non-null, so the caller's own array is returned, not a
    // copy.
    if (lastValueIndex >= someArray.length - 1)
      return someArray;
    
    // componentClass is passed to Array.newInstance as the component type, so it must be the element
    // class, e.g. String.class, for the result to cast to String[]. Example: [a, null, b, null,
    // null] gives a new 3-element array [a, null, b]; interior nulls are kept.
    Object[] newArray = (Object[])Array.newInstance(componentClass,lastValueIndex+1);
    System.arraycopy(someArray,0,newArray,0,newArray.length);
    return newArray;
  }
}
