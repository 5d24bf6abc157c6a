/*
 * Declares one static native method taking a Class, implemented outside Java.
 */
package DordeDex.hidden;

public class Hidden0 {
    native public static void special_clinit_0_200(Class clazz);
}
