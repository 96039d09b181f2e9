/*
 * A Runnable with a name and a launch mode; TaskManager keys pending tasks by the name and uses
 * the mode to decide whether to cancel one.
 */
package com.zendalia.sdk.ad.asdkBase.common.schedule;

/**
 * A named background task. REPLACE_OLD: a pending task with the same name is dropped in favour of
 * the new one; ADD_NEW: the task is simply queued.
 */
public interface HjTask extends Runnable {

    public enum LaunchMode {
        ADD_NEW, REPLACE_OLD
    }

    public LaunchMode getLaunchMode();

    public String getName();
}
