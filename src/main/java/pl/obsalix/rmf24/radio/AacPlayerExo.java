/*
 * Adds nothing to BasePlayerExo; the constructor only passes the context through.
 */
package pl.obsalix.rmf24.radio;

import android.content.Context;

public class AacPlayerExo extends BasePlayerExo {

    public AacPlayerExo(Context context) {
        super(context);
    }

}
