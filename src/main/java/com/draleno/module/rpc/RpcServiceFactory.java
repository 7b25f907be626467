package com.draleno.module.rpc;

/**
 * The services of the API interfaces, as ApiFactory creates them.
 */
public class RpcServiceFactory {
    public static <T> T create(Class<T> service) {
        return ApiFactory.create(service);
    }
}
