// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it, its JSON in c.
 */
public final class Purchase {
    public final JSONObject c;

    /**
     * This takes the JSON alone, while the library's Purchase is built from the JSON and a
     * signature.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
