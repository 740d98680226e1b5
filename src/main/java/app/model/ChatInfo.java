/*
 * Holds one chat party's profile and presence as public mutable fields, with getters and setters
 * that read and write those fields directly and check nothing; isBot is the one derived value,
 * matching type against the literal "bot".
 */
package app.model;

import android.text.TextUtils;

public class ChatInfo {
    public String uuid;
    public String sessionId;
    public String nickname;
    public long timestamp;
    public String avatar;
    public String title;
    /**
     * Defaults to false, so a new instance reads as offline until setOnline(true) is called.
     */
    public boolean online;
    public String type;
    public int level;
    public String source;
    public String phone;
    public String department;
    public String company;
    public String region;
    public String language;

    public int getLevel() {
        return level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The argument is stored in language; likewise setRegion writes region and setUuid writes
     * uuid, whatever their parameter names.
     */
    public void setLanguage(String local) {
        this.language = local;
    }

    public void setRegion(String country) {
        this.region = country;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompany() {
        return company;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUuid(String uid) {
        this.uuid = uid;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isBot() {
        // TextUtils.equals returns false when type is null and compares case-sensitively, so "Bot"
        // or an unset type does not count as a bot.
        return TextUtils.equals("bot", type);
    }
}
