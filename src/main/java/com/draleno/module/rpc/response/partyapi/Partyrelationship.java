/*
 * Serializable type with no fields, so it carries no data.
 */
package com.draleno.module.rpc.response.partyapi;

import java.io.Serializable;

public class Partyrelationship implements Serializable {
    private static final long serialVersionUID = 1L;
}
