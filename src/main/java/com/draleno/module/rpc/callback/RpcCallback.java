package com.draleno.module.rpc.callback;

/**
 * A plain callback of a call, keeping its outcome as BaseCallback does.
 */
public class RpcCallback<T> extends BaseCallback<T> {
}
