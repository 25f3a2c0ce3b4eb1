/*
 * Gson and Parceler model holding one piece of text content with a numeric id.
 */
package pl.obsalix.rmf24.rodo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RegulationInformation {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("content")
    @Expose
    public String content;

}
