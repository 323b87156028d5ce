/*
 * Fluent options holder for the privacy agreement; each setter returns this so calls can be
 * chained.
 */
package com.bradedex.demand.agreement.util;

/**
 * Options of the privacy agreement: debug logging and the permissions asked for on agreeing.
 */
public class PrivacyAgreementBuild {
    private boolean debug;
    /**
     * Stored as given; null or empty means agreeing requests no permissions.
     */
    private String[] permissions;

    public PrivacyAgreementBuild setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public PrivacyAgreementBuild setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
