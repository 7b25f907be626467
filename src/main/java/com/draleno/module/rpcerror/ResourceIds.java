/*
 * Fixed integer ids for four RPC error string resources: JSON parse failure, network error, no
 * network and server error.
 */
package com.draleno.module.rpcerror;

public final class ResourceIds {

    public static final class StringIds {
        public static final int rpc_error_jsonparse = 2131624500;
        public static final int rpc_error_network = 2131624501;
        public static final int rpc_error_no_network = 2131624502;
        public static final int rpc_error_server = 2131624503;
    }
}
