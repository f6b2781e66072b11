/*
 * User-facing texts kept as constants, with several names sharing one value so that screens using
 * any of them show the same words. The format strings each take one %s argument.
 */
package in.solnodor.userContent;

/**
 * The texts that the screens show.
 */
public class Messages {
    public static final String errorMessage = "Something went wrong, please try again";
    public static final String failureMessage = "Request failed, please try again";
    public static final String serverErrorMessage = "Server error, please try later";
    public static final String notFoundMessage = "Service not found";
    public static final String noInternet = "No internet connection";
    /**
     * These three hold the same text as noInternet, so editing noInternet changes all four.
     */
    public static final String noConnection = noInternet;
    public static final String noInternetConnection = noInternet;
    public static final String NO_CONNECTION = noInternet;
    public static final String invalidUser = "Invalid member id or password";
    /**
     * fieldRequired, REQUIRED_FIELD_FORMAT and ENTER_FIRST_FORMAT all alias this text, e.g.
     * String.format(fieldRequired, "name") gives "Please enter name".
     */
    public static final String fieldRequiredFormat = "Please enter %s";
    public static final String fieldRequired = fieldRequiredFormat;
    public static final String emptyFieldFormat = "Please select %s";
    public static final String REQUIRED_FIELD_FORMAT = fieldRequiredFormat;
    public static final String ENTER_FIRST_FORMAT = fieldRequiredFormat;
    public static final String invalidField = "Please enter a valid %s";
    public static final String noRecordFound = "No Record Found";
}
