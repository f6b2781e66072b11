package in.solnodor.userContent;

/**
 * The choices of the balance report's type picker.
 */
public class ReportTypes {
    public static final String[] values = {"Transfer", "Receive"};
}
