package in.solnodor.stub;

import com.google.gson.Gson;

/**
 * STAND-IN service's answer: a status and the plain text of the body, which the service seals.
 */
public class Reply {
    private static final Gson GSON = new Gson();
    final String status;
    final String body;
    /** Whether the whole answer, status and plain body, is sealed as one text. */
    boolean sealedWhole;

    private Reply(String status, String body) {
        this.status = status;
        this.body = body;
    }

    /** SUCCESS with the JSON of the given list or object as body. */
    public static Reply success(Object data) {
        return new Reply("SUCCESS", GSON.toJson(data));
    }

    /** SUCCESS with a plain message as body. */
    public static Reply successText(String message) {
        return new Reply("SUCCESS", message);
    }

    /** FAILURE with a plain message as body. */
    public static Reply failure(String message) {
        return new Reply("FAILURE", message);
    }

    /** The same answer with status and plain body sealed as one text, as PassOtpTask reads it. */
    public Reply sealedWhole() {
        sealedWhole = true;
        return this;
    }

    /** Any other status the service uses, such as PROCESS. */
    public static Reply of(String status, String body) {
        return new Reply(status, body);
    }
}
