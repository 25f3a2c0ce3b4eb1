/*
 * A BaseModel with no JSON parsing, leaving all six fields empty.
 */
package pl.obsalix.rmf24.model;

import com.cedarsoftware.util.io.JsonObject;

public class Dummy extends BaseModel
{
    @Override
    protected void parseJsonObject(JsonObject jsonObject) { }
}
