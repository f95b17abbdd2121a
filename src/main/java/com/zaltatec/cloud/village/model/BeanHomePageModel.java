/*
 * Holds the home page payload as a serializable bean: a wireless flag, friend and visitor lists,
 * the user's info and a list of areas, plus an id-to-name lookup built lazily from those areas.
 * The nested FriendsBean, VisitorsBean and AreasBean classes are static, so they can be created
 * without an outer instance. getAreasMap is the only accessor with logic. It caches its result in
 * areasMap, so setAreas must run before the first call for the map to reflect the areas.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class BeanHomePageModel implements Serializable {

    private boolean is_open;//是否开启了无线网
    private List<FriendsBean> friends;
    private List<VisitorsBean> visitors;
    private UserModel userinfo;
    private List<AreasBean> areas;
    /**
     * Null until getAreasMap builds it or setAreasMap replaces it.
     */
    private HashMap<Integer,String> areasMap;//key 区域id,value name

    public List<AreasBean> getAreas() {
        return areas;
    }

    /**
     * Builds the map at most once and then returns the same instance on every later call, so
     * changes a caller makes to the returned map alter the cached copy.
     */
    public HashMap<Integer, String> getAreasMap() {
        // With no areas, an empty map is created and cached; because it is then non-null, a later
        // setAreas does not fill it.
        if(areas==null||areas.size()==0){
            if(areasMap==null){
                areasMap = new HashMap<>();
            }
            return areasMap;
        }
        // Example: areas [(3,"East"),(5,"West")] gives {3="East", 5="West"}; if two areas share an
        // id, the later one in list order wins, because put overwrites the earlier entry.
        if(areasMap==null){
            areasMap = new HashMap<>();
            for(AreasBean sAreas:areas){
                areasMap.put(sAreas.getId(),sAreas.getName());
            }
        }
        return areasMap;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public UserModel getUserinfo() {
        return userinfo;
    }

    public List<VisitorsBean> getVisitors() {
        return visitors;
    }

    public boolean isIs_open() {
        return is_open;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    /**
     * Replaces the cached map directly; getAreasMap then returns it as given, even if it disagrees
     * with areas.
     */
    public void setAreasMap(HashMap<Integer, String> areasMap) {
        this.areasMap = areasMap;
    }

    public void setFriends(List<FriendsBean> friends) {
        this.friends = friends;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public void setUserinfo(UserModel userinfo) {
        this.userinfo = userinfo;
    }

    public void setVisitors(List<VisitorsBean> visitors) {
        this.visitors = visitors;
    }

    /**
     * Friend entry in which id and rid are separate int fields; is_invite is an int code rather
     * than a boolean.
     */
    public static class FriendsBean implements Serializable {
        private String avatar;//	头像
        private int bean_num;//	游戏币总数量
        private int energy;//	能量值
        private int id;//	楼栋id
        private int is_invite;//	是否邀请过
        private String mobile;//手机号
        private String name;//楼栋名称
        private String nickname;//	用户昵称
        private int rid;//	用户id

        public String getAvatar() {
            return avatar;
        }

        public int getBean_num() {
            return bean_num;
        }

        public int getEnergy() {
            return energy;
        }

        public int getId() {
            return id;
        }

        public int getIs_invite() {
            return is_invite;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRid() {
            return rid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBean_num(int bean_num) {
            this.bean_num = bean_num;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_invite(int is_invite) {
            this.is_invite = is_invite;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }
    }

    public static class VisitorsBean implements Serializable {
        private String avatar;//头像
        private int bean_num;//	游戏币总数量
        private int energy;//	能量值
        private String nickname;//	用户名
        /**
         * rid is long here while FriendsBean.rid is int, so copying a visitor id into a friend
         * entry needs a narrowing cast.
         */
        private long rid;//	用户id
        private String visit_time;//	最后访问时间

        public String getAvatar() {
            return avatar;
        }

        public int getBean_num() {
            return bean_num;
        }

        public int getEnergy() {
            return energy;
        }

        public String getNickname() {
            return nickname;
        }

        public long getRid() {
            return rid;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBean_num(int bean_num) {
            this.bean_num = bean_num;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRid(long rid) {
            this.rid = rid;
        }

        public void setVisit_time(String visit_time) {
            this.visit_time = visit_time;
        }
    }

    /**
     * Id and name pair; getAreasMap turns each one into a single map entry keyed by id.
     */
    public static class AreasBean implements Serializable {
        private int id;//id
        private String name;//名字

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
