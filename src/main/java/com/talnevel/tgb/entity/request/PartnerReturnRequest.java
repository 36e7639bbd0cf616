/*
 * Request holder with the same shape as DirectlyReturnRequest: orgId and relationType are fixed at
 * construction and only read through getters afterwards.
 */
package com.talnevel.tgb.entity.request;

public final class PartnerReturnRequest {
    private final String orgId;
    private final String relationType;

    public final String getOrgId() {
        return this.orgId;
    }

    public final String getRelationType() {
        return this.relationType;
    }

    public PartnerReturnRequest(String orgId, String relationType) {
        super();
        this.orgId = orgId;
        this.relationType = relationType;
    }


}
