package com.pelbevik.photo.dwdksyxj;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** mvn -B test-compile exec:exec@run-app: runs ScreenDump (a Robolectric class) outside surefire. */
public class LaunchApp {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(ScreenDump.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
