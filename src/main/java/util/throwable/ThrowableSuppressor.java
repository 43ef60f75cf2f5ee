/*
 * Calls Throwable.addSuppressed through reflection to attach one throwable to another as
 * suppressed. The Method is looked up once, in the static initializer of the nested MethodCache,
 * the first time that class is used. If no matching method is found, the call does nothing.
 * Failures, including the null-parameter checks and reflective errors, leave through rethrow
 * without extra wrapping. newStrategy separately returns a new FallbackThreadLocalRandom.
 */
package util.throwable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;

public class ThrowableSuppressor {
   public Random newStrategy() {
      return new FallbackThreadLocalRandom();
   }

   public void addSuppressed(Throwable cause, Throwable exception) {
      try {
         Intrinsics.checkNotNullParameter(cause, "cause");
         Intrinsics.checkNotNullParameter(exception, "exception");
         // The first read of this field triggers MethodCache's static lookup.
         Method addSuppressedMethod = ThrowableSuppressor.MethodCache.addSuppressedMethod;
         // The field is null when Throwable exposes no addSuppressed(Throwable), and then this
         // call silently does nothing.
         if (addSuppressedMethod != null) {
            addSuppressedMethod.invoke(cause, exception);
         }
      } catch (Throwable thrown) {
         // rethrow never returns; its RuntimeException return type only lets this line be written
         // as a throw statement.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private static final class MethodCache {
      public static final MethodCache instance = new MethodCache();
      public static final Method addSuppressedMethod;
      public static final Method getSuppressedMethod;

      static {
         // getMethods returns public methods, including inherited ones, in no guaranteed order.
         Method[] throwableMethods = Throwable.class.getMethods();
         Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
         int index = 0;
         int length = throwableMethods.length;
         Method addSuppressed;
         while (true) {
            if (index < length) {
               addSuppressed = throwableMethods[index];
               if (Intrinsics.areEqual(addSuppressed.getName(), "addSuppressed")) {
                  Class[] parameterTypes = addSuppressed.getParameterTypes();
                  Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                  // singleOrNull yields null unless there is exactly one parameter, so only the
                  // single-argument overload taking Throwable matches.
                  if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                     break;
                  }
               }

               ++index;
               continue;
            }

            // All methods were checked without a match.
            addSuppressed = null;
            break;
         }

         addSuppressedMethod = addSuppressed;
         Method getSuppressed = null;

         // getSuppressed is matched by name alone, and the first hit wins.
         for (index = 0; index < length; ++index) {
            Method candidate = throwableMethods[index];
            if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
               getSuppressed = candidate;
               break;
            }
         }

         getSuppressedMethod = getSuppressed;
      }
   }
}
