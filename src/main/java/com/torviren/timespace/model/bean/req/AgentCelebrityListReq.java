/*
 * Paging request for an agent's celebrity list: it adds an agent id and session string to the
 * fields inherited from BasePagerReq2.
 */
package com.torviren.timespace.model.bean.req;

public class AgentCelebrityListReq extends BasePagerReq2 {

    private Integer agentId;
    private String session;

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
