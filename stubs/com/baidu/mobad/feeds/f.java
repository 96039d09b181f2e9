/*
 * Stand-in for the outside native-ad SDK's request parameters (com.baidu.mobad.feeds.f) and
 * their builder f.a, written for this build: the stand-in loader (a) answers every request
 * alike, so the option the app sets is not kept.
 */
package com.baidu.mobad.feeds;

public class f {

    public static class a {

        public a() {
        }

        /** Sets the request option. */
        public a c(int option) {
            return this;
        }

        /** Builds the request. */
        public f a() {
            return new f();
        }
    }
}
