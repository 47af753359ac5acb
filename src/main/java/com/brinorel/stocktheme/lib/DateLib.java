/*
 * Formats, shifts and compares dates as strings, mostly in the yyyy-MM-dd, yyyy-MM and yyyy-MM-dd
 * HH:mm:ss shapes, using the device's default time zone. Methods that parse or format build their
 * own SimpleDateFormat on each call, and the singleton keeps no state. Parsing failures are caught
 * and turned into a fallback such as 0, false or the unchanged input. Weekday logic runs through
 * getYoilNum and getYoil, whose Korean day names isBusinessDay and getNextBusinessYmd then
 * compare. A date-picker helper writes the picked date into a TextView in the same yyyy-MM-dd
 * shape the other methods parse.
 */
package com.brinorel.stocktheme.lib;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class DateLib {

    private final String TAG = getClass().getSimpleName();

    private static final DateLib ourInstance = new DateLib();

    public static DateLib getInstance() {
        return ourInstance;
    }

    private DateLib() {
    }

    /**
     * Gets the current hour, 0 to 23, by formatting with "HH" and parsing the text back; the catch
     * only leaves the default 0.
     */
    public int getHour() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH", Locale.KOREA);
        String strHour = dateFormat.format(new Date());
        int hour = 0;
        try {
            hour = Integer.parseInt(strHour);
        } catch (Exception e) {
        }
        return hour;
    }

    /**
     * Uses the same approach as getHour to get the current minute, 0 to 59.
     */
    public int getMinutes() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm", Locale.KOREA);
        String strHour = dateFormat.format(new Date());
        int hour = 0;
        try {
            hour = Integer.parseInt(strHour);
        } catch (Exception e) {
        }
        return hour;
    }

    public String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        String today = dateFormat.format(new Date());
        return today;
    }

    public String getToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        String today = dateFormat.format(new Date());
        return today;
    }

    /**
     * Returns the current moment as 14 digits with no separators: four for the year, then two each
     * for month, day, hour, minute and second.
     */
    public String getToday14() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        String today = dateFormat.format(new Date());
        return today;
    }

    public String getYearMonthDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String today = dateFormat.format(new Date());
        return today;
    }

    /**
     * "M" and "d" drop leading zeros, so a single-digit month or day comes out as one digit and
     * will not match strings from getYearMonthDay.
     */
    public String getYearMonthDayShort() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.KOREA);
        String today = dateFormat.format(new Date());
        return today;
    }

    public String getCheckDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA);
        String checkDate = dateFormat.format(new Date());
        return checkDate;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK for a yyyy-MM-dd string, 1 for Sunday through 7 for Saturday,
     * or 0 when parsing fails.
     */
    private int getYoilNum(String ymd) {
        int rtn = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            Date nDate = sdf.parse(ymd);
            Calendar cal = Calendar.getInstance();
            cal.setTime(nDate);
            rtn = cal.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
        }
        return rtn;
    }

    /**
     * Maps the day number to a one-character Korean weekday name, Sunday for 1 through Saturday
     * for 7. The 0 from a failed parse matches no case and yields an empty string.
     */
    public String getYoil(String ymd) {
        String yoil = "";
        switch(getYoilNum(ymd)) {
            case 1:
                yoil = "일";
                break;
            case 2:
                yoil = "월";
                break;
            case 3:
                yoil = "화";
                break;
            case 4:
                yoil = "수";
                break;
            case 5:
                yoil = "목";
                break;
            case 6:
                yoil = "금";
                break;
            case 7:
                yoil = "토";
                break;
        }
        return yoil;
    }

    /**
     * Checks today's weekday. Only Saturday and Sunday count as non-business days; no holiday
     * calendar is consulted.
     */
    public boolean isBusinessDay() {
        String yoil = DateLib.getInstance().getYoil(DateLib.getInstance().getYearMonthDay());
        if (yoil.equals("토") || yoil.equals("일")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Takes a weekday name as returned by getYoil. Anything other than the Saturday or Sunday
     * name, including an empty string, counts as a business day. yoil must not be null, since
     * equals is called on it.
     */
    public boolean isBusinessDay(String yoil) {
        if (yoil.equals("토") || yoil.equals("일")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Counts back preDay calendar days from now; a negative value moves forward instead.
     */
    public String getYearMonthDayPre(int preDay) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -preDay);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String preDate = dateFormat.format(cal.getTime());
        return preDate;
    }

    public String getYearMonthDayAft(int afterDay) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, afterDay);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String preDate = dateFormat.format(cal.getTime());
        return preDate;
    }

    /**
     * Parses strYmd, steps back preDay days and reformats the result, with Calendar.add carrying
     * across month and year boundaries. If strYmd cannot be parsed, it is returned unchanged.
     */
    public String getYearMonthDayPre(String strYmd, int preDay) {
        String preDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            Date nDate = sdf.parse(strYmd);
            Calendar cal = Calendar.getInstance();
            cal.setTime(nDate);
            cal.add(Calendar.DATE, -preDay);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            preDate = dateFormat.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            preDate = strYmd;
        }
        return preDate;
    }

    public String getYearMonthDayAft(String strYmd, int afterDay) {
        String afterDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            Date nDate = sdf.parse(strYmd);
            Calendar cal = Calendar.getInstance();
            cal.setTime(nDate);
            cal.add(Calendar.DATE, afterDay);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            afterDate = dateFormat.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            afterDate = strYmd;
        }
        return afterDate;
    }

    /**
     * Calendar.add on MONTH clamps the day to the target month's length, so the 31st plus one
     * month into a 30-day month gives the 30th.
     */
    public String getYearMonthDayAftMonth() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String preDate = dateFormat.format(cal.getTime());
        return preDate;
    }

    /**
     * A Saturday moves two days ahead and a Sunday one day, so both land on the following Monday.
     * Weekdays and unparseable input come back unchanged, because getYoil returns a name or an
     * empty string that matches neither branch.
     */
    public String getNextBusinessYmd(String nowYmd) {
        String rtnYmd = nowYmd;
        String yoil = DateLib.getInstance().getYoil(nowYmd);
        if (yoil.equals("토")) {
            rtnYmd = DateLib.getInstance().getYearMonthDayAft(nowYmd, 2);
        } else if (yoil.equals("일")) {
            rtnYmd = DateLib.getInstance().getYearMonthDayAft(nowYmd, 1);
        }
        return rtnYmd;
    }

    public String getYearMonth() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
        String today = dateFormat.format(new Date());
        return today;
    }

    /**
     * Wraps the year and month numbers in Korean year and month suffixes.
     */
    public String getYearMonthStr() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년 MM월", Locale.KOREA);
        String today = dateFormat.format(new Date());
        return today;
    }

    public String getMonth() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM", Locale.KOREA);
        String today = dateFormat.format(new Date());
        return today;
    }

    public String getYearMonthPre() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
        String preDate = dateFormat.format(cal.getTime());
        return preDate;
    }

    public String getYearMonthPreStr() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년 MM월", Locale.KOREA);
        String preDate = dateFormat.format(cal.getTime());
        return preDate;
    }

    /**
     * A yyyy-MM string parses as the first of that month, so stepping back one month never needs
     * day clamping. Unparseable input is returned as is.
     */
    public String getYearMonthPre(String strYearMonth) {
        String preDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
            Date nDate = sdf.parse(strYearMonth);
            Calendar cal = Calendar.getInstance();
            cal.setTime(nDate);
            cal.add(Calendar.MONTH, -1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
            preDate = dateFormat.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            preDate = strYearMonth;
        }
        return preDate;
    }

    /**
     * Mirrors getYearMonthPre but moves one month forward, so a December value rolls into January
     * of the next year.
     */
    public String getYearMonthAft(String strYearMonth) {
        String afterDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
            Date nDate = sdf.parse(strYearMonth);
            Calendar cal = Calendar.getInstance();
            cal.setTime(nDate);
            cal.add(Calendar.MONTH, 1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
            afterDate = dateFormat.format(cal.getTime());
        } catch (ParseException e) {
            afterDate = strYearMonth;
        }
        return afterDate;
    }

    public String getYear() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        String today = dateFormat.format(new Date());
        return today;
    }

    public String getYearPre() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        String preDate = dateFormat.format(cal.getTime());
        return preDate;
    }

    /**
     * Gives the same result as getYearMonthDayAft(int), counting calendar days from now.
     */
    public String getAfterDate(int afterDate) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, afterDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String today = dateFormat.format(cal.getTime());
        return today;
    }

    /**
     * Adds minutes to a yyyy-MM-dd HH:mm:ss string and carries into hours and days, so 23:50:00
     * plus 15 minutes gives 00:05:00 on the next day. If the input does not parse, it is returned
     * unchanged.
     */
    public String getAfterMinutesDate(String strDateTime, int afterMinutes) {
        String afterDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            Date nDate = sdf.parse(strDateTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(nDate);
            cal.add(Calendar.MINUTE, afterMinutes);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            afterDate = dateFormat.format(cal.getTime());
        } catch (ParseException e) {
            afterDate = strDateTime;
        }
        return afterDate;
    }

    /**
     * Chooses the starting day in one of three ways: blank input starts from now, a date before
     * today starts from today, and anything else starts from the given date. The chosen day is
     * then moved afterMonth months, with Calendar clamping the day to the target month's length.
     */
    public String getAfterMonthYmd(String beginYmd, int afterMonth) {
        String preDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            Date nDate;
            Calendar cal;
            if (StringUtils.isBlank(beginYmd)) {
                MyLog.d("*************** 1");
                cal = Calendar.getInstance();
            } else if (isSmallerToday(beginYmd)) {
                MyLog.d("*************** 2");
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                // Round-tripping today's formatted string drops the time of day, so the
                // calculation starts at midnight.
                nDate = sdf.parse(DateLib.getInstance().getYearMonthDay());
                cal = Calendar.getInstance();
                cal.setTime(nDate);
            } else {
                MyLog.d("*************** 3");
                nDate = sdf.parse(beginYmd);
                cal = Calendar.getInstance();
                cal.setTime(nDate);
            }
            cal.add(Calendar.MONTH, afterMonth);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            preDate = dateFormat.format(cal.getTime());

        } catch (ParseException e) {
            // Only a parse failure reaches here, and it returns the input as given.
            preDate = beginYmd;
        }
        return preDate;
    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss string into Korean year, month and day text and drops the
     * time. Input that does not parse is returned unchanged.
     */
    public String getKoreanDate10(String strDateTime) {
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA);
        try {
            Date date = inFormat.parse(strDateTime);
            String outStr = outFormat.format(date);
            return outStr;
        } catch (ParseException e) {
            e.printStackTrace();
            return strDateTime;
        }
    }

    /**
     * diffDay(ymd, today) is positive only when ymd is at least one whole day before today. Today,
     * future dates and any unparseable ymd, whose difference stays 0, all give false.
     */
    public boolean isSmallerToday(String ymd) {
        boolean rtn = false;
        long diff = diffDay(ymd, getYearMonthDay());
        if (diff > 0) {
            rtn = true;
        } else {
            rtn = false;
        }
        return rtn;
    }

    public long diffDay(String beginYmd, String endYmd) {
        long diffDay = 0;
        try {
            DateFormat strFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date beginDate = strFormat.parse(beginYmd);
            Date endDate = strFormat.parse(endYmd);

            // Both dates parse as midnight, so dividing the millisecond gap by 86,400,000 gives
            // whole days; a gap of 172,800,000 ms gives 2. A later begin date gives a negative
            // count, and any parse failure leaves 0.
            long diff = endDate.getTime() - beginDate.getTime();
            diffDay = diff / (24*60*60*1000);

        } catch (Exception e) {
        }
        return diffDay;
    }

    /**
     * Works like diffDay at minute resolution. Leftover seconds are truncated, so a 90-second gap
     * gives 1.
     */
    public long diffMinutes(String beginDateTime, String endDateTime) {
        long diffMin = 0;
        try {
            DateFormat strFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date beginDate = strFormat.parse(beginDateTime);
            Date endDate = strFormat.parse(endDateTime);
            long diff = endDate.getTime() - beginDate.getTime();
            diffMin = diff / (60*1000);

        } catch (Exception e) {
        }
        return diffMin;
    }

    /**
     * Both ends are inclusive, so a curDate equal to either bound counts as inside. Any parse
     * error or null input is caught and gives false.
     */
    public boolean isBetweenDate(String strBeginDate, String strEndDate, String strCurDate) {
        Date beginDate = null;
        Date endDate = null;
        Date curDate = null;
        boolean bRtn = false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            beginDate = simpleDateFormat.parse(strBeginDate);
            endDate = simpleDateFormat.parse(strEndDate);
            curDate = simpleDateFormat.parse(strCurDate);

            MyLog.d("TAG", "beginDate " + beginDate + " " + beginDate.getTime());
            MyLog.d("TAG", "endDate " + endDate + " " + endDate.getTime());
            MyLog.d("TAG", "curDate " + curDate + " " + curDate.getTime());

            if (beginDate.getTime() <= curDate.getTime()
                    && curDate.getTime() <= endDate.getTime()) {
                bRtn = true;
            }

        } catch (Exception e) {
            bRtn = false;
            e.printStackTrace();
        }
        return bRtn;
    }

    // 해당 날짜가 23:59:59초 이전이면 true를 리턴한다.
    public boolean isInDate(String endDateStr) {
        // Blank input returns false before any parsing is attempted.
        if (StringUtils.isBlank(endDateStr)) {
            return false;
        }
        Date endDate = null;
        Date curDate = null;
        boolean bRtn = false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            Calendar calendar = Calendar.getInstance();
            curDate = calendar.getTime();
            // The appended time means the input must be a bare yyyy-MM-dd. Anything that then
            // fails to parse falls into the catch and gives false.
            endDate = simpleDateFormat.parse(endDateStr + " 23:59:59");
            MyLog.d("TAG", "=======curDate " + curDate + " " + curDate.getTime());
            MyLog.d("TAG", "=======endDate " + endDate + " " + endDate.getTime());

            if (curDate.getTime() <= endDate.getTime()) {
                bRtn = true;
                MyLog.d("TAG", "=======TRUE");
            } else {
                bRtn = false;
                MyLog.d("TAG", "=======FALSE");
            }

        } catch (Exception e) {
            bRtn = false;
            e.printStackTrace();
        }
        return bRtn;
    }

    /**
     * Counts the birth year itself as age 1, so the result is current year minus birth year plus
     * 1; someone born ten years before the current year gets 11. Only the first four characters
     * are read, and shorter or non-numeric input gives 0.
     */
    public int getAge(String birthYmd) {
        String strCurrent = getYear();
        String strBirth = "";
        if (birthYmd != null && birthYmd.length() >= 4) {
            strBirth = birthYmd.substring(0, 4);
        }
        int intCurrent = 0;
        int intBirth = 0;
        int age = 0;
        try {
            intBirth = Integer.parseInt(strBirth);
            intCurrent = Integer.parseInt(strCurrent);
            age = intCurrent - intBirth + 1;
        } catch (Exception e) {
            age = 0;
        }
        return age;
    }

    /**
     * Opens a date picker preset to today and writes the chosen date into tv when the user
     * confirms.
     */
    public void showYmdDialog(final Context context, final TextView tv) {
        Calendar cal = Calendar.getInstance() ;
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int date) {
                // DatePicker months are zero-based, hence the +1. Month and day are zero-padded to
                // match yyyy-MM-dd, so month 0 with day 5 becomes "-01-05".
                String strMonth = "" + (month + 1);
                String strDate = "" + date;
                if ((month+1) < 10) {
                    strMonth = "0" + (month+1);
                }
                if (date < 10) {
                    strDate = "0" + date;
                }
                String ymd = year + "-" + strMonth + "-" + strDate;
                tv.setText(ymd);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

}
