package pl.obsalix.rmf24.rodo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Zapytanie do serwisu zgod: urzadzenie, aplikacja i (przy zapisie) regulaminy z decyzjami.
 */
public class ServiceRequest {

    @SerializedName("did")
    @Expose
    public String deviceId;

    @SerializedName("appid")
    @Expose
    public String appId;

    @SerializedName("regulations")
    @Expose
    public List<Regulation> regulations;
}
