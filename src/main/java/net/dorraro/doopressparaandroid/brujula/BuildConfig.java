package net.dorraro.doopressparaandroid.brujula;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
