/*
 * Turns a reminder request into a stored Memo. addMemo checks the time and title, then sends
 * requests that have a period type to buildPeriodicMemo and all others to buildDateMemo. Each
 * builder fills a Memo from the parsed time, works out its reminder time, and passes it to
 * saveMemo, which inserts it through MemoDao and sets the returned id. Invalid input, an expired
 * date, an unparseable time, a reminder time that is not positive, an unknown period type or any
 * exception all end in null. Exceptions are reported as a page-tracking event that carries the
 * stack trace.
 */
package com.britezo.common;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.app.Memo;
import com.britezo.database.MemoDao;
import com.britezo.util.CalendarUtils;
import com.britezo.util.CommonUtil;
import com.britezo.util.DateUtils;
import com.britezo.util.StringUtils;

import java.util.Calendar;

/**
 * 备忘管理
 */
public class MemoManager {
    private static MemoManager instance = null;
    
    /**
     * 私有构造函数
     */
    private MemoManager() {

    }

    /**
     * 获取备忘管理实例
     * @return 备忘管理
     */
    public static MemoManager getInstance() {
        // Lazily creates the single instance. The second null check inside the class lock stops
        // two threads that both passed the first check from creating two instances.
        if (instance == null) {
            synchronized (MemoManager.class) {
                if (instance == null) {
                    instance = new MemoManager();
                }
            }
        }
        
        return instance;
    }
    
    
 
    /**
     * 添加备忘记录
     * @param memo_time 备忘时间
     * @param memo_text 备忘文本
     * @param memo_title 备忘标题
     * @param memo_period_type 备忘周期类型
     * @param memo_period_value 备忘周期时间
     * @return 记录
     */
    public static Memo addMemo(String memo_time, String memo_text, String memo_title, String memo_period_type, String memo_period_value) {
        Memo memo = null;
        
        // Both time and title must be non-empty. Otherwise null is returned and nothing is parsed
        // or stored.
        if (StringUtils.isNotEmpty(memo_time) && 
        		StringUtils.isNotEmpty(memo_title)) {
        	
        	// Any non-empty period type, even an unknown one, takes the periodic path.
        	if (StringUtils.isNotEmpty(memo_period_type)) {
                // 周期备忘
                memo = buildPeriodicMemo(memo_time, memo_text, memo_title, memo_period_type, memo_period_value);
            } else {
                // 特定日程备忘
                memo = buildDateMemo(memo_time, memo_title);
            }            
        }
        
        return memo;
    }
    
    /**
     * 保存备忘记录
     * @param memo 记录
     * @return 记录
     */
    private static Memo saveMemo(Memo memo) {
        Memo return_memo = null;
        
        // A null memo passes straight through as null, so both builders call this without checking
        // first.
        if (memo != null) {
            try {
                MemoDao dao_memo = new MemoDao(VoiceApplication.getInstance());
                // The value returned by insert becomes the memo's id on the same object that is
                // returned.
                memo.id = dao_memo.insert(memo);
                return_memo = memo;
            } catch (Exception e) {
                AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MemoMgr", CommonUtil.stackTraceToString(e));
            }
        }
        
        return return_memo;
    }
    
    /**
     * 构建特定日程备忘记录
     * @param memo_time 备忘时间
     * @param memo_title 备忘标题
     * @return 记录
     */
    private static Memo buildDateMemo(String memo_time, String memo_title) {
        Memo memo = null;
        try {
            // An expired date-time is rejected first, so the method returns null without parsing
            // or saving.
            if (!CalendarUtils.isExpired(memo_time)) {
                // 特定时间备忘录
                if (StringUtils.isNotEmpty(memo_time) && StringUtils.isNotEmpty(memo_title)) {
                    Calendar memo_calendar = CalendarUtils.parseDateTime(memo_time);
                    // When parsing yields null, memo stays null and the saveMemo call below also
                    // returns null.
                    if (memo_calendar != null) {
                        memo = new Memo();
                        memo.year = memo_calendar.get(Calendar.YEAR);
                        // Calendar months count from zero, so a March date reads 2 here and is
                        // stored as 3.
                        memo.month = memo_calendar.get(Calendar.MONTH) + 1;
                        memo.day = memo_calendar.get(Calendar.DAY_OF_MONTH);
                        memo.hour = memo_calendar.get(Calendar.HOUR_OF_DAY);
                        memo.minute = memo_calendar.get(Calendar.MINUTE);
                        memo.time = memo_time;
                        memo.remindTime = CalendarUtils.toMillis(memo.time);
                        // Empty period fields mark a one-off memo, as opposed to the periodic ones
                        // built below.
                        memo.periodType = "";
                        memo.periodValue = "";
                        memo.status = 1;
                        memo.title = memo_title;
                        memo.timeText = CalendarUtils.formatDate(memo) + " " + CalendarUtils.formatTime(memo);
                    }                    
                }
                
                // Reached even when no memo was built, relying on saveMemo to turn null into null.
                memo = saveMemo(memo);
            }
        } catch (Exception e) {
            // Parse, format or time-calculation failures all end here and yield null.
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MemoMgr", CommonUtil.stackTraceToString(e));
            memo = null;
        }
        
        return memo;
    }
    
    /**
     * 构建周期备忘记录
     * @param memo_time 备忘时间
     * @param memo_text 备忘文本
     * @param memo_title 备忘标题
     * @param memo_period_type 备忘周期类型
     * @param memo_period_value 备忘周期时间
     * @return 记录
     */
    private static Memo buildPeriodicMemo(String memo_time, String memo_text, String memo_title, String memo_period_type, String memo_period_value) {
        Memo memo = null;
        try {
            // 周期性备忘录
            if (StringUtils.isNotEmpty(memo_period_type)) {
                if (StringUtils.isNotEmpty(memo_time) && StringUtils.isNotEmpty(memo_title)) {
                    if (StringUtils.isNotEmpty(memo_period_type)) {
                        // Only a time of day is parsed here, unlike the full date-time parsed for
                        // one-off memos.
                        Calendar memo_calendar = CalendarUtils.parseTime(memo_time);
                        if (memo_calendar != null) {
                            String new_memo_text = "";
                            long remind_time = 0L;
                            Log.d("MemoMgr", "The memo_period_type is " + memo_period_type);
                            Log.d("MemoMgr", "The isGreaterThanNowTime memo_time is " + memo_time);
                            memo = new Memo();
                            // Only hour and minute are taken from the parse. Year, month and day
                            // are left unset for periodic memos.
                            memo.hour = memo_calendar.get(Calendar.HOUR_OF_DAY);
                            memo.minute = memo_calendar.get(Calendar.MINUTE);
                            
                            if (StringUtils.isNotEmpty(memo_period_type)) {
                                // For daily memos, a time still ahead of now per
                                // isGreaterThanNowTime reminds today, otherwise tomorrow. For
                                // example, 08:00 requested at 09:00 gets tomorrow's 08:00.
                                if ("day".equals(memo_period_type)) {
                                    memo.repeatType = 1;
                                    boolean p_flag = CalendarUtils.isGreaterThanNowTime(memo_time);
                                    Log.d("MemoMgr", "The isGreaterThanNowTime flag is " + p_flag);
                                    if (p_flag) {
                                        remind_time = CalendarUtils.todayRemindTime(memo_time);
                                    } else {
                                        remind_time = CalendarUtils.nextDayRemindTime(memo_time);
                                    }
                                    
                                } else if ("week".equals(memo_period_type)) {
                                    // repeatType, repeatValue, hour and minute are already set on
                                    // the memo when nextRemindTime receives it. The same holds in
                                    // the month and year branches.
                                    memo.repeatType = 2;
                                    memo.repeatValue = memo_period_value;
                                    remind_time = CalendarUtils.nextRemindTime(memo);
                                } else if ("month".equals(memo_period_type)) {
                                    memo.repeatType = 3;
                                    memo.repeatValue = memo_period_value;
                                    remind_time = CalendarUtils.nextRemindTime(memo);
                                } else if ("year".equals(memo_period_type)) {
                                    memo.repeatType = 4;
                                    // The yearly repeat value is converted by toYearPeriod, while
                                    // periodValue below keeps the raw input.
                                    memo.repeatValue = CalendarUtils.toYearPeriod(memo_period_value);
                                    remind_time = CalendarUtils.nextRemindTime(memo);
                                }
                                // Every occurrence of the title is removed from the text. For
                                // example, text "call mom at 8" with title "call mom" leaves " at
                                // 8". An empty text leaves the empty string.
                                if (StringUtils.isNotEmpty(memo_text)) {
                                    new_memo_text = memo_text.replace(memo_title, "");
                                }
                            }
                            
                            // An unknown period type leaves remind_time at 0, so the memo is
                            // dropped here, as is any reminder time that is not positive.
                            if (remind_time > 0L) {
                                Log.d("MemoMgr", "The remindTime is " + DateUtils.formatTimestamp(remind_time));
                                memo.time = memo_time;
                                memo.text = new_memo_text;
                                memo.remindTime = remind_time;
                                memo.periodType = memo_period_type;
                                memo.periodValue = memo_period_value;
                                memo.status = 1;
                                memo.title = memo_title;
                                // The repeat text is formatted last, after every period and time
                                // field has been filled.
                                memo.repeatText = CalendarUtils.formatRepeat(memo);
                            } else {
                                memo = null;
                            }                            
                        }
                    }
                }                
                
                // Saves the finished memo, or passes null through when building failed.
                memo = saveMemo(memo);
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MemoMgr", CommonUtil.stackTraceToString(e));
            memo = null;
        }
        
        return memo;
    }
}
