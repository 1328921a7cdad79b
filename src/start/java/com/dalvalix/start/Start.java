package com.dalvalix.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: runs the app as Android would (the manifest's Application, then its launcher
 * activity) and reads one command a line from standard input until it ends, printing the screen
 * after each:
 *   tap KEY | touch KEY [FX FY] | long KEY | type KEY TEXT | swipe KEY [left|right] | scroll KEY | back | menu KEY | wait MS | screen
 * KEY is a shown view's id name or text (a list row by a text in it); menu KEY an item's id or title.
 * Lines from the SMS stand-in's log (tag SMSSDK) are printed too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone().launch();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int logsSeen = 0;
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            try {
                switch (w[0]) {
                    case "tap": phone.tap(arg); break;
                    case "long": phone.longPress(arg); break;
                    case "touch": {
                        String[] kxy = arg.split("\\s+");
                        phone.touch(kxy[0], kxy.length > 2 ? Float.parseFloat(kxy[1]) : 0.5f, kxy.length > 2 ? Float.parseFloat(kxy[2]) : 0.5f);
                        break;
                    }
                    case "type": {
                        String[] kt = arg.split("\\s+", 2);
                        phone.type(kt[0], kt.length > 1 ? kt[1] : "");
                        break;
                    }
                    case "swipe": {
                        String[] kd = arg.split("\\s+");
                        phone.swipe(kd[0], kd.length < 2 || !kd[1].equals("right"));
                        break;
                    }
                    case "scroll": phone.scroll(arg); break;
                    case "back": phone.back(); break;
                    case "menu": phone.menu(arg); break;
                    case "wait": phone.waitMs(Long.parseLong(arg)); break;
                    case "screen": phone.settle(); break;
                    default: System.out.println("unknown command: " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logsSeen, ShadowLog.getLogs().size())) {
                if ("SMSSDK".equals(item.tag)) {
                    System.out.println("log SMSSDK: " + item.msg);
                }
            }
            logsSeen = ShadowLog.getLogs().size();
            System.out.print(phone.screen());
            if (phone.current() == null) {
                System.out.println("(the app has closed)");
            }
        }
    }
}
