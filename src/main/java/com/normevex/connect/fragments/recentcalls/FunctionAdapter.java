/*
 * Wraps a Kotlin one-argument function as an androidx Function, so that a Kotlin lambda can be
 * passed wherever the arch-core Function type is expected.
 */
package com.normevex.connect.fragments.recentcalls;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

// Forwards apply() to the wrapped Kotlin function
final class FunctionAdapter implements Function {
   private final Function1 function;

   FunctionAdapter(Function1 function) {
      this.function = function;
   }

   @Override
   public Object apply(Object input) {
      return this.function.invoke(input);
   }
}
