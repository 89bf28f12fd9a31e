/*
 * Serves as the Fabric SDK User: the SDK reads the name, roles, account, affiliation, MSP id and
 * enrollment through the getters, and the setters fill those fields beforehand. Holding a
 * UserEnrollment lets getEnrollment hand the SDK its certificate and key.
 */
package com.evbedex.fabric.entity;

import java.util.Set;

import org.hyperledger.fabric.sdk.Enrollment;
import org.hyperledger.fabric.sdk.User;

public class UserInfo implements User {
    private String account;
    private String affiliation;
    private String enrollmentSecret;
    private String mspId;
    private String organization;
    private Set<String> roles;
    private UserEnrollment userEnrollment;
    private String userName;

    public String getAccount() {
        return account;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public String getEnrollmentSecret() {
        return enrollmentSecret;
    }

    public String getMspId() {
        return mspId;
    }

    public String getOrganization() {
        return organization;
    }

    /**
     * Returns the stored set itself, or null if setRoles was never called.
     */
    public Set<String> getRoles() {
        return roles;
    }

    public UserEnrollment getUserEnrollment() {
        return userEnrollment;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Both getName and getUserName return userName, so one setUserName call sets the SDK identity
     * name and this class's own accessor.
     */
    @Override
    public String getName() {
        return userName;
    }

    /**
     * Returns null until setUserEnrollment has run.
     */
    @Override
    public Enrollment getEnrollment() {
        return userEnrollment;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public void setEnrollmentSecret(String enrollmentSecret) {
        this.enrollmentSecret = enrollmentSecret;
    }

    public void setMspId(String mspId) {
        this.mspId = mspId;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    public void setUserEnrollment(UserEnrollment userEnrollment) {
        this.userEnrollment = userEnrollment;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
