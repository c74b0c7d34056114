/*
 * Builds the product-code query address from the base address once, when the class loads.
 */
package app.config;

public class ServerUrls {

    static String baseUrl = "https://www.server.example:8443/moa/";

    //产品码查询
    public static String productQueryUrl = ServerUrls.baseUrl + "productcode/queryProductByCode";

}
