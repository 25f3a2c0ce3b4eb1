/*
 * Regulation entry read from JSON by Gson and passed between Android components through Parceler.
 * Boxed fields let each value be null when its key is absent.
 */
package pl.obsalix.rmf24.rodo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Regulation {

    @SerializedName("regulation_id")
    @Expose
    public Integer regulationId;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("url_name")
    @Expose
    public String url_name;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("is_required")
    @Expose
    public Boolean isRequired;

    @SerializedName("confirm_status")
    @Expose
    public Boolean confirmStatus = false;

    @SerializedName("is_ads")
    @Expose
    public Boolean isAds;


}
