package de.quaririx.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "de.quaririx.apk";
    public static final String BACKEND_URL = "https://app-backend.example";
    public static final String BUILD_TYPE = "release";
    public static final String CORE_BASE_URL = "https://app-backend.example";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "direct";
    public static final String GOOGLE_WEB_CLIENT_ID = "";
    public static final String LIVEKIT_URL = "wss://stream.example/livekit";
    public static final boolean SELF_UPDATE_ENABLED = true;
    public static final String SIGNALING_URL = "https://signal.example";
    public static final String STREAM_ROOM_SLUG = "wave-stream";
    public static final boolean TRAX_PLAYER = true;
    public static final String TRAX_TESTBASIS = "";
    public static final int VERSION_CODE = 701;
    public static final String VERSION_NAME = "29.05";
    public static final boolean WEB_CHECKOUT = true;
}
