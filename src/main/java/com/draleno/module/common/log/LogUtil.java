/*
 * Sends debug messages and exceptions to a single SLF4J logger named "Debug", at debug level.
 */
package com.draleno.module.common.log;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Log工具类
 */
@Deprecated
public class LogUtil {
  /**
   * 日志开关
   */
  @Deprecated
  public final static boolean DEBUG = DeviceUtils.isDebug(BaseApplication.getInstance());


  private static Logger logger = LoggerFactory.getLogger("Debug");

  @Deprecated
  public static void logException(Throwable e) {
    logger.debug("Log", e);
  }

  @Deprecated
  public static void logPrint(Object s) {
    // SLF4J fills the {} placeholder, converting the object to text only when debug logging is
    // enabled.
    logger.debug("print:{}", s);
  }

}
