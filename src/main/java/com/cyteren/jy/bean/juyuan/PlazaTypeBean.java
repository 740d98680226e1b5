/*
 * Mutable tab record holding an integer id, a display name and an integer image resource, each a
 * plain get/set pair with no validation. Unset ids and resources read as 0, and an unset name
 * reads as null.
 */
package com.cyteren.jy.bean.juyuan;

/** One appointment kind (tab) on the plaza pages */
public class PlazaTypeBean {
    private int plazaId;
    private String plazaName;
    private int imgResource;

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public String getPlazaName() {
        return plazaName;
    }

    public void setPlazaName(String plazaName) {
        this.plazaName = plazaName;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }
}
