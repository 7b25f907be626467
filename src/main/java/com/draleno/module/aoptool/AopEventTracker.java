/*
 * Records UI events captured by AspectJ advice and hands them to a background thread that writes
 * each bean's getGsonStr() string to the "event_log" logger. Each handler checks that the join
 * point's target is the expected listener, adapter or Fragment type, reads the view and position
 * from fixed argument slots, and fills an EventLogBean with view id, view path, position, process
 * name and page name. Beans pass PolicyUtil's exclude check (logPageSlide skips it) and then go
 * onto one shared unbounded queue, which a thread started in the static initializer drains.
 * logMethodCall is separate: it writes straight to XIAOMILOG on the calling thread. Process name,
 * cached view paths, the last click time and a weak page reference are static state shared by
 * every instance.
 */
package com.draleno.module.aoptool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.midario.EventLogBean;
import com.midario.utils.PolicyUtil;
import com.draleno.module.common.base.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.aspectj.lang.JoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AopEventTracker {
    private static Logger eventLogger = LoggerFactory.getLogger("event_log");
    private static Logger aopLogger = LoggerFactory.getLogger("AOPLOG");
    private static Logger xiaomiLogger = LoggerFactory.getLogger("XIAOMILOG");
    /**
     * Cached by getProcessName; it stays null or empty until a lookup finds a matching process, so
     * the lookup repeats on each call until then.
     */
    private static String processName = null;
    /**
     * Keyed weakly by View so entries disappear once a view is collected; a view's path is
     * computed once and reused afterwards, even if the view is later moved in the hierarchy.
     */
    private final static Map<View, String> viewPathCache = new WeakHashMap<View, String>();
    /**
     * Unbounded, so add never blocks the thread running a handler; the consumer thread in the
     * static initializer is the only reader here.
     */
    private static final LinkedBlockingQueue<EventLogBean> eventQueue = new LinkedBlockingQueue<EventLogBean>();
    /**
     * Held through a WeakReference so storing a page here does not keep it alive; it is only set
     * and read through setPageRef and getPageRef.
     */
    private static WeakReference<Object> pageRef = null;
    /**
     * Moved forward only when isFastClick accepts a click; it is public, so other code can reset
     * it.
     */
    public static long lastClickTime = 0;

    static {
        // Started once when the class is initialized and loops for the life of the process,
        // blocking in take() until a bean arrives.
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    // The catch sits inside the loop so a bean that fails to serialize or log is
                    // skipped and later beans are still drained.
                    try {
                        EventLogBean logBean = eventQueue.take();
                        printLog(logBean.getGsonStr());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }.start();
    }

    /**
     * Returns a new instance on every call; this works because handlers keep no per-instance state
     * and all shared data is static.
     */
    public static AopEventTracker getInstance() {
        return new AopEventTracker();
    }

    /**
     * For a static join point getTarget() is null; the resulting exception is caught as Throwable
     * and printed, so nothing is logged.
     */
    public void logMethodCall(JoinPoint joinPoint) {
        try {
            String method = joinPoint.getSignature().getName();
            String className = joinPoint.getTarget().getClass().getName();
            Object[] args = joinPoint.getArgs();
            xiaomiLogger.info("method = {},className={},args={}", method, className, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void logEmpty(JoinPoint joinPoint) {

    }

    /**
     * Takes the position from args[0] and the view from args[2]; when args is null or empty, only
     * class, method, type and event are filled in before queuing.
     */
    public void logItemExposure(JoinPoint joinPoint) {
        try {
            // Join points whose joinPoint.getTarget() is not an adapter are ignored. The same guard
            // pattern is used by every handler below.
            if (joinPoint.getTarget() instanceof ListAdapter) {
                String method = joinPoint.getSignature().getName();
                String className = joinPoint.getTarget().getClass().getName();
                Object[] args = joinPoint.getArgs();
                EventLogBean eventBean = new EventLogBean();
                if (args != null && args.length > 0) {
                    View view = (View) args[2];
                    int position = (int) args[0];
                    String viewId = getViewId(view);
                    String viewPath = getViewPath(view);
                    eventBean.viewId = viewId;
                    eventBean.viewPath = viewPath;
                    eventBean.itemPosition = position;
                    eventBean.process = getProcessName(view.getContext());
                    eventBean.page = getPageName(view);
                }
                eventBean.type = "auto";
                eventBean.event = "exposure";
                eventBean.className = className;
                eventBean.methodname = method;
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void logItemLongClick(JoinPoint joinPoint) {
        try {
            // Follows the onItemLongClick argument order (parent, view, position, id): the view
            // comes from args[1] and the position from args[2].
            if (joinPoint.getTarget() instanceof AdapterView.OnItemLongClickListener) {
                String className = joinPoint.getTarget().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                EventLogBean eventBean = new EventLogBean();
                if (args != null && args.length > 0) {
                    View view = (View) args[1];
                    int position = (int) args[2];
                    String viewId = getViewId(view);
                    String viewPath = getViewPath(view);
                    eventBean.viewClass = view.getClass().getName();
                    eventBean.itemPosition = position;
                    eventBean.viewId = viewId;
                    eventBean.viewPath = viewPath;
                    eventBean.process = getProcessName(view.getContext());
                    eventBean.page = getPageName(view);
                }
                eventBean.className = className;
                eventBean.methodname = method;
                eventBean.type = "auto";
                eventBean.event = "longClick";
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same argument layout as logItemLongClick, but the bean is recorded as event "click".
     */
    public void logItemClick(JoinPoint joinPoint) {
        try {
            if (joinPoint.getTarget() instanceof AdapterView.OnItemClickListener) {
                String className = joinPoint.getTarget().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                EventLogBean eventBean = new EventLogBean();
                if (args != null && args.length > 0) {
                    View view = (View) args[1];
                    int position = (int) args[2];
                    String viewId = getViewId(view);
                    String viewPath = getViewPath(view);
                    eventBean.viewClass = view.getClass().getName();
                    eventBean.itemPosition = position;
                    eventBean.viewId = viewId;
                    eventBean.viewPath = viewPath;
                    eventBean.process = getProcessName(view.getContext());
                    eventBean.page = getPageName(view);
                }
                eventBean.className = className;
                eventBean.methodname = method;
                eventBean.type = "auto";
                eventBean.event = "click";
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The position is fixed at 0 because a plain View long click carries no item index.
     */
    public void logViewLongClick(JoinPoint joinPoint) {
        try {
            if (joinPoint.getTarget() instanceof View.OnLongClickListener) {
                String className = joinPoint.getTarget().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                EventLogBean eventBean = new EventLogBean();
                if (args != null && args.length > 0) {
                    View view = (View) args[0];
                    int position = 0;
                    String viewId = getViewId(view);
                    eventBean.viewClass = view.getClass().getName();
                    String viewPath = getViewPath(view);
                    eventBean.itemPosition = position;
                    eventBean.viewId = viewId;
                    eventBean.viewPath = viewPath;
                    eventBean.process = getProcessName(view.getContext());
                    eventBean.page = getPageName(view);
                }
                eventBean.type = "auto";
                eventBean.event = "longClick";
                eventBean.className = className;
                eventBean.methodname = method;
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A checked change is recorded as event "click" at position 0, with the button taken from
     * args[0].
     */
    public void logCheckedChange(JoinPoint joinPoint) {
        try {
            if (joinPoint.getTarget() instanceof CompoundButton.OnCheckedChangeListener) {
                String className = joinPoint.getTarget().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                EventLogBean eventBean = new EventLogBean();
                if (args != null && args.length > 0) {
                    CompoundButton view = (CompoundButton) args[0];
                    boolean isCheck = (boolean) args[1];
                    String viewId = getViewId(view);
                    eventBean.viewClass = view.getClass().getName();
                    String viewPath = getViewPath(view);
                    eventBean.itemPosition = 0;
                    eventBean.viewId = viewId;
                    eventBean.viewPath = viewPath;
                    eventBean.process = getProcessName(view.getContext());
                    eventBean.page = getPageName(view);
                }
                eventBean.type = "auto";
                eventBean.event = "click";
                eventBean.className = className;
                eventBean.methodname = method;
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only class, method and the first argument as position are recorded; no view, process or page
     * is set, and the bean is queued without the PolicyUtil exclude check.
     */
    public void logPageSlide(JoinPoint joinPoint) {
        try {
            if (joinPoint.getTarget() instanceof ViewPager.OnPageChangeListener) {
                String className = joinPoint.getTarget().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                EventLogBean eventBean = new EventLogBean();
                eventBean.type = "auto";
                eventBean.event = "slide";
                eventBean.className = className;
                eventBean.methodname = method;
                if (args != null && args.length > 0) {
                    int curPage = (int) args[0];
                    eventBean.itemPosition = curPage;
                }
                eventQueue.add(eventBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Besides id, class and path, this handler also records the text shown by TextView views.
     */
    public void logViewClick(JoinPoint joinPoint) {
        try {
            if (joinPoint.getTarget() instanceof View.OnClickListener) {
                Log.e("AopTrace", "aroundViewClick");
                String className = joinPoint.getTarget().getClass().getName();
                String method = joinPoint.getSignature().getName();
                Object[] args = joinPoint.getArgs();
                EventLogBean eventBean = new EventLogBean();
                if (args != null && args.length > 0) {
                    View view = (View) args[0];
                    String viewId = getViewId(view);
                    String viewClass = view.getClass().getName();
                    String viewPath = getViewPath(view);
                    eventBean.viewClass = viewClass;
                    eventBean.viewId = viewId;
                    eventBean.viewPath = viewPath;
                    if (view instanceof TextView) {
                        eventBean.viewText = "" + ((TextView) view).getText();
                    } else if (view instanceof Button) {
                        eventBean.viewText = "" + ((Button) view).getText();
                    }
                    eventBean.process = getProcessName(view.getContext());
                    eventBean.page = getPageName(view);
                }
                eventBean.type = "auto";
                eventBean.event = "click";
                eventBean.className = className;
                eventBean.methodname = method;
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Emits "openpage", like logFragmentStart; the two beans differ only in the method name
     * recorded.
     */
    public void logFragmentOpen(JoinPoint joinPoint) {
        try {
            if (joinPoint.getTarget() instanceof Fragment) {
                String className = joinPoint.getTarget().getClass().getName();
                String method = joinPoint.getSignature().getName();
                EventLogBean eventBean = new EventLogBean();
                eventBean.type = "auto";
                eventBean.page = className;
                eventBean.className = className;
                eventBean.event = "openpage";
                eventBean.methodname = method;
                // getActivity() is null before the fragment is attached, so the process is then ""
                // unless a name was already cached.
                eventBean.process = getProcessName(((Fragment) joinPoint.getTarget()).getActivity());
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits "hidenpage", like logFragmentStop; the two beans differ only in the method name
     * recorded.
     */
    public void logFragmentHide(JoinPoint joinPoint) {
        try {
            if (joinPoint.getTarget() instanceof Fragment) {
                String method = joinPoint.getSignature().getName();
                String className = joinPoint.getTarget().getClass().getName();
                EventLogBean eventBean = new EventLogBean();
                eventBean.type = "auto";
                eventBean.page = className;
                eventBean.className = className;
                eventBean.methodname = method;
                eventBean.event = "hidenpage";
                eventBean.process = getProcessName(((Fragment) joinPoint.getTarget()).getActivity());
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void logFragmentStart(JoinPoint joinPoint) {
        try {
            if (joinPoint.getTarget() instanceof Fragment) {
                String className = joinPoint.getTarget().getClass().getName();
                String method = joinPoint.getSignature().getName();
                EventLogBean eventBean = new EventLogBean();
                eventBean.type = "auto";
                eventBean.page = className;
                eventBean.className = className;
                eventBean.event = "openpage";
                eventBean.methodname = method;
                eventBean.process = getProcessName(((Fragment) joinPoint.getTarget()).getActivity());
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logFragmentStop(JoinPoint joinPoint) {
        try {
            if (joinPoint.getTarget() instanceof Fragment) {
                String className = joinPoint.getTarget().getClass().getName();
                String method = joinPoint.getSignature().getName();
                EventLogBean eventBean = new EventLogBean();
                eventBean.type = "auto";
                eventBean.page = className;
                eventBean.className = className;
                eventBean.methodname = method;
                eventBean.event = "hidenpage";
                eventBean.process = getProcessName(((Fragment) joinPoint.getTarget()).getActivity());
                if (!PolicyUtil.inExcludeList(eventBean)) {
                    eventQueue.add(eventBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the current process by comparing this pid with ActivityManager's running app
     * processes, keeping the last match; any exception during the lookup yields "".
     */
    private static String getProcessName(Context context) {
        // A cached name is returned even when context is null, which lets the Fragment handlers
        // report a process before attach.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        if (context == null) return "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            String procName = "";
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    procName = appProcess.processName;
                }
            }
            // An empty result is stored as well, but the isEmpty check above sends the next call
            // back through the search.
            processName = procName;
            return processName;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper, then returns that context's class name. Example: a view inflated with a
     * ContextThemeWrapper around an Activity yields the Activity's class name; a chain with no
     * Activity yields the class of the innermost base context.
     */
    public String getPageName(View tagView) {
        if (tagView == null) return "";
        Context cx = tagView.getContext();
        if (cx == null) return "";
        while (true) {
            // A null base context fails both instanceof tests, ends the loop and is caught by the
            // null check below.
            if ((cx instanceof ContextWrapper) && !(cx instanceof Activity)) {
                cx = ((ContextWrapper) cx).getBaseContext();
            } else {
                break;
            }
        }
        if (cx == null) {
            return "";
        } else {
            return cx.getClass().getName();
        }
    }


    /**
     * Null or empty strings are dropped so no blank entries reach event_log.
     */
    private static void printLog(String log) {
        if (TextUtils.isEmpty(log)) return;
        eventLogger.info(log);
    }

    public static void setPageRef(WeakReference pageRef) {
        AopEventTracker.pageRef = pageRef;
    }

    public static WeakReference getPageRef() {
        return pageRef;
    }

    /**
     * Synchronized so concurrent callers read and update lastClickTime as one step. Example: after
     * a click accepted at 1000 ms, calls at 1500 and 1800 return true and leave the mark alone,
     * while a call at 1900 returns false and moves the mark to 1900. The abs() also accepts a
     * click when the clock has jumped back by more than 800 ms.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) > 800) {
            lastClickTime = time;
            return false;
        }
        return true;

    }

    /**
     * Turns the view's id into its resource entry name from the application's resources, prefixed
     * with "R.id.", so entry "btn_ok" gives "R.id.btn_ok"; ids with no resource entry throw
     * NotFoundException and yield "".
     */
    private String getViewId(View view) {
        String viewId = "";
        try {
            viewId = BaseApplication.getInstance().getResources().getResourceEntryName(view.getId());
            if (!TextUtils.isEmpty(viewId)) {
                viewId = "R.id." + viewId;
            }
        } catch (Resources.NotFoundException e) {
        }
        return viewId;
    }

    /**
     * Walks up from the view, adding "/Class[index]" in front of the path for each level, and
     * stops when the next parent is null or the root view; the topmost view reached is then added
     * by class name only, without an index.
     */
    private String getViewPath(View view) {
        if (view == null) return "";
        String viewPath = "";
        String parentClassName = "";
        // A cached non-empty path is returned at once, so the hierarchy is walked only on the
        // first call for each view.
        if (!TextUtils.isEmpty(viewPathCache.get(view)) && viewPathCache.get(view) instanceof String) {
            viewPath = viewPathCache.get(view);
            if (!TextUtils.isEmpty(viewPath)) return viewPath;
        }
        View rootView = view.getRootView();
        ViewGroup parent;
        View c = view;
        // Example: root > LinearLayout > FrameLayout > Button, with the Button at index 2 and the
        // FrameLayout at index 0, gives "/LinearLayout/FrameLayout[0]/Button[2]", using full class
        // names.
        while (true) {
            if (c.getParent() == null) break;
            else if (c.getParent() == rootView) break;
            parent = (ViewGroup) c.getParent();
            parentClassName = parent.getClass().getName();
            // The index is the view's position among its siblings at the time of the first call,
            // so it changes meaning if siblings are later added or removed.
            int index = parent.indexOfChild(c);
            viewPath = "/" + c.getClass().getName() + "[" + index + "]" + viewPath;
            c = parent;
        }
        // If the view has no parent or is a direct child of the root, the loop never runs and the
        // path is just "/".
        viewPath = "/" + parentClassName + viewPath;
        viewPathCache.put(view, viewPath);
        return viewPath;
    }
}
