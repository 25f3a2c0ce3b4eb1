package pl.obsalix.rmf24.rodo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Koperta odpowiedzi serwisu zgod: status i dane.
 */
public class BaseJsonData<T> {

    @SerializedName("result")
    @Expose
    public String result;

    @SerializedName("data")
    @Expose
    public T data;
}
