/*
 * Holds one user account record mapped from JSON by Gson, with a plain getter and setter for each
 * field. A User is built either by the ten-argument constructor or field by field after the
 * no-argument one. setDatabase caches the user DAO from a session, and both of those references
 * are transient, so they stay out of JSON.
 */
package com.velvetia.mcdnt.model.db.master;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * The key is the string userid. This model has no Long id field, unlike the other models
     * alongside it.
     */
    @Expose
    @SerializedName("userid")
    private String userId;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("dealercode")
    private String dealercode;

    @Expose
    @SerializedName("role")
    private String role;

    /**
     * Both the language id and the language text are stored. Nothing here keeps them consistent,
     * so setting one leaves the other unchanged.
     */
    @Expose
    @SerializedName("languageid")
    private String languageId;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("createdBy")
    private String createdBy;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Stores the session and caches its user DAO. A null session clears both fields without
     * throwing.
     */
    public void setDatabase(CfmDaoSession database) {
        this.database = database;
        userDao = database != null ? database.getUserModelDao() : null;
    }

    /**
     * Takes all ten mapped fields in the order they are declared, so every JSON-backed value can
     * be set in one call.
     */
    public User(String userId, String username, String name, String email,
                String dealercode, String role, String languageId, String language,
                String createdBy, String createdAt) {
        this.userId = userId;
        this.username = username;
        this.name = name;
        this.email = email;
        this.dealercode = dealercode;
        this.role = role;
        this.languageId = languageId;
        this.language = language;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    public User() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDealercode() {
        return dealercode;
    }

    public String getEmail() {
        return email;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDealercode(String dealercode) {
        this.dealercode = dealercode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Transient fields are skipped by Gson by default, so these references never appear in the
     * user's JSON.
     */
    private transient CfmDaoSession database;

    private transient UserModelDao userDao;
}
