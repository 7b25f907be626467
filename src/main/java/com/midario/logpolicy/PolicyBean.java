/*
 * Holds a log-upload policy that Gson fills from JSON, where each @SerializedName string is the
 * exact key read for that field. Because the class has a no-argument constructor, Gson runs the
 * field initializers first, so any key missing from the JSON keeps its default here. Most numeric
 * settings are kept as strings: two getters parse them with fallbacks, and the rest return the raw
 * text. Two nested classes hold the "exclude" list entries and the "command" object.
 */
package com.midario.logpolicy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:上传策略类
 */
public class PolicyBean implements Serializable {
    //策略版本号
    @SerializedName("version")
    private String version = "1";
    //本地文件存储策略
    @SerializedName("levelStrategy")
    private String levelStrategy = "2";
    //上传文件大小限制
    @SerializedName("uploadLimitSize")
    private String uploadLimitSize = "10";
    //定时上传时间间隔
    @SerializedName("uploadTimer")
    private String uploadTimer = "15";
    //分钟级日志压缩间隔
    @SerializedName("zipMxTime")
    private String zipMxTime = "10";
    /**
     * Unlike most fields this one is package-private, so code in the same package can read it
     * directly; Gson still maps it because it ignores access modifiers.
     */
    @SerializedName("multipush")
    String multipush = "1";
    //分钟级日志过期标准(单位:天)
    @SerializedName("mxExpiredDay")
    private int mxExpiredDay = 15;
    //分钟级日志过期后的重试次数
    @SerializedName("mxExpiredRetry")
    private int mxExpiredRetry = 0;
    /**
     * These three flags are strings whose defaults are "1", "0" and "0", and their getters return
     * the text unparsed.
     */
    @SerializedName("haomai")
    private String haomai = "1";
    @SerializedName("maixiang")
    private String maixiang = "0";
    @SerializedName("lbs")
    private String lbs = "0";
    //case配置
    @SerializedName("exclude")
    private List<ExcludeEntity> exclude;
    //远程控制
    @SerializedName("command")
    CommandBean command;


    /**
     * Null when the JSON has no "command" key, since the field has no initializer.
     */
    public CommandBean getCommand() {
        return command;
    }

    /**
     * Null rather than an empty list when "exclude" is absent, so callers must check for null
     * before iterating.
     */
    public List<ExcludeEntity> getExclude() {
        return exclude;
    }

    public String getHaomai() {
        return haomai;
    }

    public String getLbs() {
        return lbs;
    }

    /**
     * Parses on every call. "3" gives 3, while null, "abc" or " 3" make Integer.parseInt throw,
     * which prints the stack trace and returns 2, the same as the field default.
     */
    public int getLevelStrategy() {
        try {
            return Integer.parseInt(levelStrategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }

    public String getMaixiang() {
        return maixiang;
    }

    public String getMultipush() {
        return multipush;
    }

    public int getMxExpiredDay() {
        return mxExpiredDay;
    }

    public int getMxExpiredRetry() {
        return mxExpiredRetry;
    }

    /**
     * Starts from 10 and replaces it only if parsing succeeds. Double.parseDouble trims spaces, so
     * " 5.5 " gives 5.5, while "" throws and null throws NullPointerException; both are caught and
     * 10 is returned.
     */
    public double getUploadLimitSize() {
        double size = 10;
        try {
            size = Double.parseDouble(uploadLimitSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returned as raw text with no fallback, so any parsing and error handling falls to the
     * caller.
     */
    public String getUploadTimer() {
        return uploadTimer;
    }

    public String getVersion() {
        return version;
    }

    public String getZipMxTime() {
        return zipMxTime;
    }

    public void setCommand(CommandBean command) {
        this.command = command;
    }

    public void setExclude(List<ExcludeEntity> exclude) {
        this.exclude = exclude;
    }

    public void setHaomai(String haomai) {
        this.haomai = haomai;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }

    /**
     * Accepts any string without checking it; a bad value only shows up later, when
     * getLevelStrategy falls back to 2.
     */
    public void setLevelStrategy(String levelStrategy) {
        this.levelStrategy = levelStrategy;
    }

    public void setMaixiang(String maixiang) {
        this.maixiang = maixiang;
    }

    public void setMultipush(String multipush) {
        this.multipush = multipush;
    }

    /**
     * The int fields have no parse fallback in this class, so whether a non-numeric JSON value is
     * accepted depends entirely on Gson.
     */
    public void setMxExpiredDay(int mxExpiredDay) {
        this.mxExpiredDay = mxExpiredDay;
    }

    public void setMxExpiredRetry(int mxExpiredRetry) {
        this.mxExpiredRetry = mxExpiredRetry;
    }

    /**
     * Not validated here; getUploadLimitSize falls back to 10 if the text cannot be parsed.
     */
    public void setUploadLimitSize(String uploadLimitSize) {
        this.uploadLimitSize = uploadLimitSize;
    }

    public void setUploadTimer(String uploadTimer) {
        this.uploadTimer = uploadTimer;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setZipMxTime(String zipMxTime) {
        this.zipMxTime = zipMxTime;
    }

    /**
     * One entry of the "exclude" list. No field has an initializer, so every key absent from an
     * entry stays null.
     */
    public static class ExcludeEntity {
        @SerializedName("methodname")
        private String methodName;
        @SerializedName("classname")
        private String className;
        @SerializedName("viewid")
        private String viewID;
        /**
         * The JSON key "viewpath" does not match the field name xPath, so the field can be renamed
         * but the annotation string must stay the same.
         */
        @SerializedName("viewpath")
        private String xPath;
        @SerializedName("page")
        private String page;
        @SerializedName("caseid")
        private String caseId;
        @SerializedName("event")
        private String event;
        @SerializedName("viewclass")
        private String viewClass;
        @SerializedName("pagefrom")
        private String pageFrom;

        public String getCaseId() {
            return caseId;
        }

        public String getClassName() {
            return className;
        }

        public String getEvent() {
            return event;
        }

        public String getMethodName() {
            return methodName;
        }

        public String getPage() {
            return page;
        }

        public String getPageFrom() {
            return pageFrom;
        }

        public String getViewClass() {
            return viewClass;
        }

        public String getViewID() {
            return viewID;
        }

        public String getXPath() {
            return xPath;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPageFrom(String pageFrom) {
            this.pageFrom = pageFrom;
        }

        public void setViewClass(String viewClass) {
            this.viewClass = viewClass;
        }

        public void setViewID(String viewID) {
            this.viewID = viewID;
        }

        public void setXPath(String xPath) {
            this.xPath = xPath;
        }
    }

    /**
     * Every value, including the start and end times, is kept as an unparsed string, and keys
     * absent from the JSON stay null.
     */
    public static class CommandBean {
        @SerializedName("uuid")
        private String uuid;
        @SerializedName("logType")
        private String logType;
        /**
         * Keys are matched case-sensitively, so "taskid" is all lowercase while "startTime" and
         * "netWork" are camel case, and each must match the JSON exactly.
         */
        @SerializedName("taskid")
        private String taskid;
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("netWork")
        private String netWork;

        public String getEndTime() {
            return endTime;
        }

        public String getLogType() {
            return logType;
        }

        public String getNetWork() {
            return netWork;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public void setNetWork(String netWork) {
            this.netWork = netWork;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
