// Stand-in for the QiYu customer-service SDK: the options Unicorn.init takes.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
}
