/*
 * Decides whether an event log entry is excluded by the rules held in the shared static
 * LogBackUtil.mPolicyBean. inExcludeList walks the exclude list and stops at the first rule that
 * checkOnePolicy matches. A rule matches when each of its nine fields is either empty, acting as a
 * wildcard, or equal to the event's field of the same meaning.
 */
package com.midario.utils;

import android.text.TextUtils;

import com.midario.EventLogBean;
import com.midario.LogBackUtil;
import com.midario.logpolicy.PolicyBean;

import java.util.Iterator;

public class PolicyUtil {
    /**
     * 匹配一条规则
     */
    private static boolean checkOnePolicy(PolicyBean.ExcludeEntity excludeEntity, EventLogBean eventLogBean) {
        boolean result = false;

        String caseId = excludeEntity.getCaseId();
        String className = excludeEntity.getClassName();
        String methodName = excludeEntity.getMethodName();
        String page = excludeEntity.getPage();
        String pageFrom = excludeEntity.getPageFrom();
        String viewID = excludeEntity.getViewID();
        String viewClass = excludeEntity.getViewClass();
        String event = excludeEntity.getEvent();
        String viewXPath = excludeEntity.getXPath();

        // Empty rule fields match anything, so a rule with only page "home" set matches every
        // event on that page, and a rule with all fields empty matches every event.
        if ((TextUtils.isEmpty(caseId) || caseId.equals(eventLogBean.caseId))
                && (TextUtils.isEmpty(className) || className.equals(eventLogBean.className))
                && (TextUtils.isEmpty(methodName) || methodName.equals(eventLogBean.methodname))
                && (TextUtils.isEmpty(page) || page.equals(eventLogBean.page))
                && (TextUtils.isEmpty(pageFrom) || pageFrom.equals(eventLogBean.pageFrom))
                && (TextUtils.isEmpty(viewID) || viewID.equals(eventLogBean.viewId))
                && (TextUtils.isEmpty(viewClass) || viewClass.equals(eventLogBean.viewClass))
                && (TextUtils.isEmpty(event) || event.equals(eventLogBean.event))
                && (TextUtils.isEmpty(viewXPath) || viewXPath.equals(eventLogBean.viewPath))
                ) {
            result = true;
        }
        return result;
    }

    /**
     * 判断是否在排除列表中
     */
    public static boolean inExcludeList(EventLogBean eventLogBean) {
        // Returns false for a null event, a missing or empty exclude list, or no matching rule.
        // Null rules are skipped, and any exception is printed and yields false.
        boolean result = false;

        try {
            if (eventLogBean == null) {
                return false;
            }
            if (LogBackUtil.mPolicyBean == null
                    || LogBackUtil.mPolicyBean.getExclude() == null
                    || LogBackUtil.mPolicyBean.getExclude().size() == 0) {
                return false;
            }

            Iterator<PolicyBean.ExcludeEntity> iterator = LogBackUtil.mPolicyBean.getExclude().iterator();
            while (iterator.hasNext()) {
                PolicyBean.ExcludeEntity one = iterator.next();
                if (one == null) {
                    continue;
                }
                if (checkOnePolicy(one, eventLogBean)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
