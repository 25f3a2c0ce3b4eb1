/*
 * Gson model for the settings object: three integers read from the JSON keys pcu, pcr and pcg,
 * with plain getters and setters.
 */
package pl.obsalix.rmf24.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {

    /**
     * Integer rather than int, so a key missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("pcu")
    @Expose
    private Integer pcu;
    @SerializedName("pcr")
    @Expose
    private Integer pcr;
    @SerializedName("pcg")
    @Expose
    private Integer pcg;

    public Integer getPcu() {
        return pcu;
    }

    public void setPcu(Integer pcu) {
        this.pcu = pcu;
    }

    public Integer getPcr() {
        return pcr;
    }

    public void setPcr(Integer pcr) {
        this.pcr = pcr;
    }

    public Integer getPcg() {
        return pcg;
    }

    public void setPcg(Integer pcg) {
        this.pcg = pcg;
    }

}
