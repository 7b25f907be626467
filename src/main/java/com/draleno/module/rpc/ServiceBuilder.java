/*
 * Collects one API interface's base URLs through chained setters that return the same instance;
 * ApiFactory reads the package-private fields directly.
 */
package com.draleno.module.rpc;

/**
 * The base URLs of one API interface, one for each environment, for ApiFactory.register.
 */
public class ServiceBuilder {
    /**
     * The key that ApiFactory.register stores under, so registering an interface again replaces
     * its URLs.
     */
    final Class<?> service;
    String productionUrl;
    String testUrl;
    String devUrl;

    private ServiceBuilder(Class<?> service) {
        this.service = service;
    }

    public static ServiceBuilder forService(Class<?> service) {
        return new ServiceBuilder(service);
    }

    public ServiceBuilder productionUrl(String url) {
        productionUrl = url;
        return this;
    }

    public ServiceBuilder testUrl(String url) {
        testUrl = url;
        return this;
    }

    public ServiceBuilder devUrl(String url) {
        devUrl = url;
        return this;
    }

    /**
     * Returns this instance unchecked, so an unset URL stays null.
     */
    public ServiceBuilder build() {
        return this;
    }
}
