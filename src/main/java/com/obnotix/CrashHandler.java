/*
 * A singleton that init installs as the process-wide default uncaught-exception handler, after
 * saving the previous default. On a crash it records an event and logs the throwable, then sleeps
 * one second and kills its own process. The saved handler is called only for a null throwable, and
 * only when one existed.
 */
package com.obnotix;

import android.content.Context;
import android.os.Process;

import com.draleno.module.common.LogHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异常处理器
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /** LOGGER */
    private static Logger logger = LoggerFactory.getLogger("CrashHandler_Real-Time");

    /** Instance */
    private static CrashHandler instance = new CrashHandler();

    /** Context */
    private Context context;

    /** Default Handler */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** ExtraInfo */
    private Map<String, String> extraInfo = new HashMap<String, String>();

    /** DateFormat */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Constructor
     */
    private CrashHandler()
    {

    }

    /**
     * Get Instance
     *
     * @return Instance
     */
    public static CrashHandler getInstance()
    {
        // The instance is created when the class loads, so every caller shares one handler and its
        // saved default.
        return instance;
    }

    /**
     * 自定义异常处理:记录异常日志
     * @param throwable Throwable
     * @return boolean
     */
    private boolean handleException(Throwable throwable)
    {
        // A null throwable is the only case reported as unhandled, and that is what hands control
        // to the saved default handler.
        if (throwable == null)
        {
            return false;
        }

        logger.error("handleException:", throwable);

        return true;
    }

    /**
     * Init
     */
    public void init(Context context)
    {
        logger.info("init...");

        //设置上下文
        this.context = context;

        try
        {
            // The previous default is saved before it is replaced, so it stays reachable for
            // delegation.
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        catch (Exception e)
        {
            //防御编程
            logger.error("init->{}", e);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        // This runs before the null check, so every crash is recorded; throwable + "" gives "null"
        // for a null throwable.
        LogHelper.logEvent("DEV", "CRASH", 1, throwable + "", true);

        //处理程序自行处理异常信息
        if (!handleException(throwable) && defaultHandler != null)
        {
            //没有处理异常,则由默认处理程序处理
            this.defaultHandler.uncaughtException(thread, throwable);
        }
        else
        {
            //正常情况下,休眠1秒后终结程序
            try
            {
                // The pause is 1000 ms; if it is interrupted, that is logged and the kill still
                // follows.
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                logger.error("uncaughtException.e->", e);
            }

            //终结进程
            Process.killProcess(Process.myPid());
            // System.exit is reached only if killProcess has not already ended the process; status
            // 1 marks an abnormal exit.
            System.exit(1);
        }
    }
}
