/*
 * Two order kinds; Gson and valueOf match these exact, case-sensitive constant names.
 */
package com.draleno.module.rpc.response.ehuodiapi;

public enum OrderType {
    Single,
    Hole;
}
