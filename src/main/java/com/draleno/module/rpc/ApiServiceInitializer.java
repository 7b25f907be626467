/*
 * Registers thirteen service interfaces with ApiFactory. Each entry is built by ServiceBuilder
 * from the interface class plus base URLs for production, test and, for most entries, dev. Each
 * register call gets a finished build() result and no builder is reused, so entries do not depend
 * on each other or on their order.
 */
package com.draleno.module.rpc;

/**
 * Has no fields; all of its work is in the static initServices.
 */
public class ApiServiceInitializer {
    /**
     * 需要新增服务的话，只需要修改此文件，注册新的服务
     */
    public static void initServices() {
        // Each register call runs separately, so calling initServices twice registers every
        // interface twice. What happens on a repeat is up to ApiFactory. Every base URL ends in a
        // slash, so a relative path such as ShuttleApi's regionalShuttleApi/... is appended after
        // the base's own path; without the slash, standard URL resolution would replace the base's
        // last segment.
        ApiFactory.register(ServiceBuilder.forService(PartyApi.class)
                .productionUrl("https://partyopenapi.freight.example/")
                .testUrl("https://partyopenapitest.freight.example/")
                .devUrl("https://partyopenapitest.freight.example/")
                .build());

        ApiFactory.register(ServiceBuilder.forService(LoginApi.class)
                .productionUrl("https://passport.freight.example/")
                .testUrl("http://site.test.freight.example/")
                .devUrl("http://site.test.freight.example/")
                .build());
        // EhuodiApi and PartLoadApi are given the same three base URLs, so two interfaces address
        // one host and path.
        ApiFactory.register(ServiceBuilder.forService(EhuodiApi.class)
                .productionUrl("https://cargoapi.freight.example/")
                .testUrl("https://cargoapitest.freight.example/")
                .devUrl("https://cargoapitest.freight.example/")
                .build());
        ApiFactory.register(ServiceBuilder.forService(PartLoadApi.class)
                .productionUrl("https://cargoapi.freight.example/")
                .testUrl("https://cargoapitest.freight.example/")
                .devUrl("https://cargoapitest.freight.example/")
                .build());
        // This base carries the path myWallet/pay/, so MyWalletApi's endpoint paths are relative
        // to that. ShuttleApi spells out the same prefix in its own path instead.
        ApiFactory.register(ServiceBuilder.forService(MyWalletApi.class)
                .productionUrl("https://mywallet.freight.example/myWallet/pay/")
                .testUrl("https://mywallettest.freight.example/myWallet/pay/")
                .devUrl("https://mywallettest.freight.example/myWallet/pay/")
                .build());
        // Test and dev put ditu/ as a path on a shared test host, while production uses its own
        // host at the root.
        ApiFactory.register(ServiceBuilder.forService(DituApi.class)
                .productionUrl("https://ditu.freight.example/")
                .testUrl("http://site.test.freight.example/ditu/")
                .devUrl("http://site.test.freight.example/ditu/")
                .build());
        // The three environments differ in host, path and scheme here; dev uses plain http while
        // production and test use https.
        ApiFactory.register(ServiceBuilder.forService(LbsApi.class)
                .productionUrl("https://lbs.cargo.example/lbsExchange/")
                .testUrl("https://sitetest.freight.example/lbsExchange/")
                .devUrl("http://10.33.8.213/lbsExchange/")
                .build());
        // Dev is given the production base URL rather than the test one.
        ApiFactory.register(ServiceBuilder.forService(EhuodiGrayApi.class)
                .productionUrl("https://gray.cargo.example/")
                .testUrl("https://cargotest.freight.example/gray/")
                .devUrl("https://gray.cargo.example/")
                .build());

        // Here too the dev URL matches production rather than test.
        ApiFactory.register(ServiceBuilder.forService(PoiApi.class)
                .productionUrl("https://www.freight.example/lbsApi/")
                .testUrl("http://sitetest.freight.example/lbsApi/")
                .devUrl("https://www.freight.example/lbsApi/")
                .build());

        // ShuttleApi's bases are site roots, which is why its endpoint paths carry their own
        // regionalShuttleApi, lbsApi and myWallet/pay prefixes. Dev again reuses the production
        // base.
        ApiFactory.register(ServiceBuilder.forService(ShuttleApi.class)
                .productionUrl("https://www.freight.example/")
                .testUrl("https://sitetest.freight.example/")
                .devUrl("https://www.freight.example/")
                .build());
        // This entry and the two after it make no devUrl call, so only production and test URLs
        // are set.
        ApiFactory.register(ServiceBuilder.forService(UpLoadApi.class)
                .productionUrl("https://partyApi.freight.example/")
                .testUrl("http://sitetest.freight.example/")
                .build());
        // The test base for TestApi names an explicit port and a cargoApi/ path, unlike the other
        // host-root test bases.
        ApiFactory.register(ServiceBuilder.forService(TestApi.class)
                .productionUrl("https://partyApi.freight.example/")
                .testUrl("http://10.51.16.37:8080/cargoApi/")
                .build());
        ApiFactory.register(ServiceBuilder.forService(KAApi.class)
                .productionUrl("https://cargoapi.freight.example/cargoKAApi/")
                .testUrl("https://cargoapitest.freight.example/cargoKAApi/")
                .build());
    }
}
