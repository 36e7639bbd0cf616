/*
 * Request holder whose orgId and relationType are set once in the constructor and then only read
 * through getters; values, including null, are stored as given.
 */
package com.talnevel.tgb.entity.request;

public final class DirectlyReturnRequest {
    private final String orgId;
    private final String relationType;

    public final String getOrgId() {
        return this.orgId;
    }

    public final String getRelationType() {
        return this.relationType;
    }

    public DirectlyReturnRequest(String orgId, String relationType) {
        super();
        this.orgId = orgId;
        this.relationType = relationType;
    }
}
