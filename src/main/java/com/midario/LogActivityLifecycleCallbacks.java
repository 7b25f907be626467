/*
 * Turns activity lifecycle callbacks into automatic page events and drives session and upload
 * timing. Open callbacks (create, start, resume) and hide callbacks (pause, save state, stop,
 * destroy) go through setEventPoint, which writes an EventLogBean as JSON to the event_log logger
 * unless PolicyUtil excludes it. Hide callbacks record the page and the time, so an open within a
 * second names that page as its source. Start and stop keep activityMap of started activities: the
 * first visible activity opens a new session, and when none is left, ACTION_UPLOAD_MX is broadcast
 * to LogAutoUploadService.
 */
package com.midario;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midario.utils.PolicyUtil;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned only by the private constructor, so getInstance must run before any callback logs.
     */
    protected static Logger eventLogger = null;
    private static final String CLASS_NAME = "com.midario.LogActivityLifecycleCallbacks";
    String mFromPage = "";//上一个页面名称
    /**
     * Starts at construction time, so an open within a second of construction gets the empty
     * initial mFromPage as its source.
     */
    long mHidenTime = System.currentTimeMillis();//页面隐藏时间
    static final int PAGE_FROM_TIME_LIMITE = 1000;//页面来源时间阈限

    private static LogActivityLifecycleCallbacks instance = null;

    private static String PROCESS_NAME = "";

    /**
     * The Context is used only by the first call, so the process name comes from that first
     * caller.
     */
    public static LogActivityLifecycleCallbacks getInstance(Context context) {
        if (instance == null) {
            synchronized (LogActivityLifecycleCallbacks.class) {
                if (instance == null) {
                    instance = new LogActivityLifecycleCallbacks(context);
                }
            }
        }
        return instance;
    }


    private LogActivityLifecycleCallbacks(Context context) {
        PROCESS_NAME = DeviceUtils.getProcessName(context);
        eventLogger = LoggerFactory.getLogger("event_log");
    }

    /**
     * Every callback goes through here. Throwable is caught so that a failing filter, serializer
     * or logger never reaches the activity lifecycle.
     */
    private void setEventPoint(String from, String page, String methodname, String event) {
        try {
            EventLogBean eventLogBean = new EventLogBean();
            eventLogBean.type = "auto";
            eventLogBean.page = page;
            eventLogBean.className = CLASS_NAME;
            eventLogBean.event = event;
            eventLogBean.methodname = methodname;
            eventLogBean.pageFrom = from;
            eventLogBean.process = PROCESS_NAME;
            //过滤点
            if (!PolicyUtil.inExcludeList(eventLogBean)) {
                String logString = eventLogBean.getGsonStr();
                if (!TextUtils.isEmpty(logString)) {
                    eventLogger.info(logString);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps an activity class name to the started instances of that class. A class's set stays in
     * the map after it is emptied, so the counts below add up set sizes rather than keys.
     */
    private Map<String, Set<Activity>> activityMap = new ConcurrentHashMap<>();

    /**
     * True between the stop of an activity recreated for a configuration change and the next
     * start, so that the brief gap is neither a background nor a new session.
     */
    private boolean mChangingConfig = false;

    private void updateSession() {
        if (activityMap == null || activityMap.size() == 0) return;
        Collection<Set<Activity>> collection = activityMap.values();
        if (collection == null || collection.size() == 0) return;
        // Called from onActivityStarted after the add, so a count of exactly one means the app
        // just went from no started activity to one. Counting stops past one because only the
        // value one matters.
        int count = 0;//记录当前展示的Activity数量
        for (Set<Activity> set : collection) {
            if (set == null) continue;
            count += set.size();
            if (count > 1) break;
        }
        if (count == 1) {//SESSION从无到有
            // The session id is the start time in milliseconds. The log check runs when the saved
            // log_check_time is over an hour away in either direction; the default 0 gives a gap
            // of the whole epoch time and so always triggers it.
            CommonValues.session = "" + System.currentTimeMillis();
            String lastTime = SaveDataUtil.getString("log_check_time", "0");
            long iLast = ConvertUtils.parseLongOrDefault(lastTime, 0L);
            long gap = Math.abs(System.currentTimeMillis() - iLast);
            if (gap > 1000 * 60 * 60) {//距上次检查超过1小时
                LogBackUtil.checkLogUpdate(BaseApplication.getInstance(), SaveDataUtil.getString("partyid", ""), SaveDataUtil.getString("app_stoken", ""));
            }
        }
    }

    private void uploadLog() {
        if (activityMap == null || activityMap.size() == 0) return;
        Collection<Set<Activity>> collection = activityMap.values();
        if (collection == null || collection.size() == 0) return;
        // Called after the stopped activity was removed. The loop exits at the first started
        // activity, so the broadcast goes out only when every set is empty.
        int count = 0;//记录当前展示的Activity数量
        for (Set<Activity> set : collection) {
            if (set == null) continue;
            count += set.size();
            if (count > 0) break;
        }
        if (count == 0) {//APP切入后台
            BaseApplication.getInstance().sendBroadcast(new Intent(LogAutoUploadService.ACTION_UPLOAD_MX));
        }
    }


    /*获取Activity*/
    @NonNull
    private Set<Activity> getActivitySet(@NonNull Activity activity) {
        return getActivitySet(activity.getClass());
    }

    @NonNull
    public Set<Activity> getActivitySet(@NonNull Class<?> clazz) {
        return getActivitySet(clazz.getName());
    }

    @NonNull
    public Set<Activity> getActivitySet(String className) {
        // A class seen for the first time gets a new empty copy-on-write set stored for it, so
        // callers always receive a non-null set to add to or remove from.
        Set<Activity> rv = activityMap.get(className);
        if (rv == null) {
            rv = new CopyOnWriteArraySet<>();
            activityMap.put(className, rv);
        }
        return rv;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String pageName = activity.getClass().getName();
        String from = "";
        // Example: page A paused at time t and this activity created at t+400 ms gives pageFrom A;
        // at t+1500 ms pageFrom stays empty.
        if (System.currentTimeMillis() - this.mHidenTime < PAGE_FROM_TIME_LIMITE) {
            from = this.mFromPage;
        }

        setEventPoint(from, pageName, "onCreate", "openpage");


    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String pageName = activity.getClass().getName();
        mHidenTime = System.currentTimeMillis();
        mFromPage = pageName;
        setEventPoint("", pageName, "onDestroy", "hidenpage");

    }

    @Override
    public void onActivityPaused(Activity activity) {
        String pageName = activity.getClass().getName();
        mHidenTime = System.currentTimeMillis();
        mFromPage = pageName;
        setEventPoint("", pageName, "onPause", "hidenpage");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        String pageName = activity.getClass().getName();
        String from = "";
        if (System.currentTimeMillis() - this.mHidenTime < 1000) {//1秒内从其他页面跳到当前页面
            from = this.mFromPage;
        }

        setEventPoint(from, pageName, "onResume", "openpage");


    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        String pageName = activity.getClass().getName();
        mHidenTime = System.currentTimeMillis();
        mFromPage = pageName;
        setEventPoint("", pageName, "onSaveInstanceState", "hidenpage");

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The add comes before updateSession so that the new activity is counted. The flag is
        // cleared on every start, so only the first start after a configuration-change stop skips
        // the session check.
        getActivitySet(activity).add(activity);
        if (!mChangingConfig) {
            updateSession();
        }
        mChangingConfig = false;
        String pageName = activity.getClass().getName();
        String from = "";
        if (System.currentTimeMillis() - this.mHidenTime < PAGE_FROM_TIME_LIMITE) {
            from = this.mFromPage;
        }

        setEventPoint(from, pageName, "onStart", "openpage");


    }

    @Override
    public void onActivityStopped(Activity activity) {
        getActivitySet(activity).remove(activity);
        // Read after the remove: the recreated activity is already out of its set, so without this
        // flag the count would reach zero and trigger an upload.
        mChangingConfig = activity.isChangingConfigurations();
        String pageName = activity.getClass().getName();
        mHidenTime = System.currentTimeMillis();
        mFromPage = pageName;
        setEventPoint("", pageName, "onStop", "hidenpage");

        if (!mChangingConfig) {
            uploadLog();
        }

    }
}
