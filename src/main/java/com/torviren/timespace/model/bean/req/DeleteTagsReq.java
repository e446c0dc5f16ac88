/*
 * Pairs a session with a list of integer tag ids to delete. setList stores the caller's list
 * unchanged, whether it is null, empty or has duplicates.
 */
package com.torviren.timespace.model.bean.req;

import java.util.List;

/**
 * Removes tags of the user by id.
 */
public class DeleteTagsReq {
    private String session;
    private List<Integer> list;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }
}
