/*
 * Declares no fields, so Gson parsing into it keeps nothing from the JSON.
 */
package com.draleno.module.rpc.response.mywalletapi;

import java.io.Serializable;

public class OnlineRechargeResponse implements Serializable{
}
