/*
 * Sets each field of a holder that carries ViewInject to the view with that annotation's id,
 * searched under a root view. The Activity overloads search the window's decor view, so any view
 * of that activity can be found.
 */
package com.draleno.module.common.view;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 把布局中的view按 {@link ViewInject} 的 id 赋给持有类的字段。
 */
public final class ViewInitializer {

    private ViewInitializer() {
    }

    public static void injectViews(Object holder, View root) {
        inject(holder, root);
    }

    public static void injectViews(Object holder, Activity activity) {
        inject(holder, activity.getWindow().getDecorView());
    }

    public static void injectFromActivity(Object holder, Activity activity) {
        injectViews(holder, activity);
    }

    private static void inject(Object holder, View root) {
        // Only fields declared on the holder's own class are read, not those of its superclasses.
        for (Field field : holder.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            // Needed so private fields can be set.
            field.setAccessible(true);
            try {
                // An id that is not found sets the field to null; a view of the wrong type makes
                // Field.set throw IllegalArgumentException.
                field.set(holder, root.findViewById(inject.id()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(field.getName(), e);
            }
        }
    }
}
