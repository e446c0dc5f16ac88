/*
 * Paging request for an agent's home schedule list, filtered by agent id, session and a range
 * type. The range is one of four string codes, and the RangeType annotation lets lint flag
 * setRangeType calls that pass any other literal.
 */
package com.torviren.timespace.model.bean.req;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AgentHomeScheduleReq extends BasePagerReq2 {

    /**
     * The codes are strings, not ints, so "1" and 1 are different values; only these four exact
     * strings pass the annotation check.
     */
    public static final String RANGE_TYPE_TODAY = "1";
    public static final String RANGE_TYPE_WEEK = "2";
    public static final String RANGE_TYPE_MONTH = "3";
    public static final String RANGE_TYPE_ALL = "4";
    /**
     * SOURCE retention means the check exists only when compiling, so reflection or
     * deserialization can still store any string in rangeType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({RANGE_TYPE_TODAY, RANGE_TYPE_WEEK, RANGE_TYPE_MONTH, RANGE_TYPE_ALL})
    public @interface RangeType {
    }

    private String rangeType;
    private String session;
    private Integer agentId;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public String getRangeType() {
        return rangeType;
    }

    /**
     * Stores the value as given, and the annotation is not checked while the app runs.
     */
    public void setRangeType(@RangeType String rangeType) {
        this.rangeType = rangeType;
    }
}
