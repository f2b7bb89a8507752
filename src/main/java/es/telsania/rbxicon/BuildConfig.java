package es.telsania.rbxicon;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
