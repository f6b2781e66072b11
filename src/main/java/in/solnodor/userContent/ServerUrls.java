package in.solnodor.userContent;

/**
 * Where the app finds its web service. It points at the stand-in service of stubs/ on this
 * machine.
 */
public class ServerUrls {
    public static final String BASE_URL = "http://127.0.0.1:8089/";
    public static final String ADMIN_URL = BASE_URL;
}
