// Stand-in replacement for AgentWeb 4 (not served by any registry): asked before the page is granted a permission; true refuses it.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
