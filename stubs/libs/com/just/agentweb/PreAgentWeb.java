// Stand-in replacement for AgentWeb 4 (not served by any registry): a built AgentWeb waiting for its first URL.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mAgentWeb.getUrlLoader().loadUrl(url);
        return mAgentWeb;
    }
}
