/*
 * Lets a Kotlin Function1 stand in for an androidx Function: apply invokes it with the input and
 * returns its result.
 */
package com.normevex.connect.mainfragments.faxes;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

final class Function1Adapter implements Function {
    private final Function1 mapper;

    Function1Adapter(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public Object apply(Object input) {
        return this.mapper.invoke(input);
    }
}
