/*
 * Runtime retention lets ViewInitializer read the id by reflection; the annotation goes only on
 * fields.
 */
package com.draleno.module.common.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注持有类的字段，{@link ViewInitializer} 按 id 查找view并赋值。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id();
}
