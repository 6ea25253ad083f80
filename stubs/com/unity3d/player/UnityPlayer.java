package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity host program's player class (a host program, not rebuilt): the host sets
 * {@link #currentActivity}, and each message the SDK sends to the game is printed.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("[unity] " + gameObject + "." + methodName + " " + message);
    }
}
