/*
 * Stand-in for the bridge between the game's native (C++) side and Java, a small working replacement:
 * there is no native library here, so the native side's stand-in (a test) calls the receiver through
 * ReceiveCppMessage and reads what was sent to it from messagesToNative.
 */
package com.easyndk.classes;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AndroidNDKHelper {
    /** Each message sent to the native side, in order, as its name, a space and its parameters. */
    public static final List<String> messagesToNative = new ArrayList<>();
    private static Object receiver;

    public static void SetNDKReceiver(Object ndkReceiver) {
        receiver = ndkReceiver;
    }

    /** The native side calls the receiver's public method of that name with its parameters. */
    public static void ReceiveCppMessage(String methodName, JSONObject prms) throws ReflectiveOperationException {
        receiver.getClass().getMethod(methodName, JSONObject.class).invoke(receiver, prms);
    }

    public static void SendMessageWithParameters(String methodName, JSONObject prms) {
        messagesToNative.add(methodName + " " + prms);
    }
}
