/*
 * Stand-in for AgentWeb (com.just.agentweb): how links to other apps are opened; written from this
 * app's callers.
 */
package com.just.agentweb;

public final class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }

    private DefaultWebClient() {
    }
}
