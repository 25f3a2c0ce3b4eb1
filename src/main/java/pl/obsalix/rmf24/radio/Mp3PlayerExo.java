/*
 * Adds nothing to BasePlayerExo; the constructor only passes the context through.
 */
package pl.obsalix.rmf24.radio;

import android.content.Context;

public class Mp3PlayerExo extends BasePlayerExo {

    public Mp3PlayerExo(Context context) {
        super(context);
    }

}
