/*
 * init fills the static contacters map from the connection's roster, converting each entry with
 * transEntryToUser. destroy sets the map back to null. Before init and after destroy, anyone
 * reading the map sees null. Each call to init replaces the whole map.
 */
package com.zaltatec.cloud.village.chat.manager;

import com.zaltatec.cloud.village.chat.model.UIUser;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.packet.Presence;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人(花名册)管理: 以 jid 为键缓存当前用户的好友
 */
public class ContacterManager {

    /**
     * 所有好友, 键为 jid
     */
    public static Map<String, UIUser> contacters = null;

    public static void init(Connection connection) {
        // A fresh map is built on every init, so entries from an earlier login never remain.
        contacters = new HashMap<String, UIUser>();
        Roster roster = connection.getRoster();
        for (RosterEntry entry : roster.getEntries()) {
            contacters.put(entry.getUser(), transEntryToUser(entry, roster));
        }
    }

    public static void destroy() {
        contacters = null;
    }

    /**
     * 花名册条目转为界面用的联系人; 条目为空时返回 null
     */
    public static UIUser transEntryToUser(RosterEntry entry, Roster roster) {
        if (entry == null) {
            return null;
        }
        UIUser user = new UIUser();
        user.setJID(entry.getUser());
        // The jid is used as the display name when the entry has no nickname.
        user.setName(entry.getName() != null ? entry.getName() : entry.getUser());
        user.setType(entry.getType());
        // Presence is looked up for the entry's jid. Its sender, status text and availability fill
        // in the user.
        Presence presence = roster.getPresence(entry.getUser());
        user.setFrom(presence.getFrom());
        user.setStatus(presence.getStatus());
        user.setAvailable(presence.isAvailable());
        // size counts all of the entry's groups, but only the last group in the loop remains as
        // groupName. With no groups, groupName stays null.
        user.setSize(entry.getGroups().size());
        for (RosterGroup group : entry.getGroups()) {
            user.setGroupName(group.getName());
        }
        return user;
    }

    /**
     * Pairs a group name with its list of users, keeping the list exactly as it was passed in.
     */
    public static class MRosterGroup {
        private String name;
        private List<UIUser> users;

        public MRosterGroup(String name, List<UIUser> users) {
            this.name = name;
            this.users = users;
        }

        public String getName() {
            return name;
        }

        public List<UIUser> getUsers() {
            return users;
        }
    }
}
