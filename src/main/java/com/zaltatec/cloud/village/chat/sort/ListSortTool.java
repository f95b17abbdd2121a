/*
 * Builds one comparator per call that takes each field in turn, reads both values through
 * getFieldValue, compares them with compareValues and stops at the first difference.
 * Collections.sort is stable, so beans equal on every field keep their order.
 */
package com.zaltatec.cloud.village.chat.sort;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of beans by several of their fields, read by reflection: the first field
 * decides, later ones break ties. isAsc[i] false sorts field i in descending order. Booleans
 * order false before true, null before any value.
 */
public class ListSortTool {

    public static <T> void sort(List<T> list, final String[] fields, final boolean[] isAsc) {
        // A null isAsc is allowed and means every field ascends.
        if (list == null || list.size() < 2 || fields == null) {
            return;
        }
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                for (int i = 0; i < fields.length; i++) {
                    int result = compareValues(getFieldValue(o1, fields[i]), getFieldValue(o2, fields[i]));
                    if (result != 0) {
                        // Fields past the end of isAsc ascend: with fields {"letter","pinyin"} and
                        // isAsc {false}, letter sorts descending and pinyin ascending.
                        boolean asc = isAsc == null || i >= isAsc.length || isAsc[i];
                        return asc ? result : -result;
                    }
                }
                return 0;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object v1, Object v2) {
        if (v1 == v2) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        if (v1 instanceof Comparable) {
            return ((Comparable<Object>) v1).compareTo(v2);
        }
        // Values that are not Comparable are ordered by their toString text.
        return v1.toString().compareTo(v2.toString());
    }

    private static Object getFieldValue(Object bean, String name) {
        Class<?> clazz = bean.getClass();
        // Walks up from the bean's class, so a field declared in a subclass hides one of the same
        // name above it; a missing or unreadable field yields null, which sorts first.
        while (clazz != null && clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(bean);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
