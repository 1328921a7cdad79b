/*
 * Nested configuration: upgrade holds the Android ver and url; functions.autoReading() is true
 * when auto_reading is 1, its default.
 */
package com.dalvalix.entity;

public class Configures {
    public Upgrade upgrade;
    public Functions functions;

    public class Upgrade {
        public Android android;
    }

    public class Android {
        public String ver;
        public String url;
    }

    public class Functions {
        public int auto_reading = 1;

        public boolean autoReading() {
            return auto_reading == 1;
        }
    }
}
