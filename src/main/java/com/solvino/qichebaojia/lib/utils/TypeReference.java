/*
 * The protected constructor allows only subclasses, and an anonymous subclass is what records T
 * for fastjson.
 */
package com.solvino.qichebaojia.lib.utils;

/** Keeps a generic type at run time: subclass it anonymously and read getType(). */
public class TypeReference<T> extends com.alibaba.fastjson.TypeReference<T> {
    protected TypeReference() {
    }

}
