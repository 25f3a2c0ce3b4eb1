/*
 * Gson model of the settings reply: a result string and a nested Settings object, each left null
 * when its key is absent from the JSON.
 */
package pl.obsalix.rmf24.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsResponse {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("settings")
    @Expose
    private Settings settings;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

}
