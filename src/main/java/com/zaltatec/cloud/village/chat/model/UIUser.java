/*
 * Serializable bean holding one contact's jid, display name, subscription type, presence details
 * and group. It has no logic beyond plain getters and setters.
 */
package com.zaltatec.cloud.village.chat.model;

import org.jivesoftware.smack.packet.RosterPacket;

import java.io.Serializable;

/**
 * A roster contact as shown in the UI (built from a RosterEntry and its presence by
 * ContacterManager.transEntryToUser); passed in broadcasts as the "lovesong_user" extra.
 */
public class UIUser implements Serializable {

    private String name;
    private String JID;
    /**
     * Roster subscription type of the entry, such as both or none.
     */
    private RosterPacket.ItemType type;
    private String status;
    /**
     * Sender address of the presence that was read for this contact.
     */
    private String from;
    /**
     * Only one group name is kept even when the contact is in several groups. size holds the full
     * count.
     */
    private String groupName;
    private int size;
    /**
     * True when the contact's presence reports them as available.
     */
    private boolean available;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJID() {
        return JID;
    }

    public void setJID(String JID) {
        this.JID = JID;
    }

    public RosterPacket.ItemType getType() {
        return type;
    }

    public void setType(RosterPacket.ItemType type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
