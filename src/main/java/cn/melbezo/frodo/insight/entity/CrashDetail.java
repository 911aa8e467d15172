package cn.melbezo.frodo.insight.entity;

/**
 * What a crash log says: the cause (the crashing thread's stack) and the log text, plus where
 * its heap dump and uploaded log ended up.
 */
public class CrashDetail {
    public String cause = "";
    public String content = "";
    public String hprofPath;
    public String logUrl;

    public CrashDetail() {
    }

    public CrashDetail(String cause, String content) {
        this.cause = cause;
        this.content = content;
    }
}
