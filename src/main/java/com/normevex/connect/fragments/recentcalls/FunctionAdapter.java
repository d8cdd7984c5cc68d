package com.normevex.connect.fragments.recentcalls;

import b.b.a.c.a_2;

import kotlin.jvm.functions.Function1;

// Forwards apply() to the wrapped Kotlin function
final class FunctionAdapter implements a_2 {
   private final Function1 function;

   FunctionAdapter(Function1 function) {
      this.function = function;
   }

   @Override
   public final Object apply(Object input) {
      // Returns exactly what the Kotlin function returns, null included.
      return this.function.invoke(input);
   }
}
