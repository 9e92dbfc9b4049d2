package mobi.rentanix.shinyshake;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
