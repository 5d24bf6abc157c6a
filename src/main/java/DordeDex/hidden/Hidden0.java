package DordeDex.hidden;

import java.lang.invoke.LambdaForm$Hidden;

import jdk.internal.vm.annotation.Hidden;

/**
 * Declares one native static method taking a Class; its body is supplied natively.
 */
public class Hidden0 {
    @Hidden
    @LambdaForm$Hidden
    native public static void special_clinit_0_200(Class clazz);
}
