/*
 * Sugar ORM record pairing a gid string with an int save value, also Serializable with a fixed
 * version id.
 */
package com.dalvalix.entity;

import com.orm.SugarRecord;

import java.io.Serializable;

public class SaveBookTips extends SugarRecord implements Serializable {

    private static final long serialVersionUID = -358668301845188179L;

    private String gid;
    private int save;

    public SaveBookTips() {
        save = 0;
    }

    /**
     * Takes save before gid, the reverse of the field order.
     */
    public SaveBookTips(int save, String gid) {
        this.save = save;
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }
}
