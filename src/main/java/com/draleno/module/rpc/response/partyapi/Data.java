/*
 * Serializable holder for two strings with plain getters and setters. It has no annotations, so
 * any field-based mapping goes by the field names as written.
 */
package com.draleno.module.rpc.response.partyapi;

import java.io.Serializable;

public class Data implements Serializable {
    /**
     * Fixed at 1 so serialized forms stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String accountnumber;
    private String partyid;

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getPartyid() {
        return partyid;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

}
