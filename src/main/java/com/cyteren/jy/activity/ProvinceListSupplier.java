/*
 * Kotlin no-argument function object; its single shared INSTANCE returns a new empty ArrayList of
 * Province on each invoke. LocationActivtiy passes it to LazyKt.lazy, so its province list is
 * created on first access.
 */
package com.cyteren.jy.activity;

import com.cyteren.jy.bean.Province;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProvinceListSupplier extends Lambda<ArrayList<Province>> implements Function0<ArrayList<Province>> {
    public static final ProvinceListSupplier INSTANCE = new ProvinceListSupplier();

    @Override
    public final ArrayList<Province> invoke() {
        return new ArrayList();
    }

    public ProvinceListSupplier() {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
    }
}
