package org.ietf.mimedir.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Abstract Class of Utility functions for working with dates
 * and date/time values.  Also contains protected utility
 * functions for working with RFC 2445 (iCalendar) Date and
 * Date-Time values (RFC 2425 (vCard) uses the same DATE/DATE-TIME
 * format as iCalendar, plus a stripped-down date-only format
 * which has also been included in RFC 2426 updated for vCard's
 * BDAY/REV fields).
 *
 * @see Date
 */
public abstract class DateUtil {
    /** TimeZone definition for UTC */
    protected final static TimeZone TIME_ZONE_UTC =
        TimeZone.getTimeZone("UTC");
    /** DateFormat for ANSI Date Format as specified in RFC 1123; not thread-safe, so used under its lock */
    protected final static DateFormat DATE_FORMAT_1123 =
        new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);

    /**
     * Checks the next token returned by a StringTokenizer to ensure that
     * it matches an expected String token.
     * @param tokenizer StringTokenizer to read the next token from
     * @param token String token to ensure next token in tokenizer matches
     * @param tokenName Name of token for exception messages
     * @param dateTime String Date/Time value being parsed for exception messages
     * @return true if the expected token was read, false if the tokens have been exhausted
     * @throws ParseException if the next token doesn't match the specified String token
     */
    protected final static boolean parseDateTimeISO8601CheckToken(final StringTokenizer tokenizer, final String token, final String tokenName, final String dateTime) throws ParseException {
        // Running out of tokens is reported as false, not as an error. This lets callers stop and
        // return a partially filled value.
        String nextToken;
        if (!tokenizer.hasMoreTokens()) {
            return false;
        } else {
            try {
                nextToken = tokenizer.nextToken();
            } catch (NoSuchElementException ex) {
                return false;
            }

            // Any other separator in this position means the field is malformed, not merely
            // absent.
            if (!nextToken.equals(token)) {
                throw new ParseException("Invalid ISO 8601 Date String: Missing "+tokenName+": "+dateTime, -1);
            }
        }

        return true;
    }

    /**
     * Given an ISO 8601 Date/Time String, return a <code>Calendar</code>
     * object representing that ISO 8601 Date/Time as per RFC 2425.
     * @param dateTime ISO 8601 date/time string to parse
     * @return representing the specified ISO 8601 date/time, or null if dateTime is null
     * @throws ParseException if the specified line does not parse as a valid ISO 8601 date/time value
     */
    public final static Calendar parseDateTimeISO8601(final String dateTime) throws ParseException {
        Calendar calendar;
        int year, month, day, hour, minutes, seconds, millisec, tzhour, tzmin;
        final boolean plus;
        String tok, fraction;

        if (dateTime == null) {
            return null;
        }

        // Compute a clean, empty Calendar object in UTC
        calendar = new GregorianCalendar(TIME_ZONE_UTC);
        // Clearing leaves every unparsed field unset, so a value such as "2004-03" keeps only YEAR
        // and MONTH. printDateTimeISO8601 with shorten then prints it back at the same precision.
        calendar.clear();
        // Delimiters are returned as tokens, so each separator is checked on its own. For example,
        // "2004-01-15T10:30:00.5+02:00" splits into "2004", "-", "01", "-", "15", "T", "10", ":",
        // "30", ":", "00", ".", "5", "+", "02", ":", "00".
        final StringTokenizer tokenizer = new StringTokenizer(dateTime, "-T:.+Z", true);

        try {
            // Input with no tokens yields the cleared calendar with no field set.
            if (!tokenizer.hasMoreTokens()) return calendar;
            year = Integer.parseInt(tokenizer.nextToken());
            calendar.set(Calendar.YEAR, year);
    
            if (!parseDateTimeISO8601CheckToken(tokenizer, "-", "Month", dateTime)) return calendar;
            if (!tokenizer.hasMoreTokens()) return calendar;
            // Calendar.MONTH is zero-based, so "03" is stored as 2.
            month = Integer.parseInt(tokenizer.nextToken()) - 1;
            calendar.set(Calendar.MONTH, month);

            if (!parseDateTimeISO8601CheckToken(tokenizer, "-", "Day", dateTime)) return calendar;
            if (!tokenizer.hasMoreTokens()) return calendar;
            day = Integer.parseInt(tokenizer.nextToken());
            calendar.set(Calendar.DAY_OF_MONTH, day);

            if (!parseDateTimeISO8601CheckToken(tokenizer, "T", "Hour", dateTime)) return calendar;
            if (!tokenizer.hasMoreTokens()) return calendar;
            hour = Integer.parseInt(tokenizer.nextToken());
            calendar.set(Calendar.HOUR_OF_DAY, hour);

            if (!parseDateTimeISO8601CheckToken(tokenizer, ":", "Minutes", dateTime)) return calendar;
            if (!tokenizer.hasMoreTokens()) return calendar;
            minutes = Integer.parseInt(tokenizer.nextToken());
            calendar.set(Calendar.MINUTE, minutes);

            // Whatever follows the minutes must be ":". A zone therefore needs seconds, and
            // "10:30Z" is rejected here.
            if (!tokenizer.hasMoreTokens()) return calendar;
            tok = tokenizer.nextToken();
            if (!tok.equals(":")) {
                throw new ParseException("Invalid ISO 8601 Date String: No seconds specified: "+dateTime, -1);
            } else {
                if (tokenizer.hasMoreTokens()) {
                    seconds = Integer.parseInt(tokenizer.nextToken());
                    calendar.set(Calendar.SECOND, seconds);

                    if (!tokenizer.hasMoreTokens()) return calendar;
                    tok = tokenizer.nextToken();
                    if (tok.equals(".")) {
                        if (!tokenizer.hasMoreTokens()) throw new ParseException("Invalid ISO 8601 Date String: Missing fraction of seconds: "+dateTime, -1);
                        // Pad or truncate the fraction to milliseconds
                        fraction = tokenizer.nextToken();
                        // Example: ".5" becomes "500", which is 500 ms. ".123456" is cut to "123",
                        // so digits beyond milliseconds are dropped, not rounded.
                        while (fraction.length() < 3) {
                           fraction += "0";
                        }
                        fraction = fraction.substring(0, 3);
                        millisec = Integer.parseInt(fraction);
                        calendar.set(Calendar.MILLISECOND, millisec);

                        if (!tokenizer.hasMoreTokens()) return calendar;
                        tok = tokenizer.nextToken();
                    }
                }
            }

            // tok holds the token after the seconds or the fraction. Only "Z", "+" or "-" may
            // appear there.
            if (tok.equals("Z")) {
                return calendar;
            } else if ((tok.equals("+")) || (tok.equals("-"))) {
                // The sign is captured now because tok is not read again after this point.
                plus = tok.equals("+");

                if (!tokenizer.hasMoreTokens()) throw new ParseException("Invalid ISO 8601 Date String: Missing Time Zone hour field: "+dateTime, -1);
                tzhour = Integer.parseInt(tokenizer.nextToken());
                tzmin = 0;

                // The zone offset must be written as hh:mm. "+02" and "+0200" both end in a
                // ParseException.
                if (!parseDateTimeISO8601CheckToken(tokenizer, ":", "Timezone Minutes", dateTime)) {
                    throw new ParseException("Invalid ISO 8601 Date String: Missing Time Zone minute field: "+dateTime, -1);
                }
                if (!tokenizer.hasMoreTokens()) throw new ParseException("Invalid ISO 8601 Date String: Missing Time Zone minute field: "+dateTime, -1);
                tzmin = Integer.parseInt(tokenizer.nextToken());

                // Convert local time to UTC: UTC = local time - offset
                if (plus) {
                    calendar.add(Calendar.HOUR, -tzhour);
                    calendar.add(Calendar.MINUTE, -tzmin);
                } else {
                    calendar.add(Calendar.HOUR, tzhour);
                    calendar.add(Calendar.MINUTE, tzmin);
                }

                return calendar;
            } else {
                throw new ParseException("Invalid ISO 8601 Date String: Expected 'Z', '+' or '-' at TimeZone: "+dateTime, -1);
            }
        } catch (NumberFormatException nfe) {
            // Number errors are rethrown as ParseException, so callers handle a single exception
            // type.
            throw new ParseException("Invalid ISO 8601 Date String: "+nfe.getClass().getName()+": "+nfe.getMessage()+": "+dateTime, -1);
        }
    }

    /**
     * Quickly print an integer of one or two digits as two digits in
     * ISO 8601 formatting. For positive numbers, this is a simple padding
     * the number out to two digits, and for negative numbers, it is a
     * prefixed minus sign.
     * @param intVal integer to test between -9 and 9
     * @return intVal as formatted ISO 8601 two-digit value
     */
    protected final static String printDateTimeISO8601TwoDigit(final int intVal) {
        // Values from -9 to 9 are padded to two digits, so 5 gives "05" and -5 gives "-05". Other
        // values are printed unchanged, so 123 gives "123".
        if ((intVal > -10) && (intVal < 10)) {
            final StringBuffer sb = new StringBuffer();
            if (intVal < 0) {
                sb.append('-');
            }
            sb.append('0');
            sb.append(Math.abs(intVal));
            return sb.toString();
        } else {
            return String.valueOf(intVal);
        }
    }

    /**
     * Given a date/time value, convert the value to an ISO 8601 Date/time
     * and return it.
     * @param dateTime Date/Time to convert to an ISO 8601 Date/Time String
     * @param shorten shorten string to that value which each set
     *         Calendar field is the finest grain defined
     * @return a new ISO8601 Date/Time string for the given dateTime
     *         value.
     */
    public final static String printDateTimeISO8601(final Calendar dateTime, final boolean shorten) {
        Calendar calendar;
        final boolean isYearSet, isMonthSet, isDayOfMonthSet, isHourOfDaySet,
            isMinuteSet, isSecondSet, isMillisecondSet;
        int offsetMillis, offsetMillisAbs, offsetHours, offsetMins;

        if (dateTime == null) {
            return null;
        }
        calendar = clone(dateTime);
        // Lenient mode lets out-of-range field values roll over on get() instead of throwing.
        calendar.setLenient(true);
        // Calendar.get() completes the calendar and marks every field as set, so all isSet flags
        // must be read here, before the first get(). The clone keeps the caller's calendar from
        // being completed as a side effect.
        isYearSet = calendar.isSet(Calendar.YEAR);
        isMonthSet = calendar.isSet(Calendar.MONTH);
        isDayOfMonthSet = calendar.isSet(Calendar.DAY_OF_MONTH);
        isHourOfDaySet = calendar.isSet(Calendar.HOUR_OF_DAY);
        isMinuteSet = calendar.isSet(Calendar.MINUTE);
        isSecondSet = calendar.isSet(Calendar.SECOND);
        isMillisecondSet = calendar.isSet(Calendar.MILLISECOND);

        final StringBuffer buffer = new StringBuffer();
        if (shorten && (!isYearSet)) {
            return buffer.toString();
        }
        // The year is not padded, so year 999 prints as "999".
        buffer.append(calendar.get(Calendar.YEAR));

        if (shorten && (!isMonthSet)) {
            return buffer.toString();
        }
        buffer.append("-");
        buffer.append(printDateTimeISO8601TwoDigit(calendar.get(Calendar.MONTH) + 1));

        if (shorten && (!isDayOfMonthSet)) {
            return buffer.toString();
        }
        buffer.append("-");
        buffer.append(printDateTimeISO8601TwoDigit(calendar.get(Calendar.DAY_OF_MONTH)));

        // With shorten, a date at exactly midnight is printed as a date only, even when the hour
        // field is set.
        if (shorten && isMidnight(calendar)) {
            return buffer.toString();
        }
        if (shorten && (!isHourOfDaySet)) {
            return buffer.toString();
        }
        buffer.append("T");
        buffer.append(printDateTimeISO8601TwoDigit(calendar.get(Calendar.HOUR_OF_DAY)));

        if (shorten && (!isMinuteSet)) {
            return buffer.toString();
        }
        buffer.append(":");
        buffer.append(printDateTimeISO8601TwoDigit(calendar.get(Calendar.MINUTE)));

        if (shorten && (!isSecondSet)) {
            return buffer.toString();
        }
        buffer.append(":");
        buffer.append(printDateTimeISO8601TwoDigit(calendar.get(Calendar.SECOND)));

        if (shorten && (!isMillisecondSet)) {
            return buffer.toString();
        }
        buffer.append(".");
        // Three digits, so the milliseconds parse back unchanged: 5 ms prints as ".005".
        buffer.append(String.valueOf(1000 + calendar.get(Calendar.MILLISECOND)).substring(1));

        // The offset includes DST, so the suffix describes this instant in the calendar's zone. A
        // UTC calendar, such as one from parseDateTimeISO8601, prints "Z". With shorten, the zone
        // suffix only appears once milliseconds are set.
        offsetMillis = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        if (offsetMillis == 0) {
            buffer.append("Z");
            return buffer.toString();
        }

        offsetMillisAbs = Math.abs(offsetMillis);
        // Example: an offset of 19800000 ms gives 5 hours and 30 minutes, printed "+05:30". An
        // offset of -18000000 gives "-05".
        offsetHours = (int) Math.floor((offsetMillisAbs) / (1000 * 60 * 60));
        offsetMins = (int) Math.floor(((offsetMillisAbs - (offsetHours * (1000 * 60 * 60))) / (1000 * 60)));

        if (offsetMillis >= 0) {
            buffer.append('+');
        } else {
            buffer.append('-');
        }

        buffer.append(printDateTimeISO8601TwoDigit(offsetHours));
        // Whole-hour offsets are printed without a minutes part.
        if (offsetMins == 0) {
            return buffer.toString();
        } else {
            buffer.append(':');
            buffer.append(printDateTimeISO8601TwoDigit(offsetMins));
        }

        return buffer.toString();
    }

    /**
     * Given a date/time value, convert the value to an ANSI Date String
     * (formatted for readability in a mailer) and return it.
     * @param dateTime Date to convert to ANSI Date
     * @return a new ANSI Date string for the date/time value
     */
    public final static String printDateTimeRFC1123(final Calendar dateTime) {
        if (dateTime == null) {
            return null;
        }
        // Only the instant of dateTime is used. The text is written in the format's own time zone,
        // not in dateTime's zone.
        synchronized (DATE_FORMAT_1123) {
            return DATE_FORMAT_1123.format(dateTime.getTime());
        }
    }

    /**
     * Clones a Calendar object.
     * @param dateTime Calendar to clone
     * @return Clone of dateTime, or null if dateTime is null
     */
    protected final static Calendar clone(final Calendar dateTime) {
        if (dateTime == null) {
            return null;
        }
        return (Calendar) dateTime.clone();
    }

    /**
     * Test whether a Calendar object represents a value exactly at midnight.
     * @param dateTime Calendar to test
     * @return true if the time portion of dateTime is 00:00:00.000, false in all other cases.
     */
    public final static boolean isMidnight(final Calendar dateTime) {
        // The clone is made lenient and normalized, so the caller's calendar is left untouched. A
        // null argument fails when setLenient is called.
        final Calendar calendar = clone(dateTime);
        calendar.setLenient(true);
        // An hour of 24 is accepted as midnight as well as 0.
        if ((calendar.get(Calendar.HOUR_OF_DAY) != 0) &&
            (calendar.get(Calendar.HOUR_OF_DAY) != 24)) {
            return false;
        }

        if (calendar.get(Calendar.MINUTE) != 0) {
            return false;
        }

        if (calendar.get(Calendar.SECOND) != 0) {
            return false;
        }

        if (calendar.get(Calendar.MILLISECOND) != 0) {
            return false;
        }

        return true;
    }

    /**
     * Given any Java <code>java.util.Date</code> object, return
     * a <code>Calendar</code> object set to UTC always (as specified
     * by the java.util.Date objects). If <code>dateTime</code> is null,
     * null is returned.
     * @param dateTime Date object to convert to a <code>Calendar</code> object
     * @return UTC <code>Calendar</code> set to the value of <code>dateTime</code>, or null
     */

    public final static Calendar getUTCCalendar(final Date dateTime) {
        Calendar calendar;

        if (dateTime == null) {
            return null;
        }

        calendar = new GregorianCalendar(TIME_ZONE_UTC);
        calendar.setTime(dateTime);

        return calendar;
    }

    /**
     * Given any Java <code>java.util.Date</code> object, return
     * a <code>Calendar</code> object set to the default time zone
     * instead of UTC. This is the time zone that will be used in
     * any <code>Calendar.getInstance()</code> calls without any
     * time zone arguments (the default used by
     * <code>Calendar.getInstance()</code>).
     * @param dateTime Date object to convert to a <code>Calendar</code> object
     * @return Default <code>Calendar</code> set to the value of <code>dateTime</code>, or null
     */

    public final static Calendar getDefaultCalendar(final Date dateTime) {
        Calendar calendar;

        if (dateTime == null) {
            return null;
        }

        calendar = new GregorianCalendar();
        calendar.setTime(dateTime);

        return calendar;
    }

    /**
     * Returns a new Calendar set to the YEAR field only, of the cal parameter.
     *
     * @param cal Calendar to extract Year field from
     * @return Calendar with only the YEAR field set
     */
    public final static Calendar getYear(final Calendar cal) {
        // The clone keeps cal's time zone and locale. cal must not be null, since clone returns
        // null and clear() would then fail.
        final Calendar year = clone(cal);
        year.clear();
        year.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        return year;
    }

    /**
     * Returns a new Calendar set to the YEAR and MONTH fields only, of the cal parameter.
     * @see #getYear
     *
     * @param cal Calendar to extract Month field from
     * @return Calendar with only the YEAR and MONTH field set
     */
    public final static Calendar getMonth(final Calendar cal) {
        final Calendar month = getYear(cal);
        month.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        return month;
    }

    /**
     * Returns a new Calendar set to the YEAR, MONTH and DAY_OF_MONTH fields only, of the cal parameter.
     * @see #getYear
     *
     * @param cal Calendar to extract Date field from
     * @return Calendar with only the YEAR, MONTH and DAY_OF_MONTH field set
     */
    public final static Calendar getDay(final Calendar cal) {
        final Calendar day = getMonth(cal);
        // Calendar.DATE is the same field as DAY_OF_MONTH.
        day.set(Calendar.DATE, cal.get(Calendar.DATE));
        return day;
    }

    /**
     * Returns a new Calendar set to the YEAR, MONTH and DAY_OF_MONTH fields only, of the current date.
     * @see #getDay
     *
     * @return Calendar with only the YEAR, MONTH and DAY_OF_MONTH field set for Today
     */
    public final static Calendar getToday() {
        // "Today" is taken in the default time zone and locale.
        final Calendar cal = Calendar.getInstance();
        return getDay(cal);
    }

    /**
     * Simple function to subtract one day from a Calendar, and return with only the day so that they
     * can safely be compared.
     *
     * @param cal Calendar to get previous day date from
     * @return Calendar with only the YEAR, MONTH and DAY_OF_MONTH field set for yesterday's date
     */
    public final static Calendar getPreviousDay(final Calendar cal) {
        final Calendar day = getDay(cal);
        // Working on the day-only value keeps the result at 00:00. add() moves across month and
        // year ends, for example from March 1 back to the last day of February.
        day.add(Calendar.DAY_OF_YEAR, -1);
        return day;
    }

    /**
     * Simple function to subtract one day from the current date, and return with only the day so that they
     * can safely be compared.
     * @see #getPreviousDay
     *
     * @return Calendar with only the YEAR, MONTH and DAY_OF_MONTH field set for yesterday
     */
    public final static Calendar getYesterday() {
        final Calendar cal = Calendar.getInstance();
        return getPreviousDay(cal);
    }

    /**
     * Simple function to add one day to a Calendar, and return with only the day so that they
     * can safely be compared.
     *
     * @param cal Calendar to get next day date from
     * @return Calendar with only the YEAR, MONTH and DAY_OF_MONTH field set for tomorrow's date
     */
    public final static Calendar getNextDay(final Calendar cal) {
        final Calendar day = getDay(cal);
        day.add(Calendar.DAY_OF_YEAR, 1);
        return day;
    }

    /**
     * Simple function to add one day to the current date, and return with only the day so that they
     * can safely be compared.
     * @see #getNextDay
     *
     * @return Calendar with only the YEAR, MONTH and DAY_OF_MONTH field set for tomorrow
     */
    public final static Calendar getTomorrow() {
        final Calendar cal = Calendar.getInstance();
        return getNextDay(cal);
    }

    /**
     * Utility function to check whether a <code>Calendar</code> constant represents a time field.
     * @param calendarField Calendar field to check
     * @return true if a time field, false if not
     */
    public final static boolean isTimeField(final int calendarField) {
        // Any constant not listed, such as ERA, AM_PM or ZONE_OFFSET, falls through to the default
        // and counts as a time field.
        switch (calendarField) {
            case Calendar.YEAR:
            case Calendar.DAY_OF_YEAR:
            case Calendar.DAY_OF_WEEK_IN_MONTH:
            case Calendar.MONTH:
            case Calendar.DAY_OF_MONTH:
            case Calendar.WEEK_OF_MONTH:
            case Calendar.DAY_OF_WEEK:
            case Calendar.WEEK_OF_YEAR:
                return false;

            case Calendar.HOUR:
            case Calendar.HOUR_OF_DAY:
            case Calendar.MINUTE:
            case Calendar.SECOND:
            case Calendar.MILLISECOND:
            default:
                return true;
        }
    }

    /**
     * Given a Calendar object, it returns the specified "same time" (i.e. same local date and
     * hour/minutes/second) in another time zone, or null if oldCal is null.  The date and time
     * fields of oldCal are copied into a new Calendar of the given zone.
     *
     * @param oldCal Calendar to adjust
     * @param newZone Timezone to create new Calendar in
     * @param locale Locale to create new Calendar in
     * @return New Calendar with the same date and time fields, but a different time zone, or null
     */
    public final static Calendar getSameTimeInOtherZone(final Calendar oldCal, final TimeZone newZone, final Locale locale) {
        if (oldCal == null) {
            return null;
        }

        final Calendar newCal;
        // A null zone gives the default zone and locale. A locale passed without a zone is
        // ignored.
        if (newZone != null) {
            if (locale != null) {
                newCal = Calendar.getInstance(newZone, locale);
            } else {
                newCal = Calendar.getInstance(newZone);
            }
        } else {
            newCal = Calendar.getInstance();
        }
        // Clearing drops the current time that getInstance filled in, so only the copied fields
        // are set. The result is usually a different instant, unless both zones share the same
        // offset.
        newCal.clear();
        // The fields are read from oldCal in its own zone. This keeps the wall-clock values, not
        // the instant.
        newCal.set(Calendar.YEAR, oldCal.get(Calendar.YEAR));
        newCal.set(Calendar.MONTH, oldCal.get(Calendar.MONTH));
        newCal.set(Calendar.DATE, oldCal.get(Calendar.DATE));
        newCal.set(Calendar.HOUR_OF_DAY, oldCal.get(Calendar.HOUR_OF_DAY));
        newCal.set(Calendar.MINUTE, oldCal.get(Calendar.MINUTE));
        newCal.set(Calendar.SECOND, oldCal.get(Calendar.SECOND));
        newCal.set(Calendar.MILLISECOND, oldCal.get(Calendar.MILLISECOND));

        return newCal;
    }
}
