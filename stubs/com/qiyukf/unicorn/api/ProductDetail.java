// Stand-in for the QiYu customer-service SDK: a product a consultation is about (the app passes
// none).
package com.qiyukf.unicorn.api;

public class ProductDetail {
}
