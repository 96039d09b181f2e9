/*
 * Stand-in for the outside native-ad SDK's request parameters (com.baidu.mobad.feeds.f) and
 * their builder f.a, written for this build: it only keeps the one option the app sets.
 */
package com.baidu.mobad.feeds;

public class f {
    private final int option;

    private f(int option) {
        this.option = option;
    }

    public static class a {
        private int option;

        public a() {
        }

        /** Sets the request option. */
        public a c(int option) {
            this.option = option;
            return this;
        }

        /** Builds the request. */
        public f a() {
            return new f(option);
        }
    }
}
