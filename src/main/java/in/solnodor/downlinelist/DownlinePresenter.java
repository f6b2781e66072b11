/*
 * Operations of the downline presenter: start the load, parse or report the reply, and remove the
 * loading state.
 */
package in.solnodor.downlinelist;

public interface DownlinePresenter
{

    void loadDownlines();
    void showError(String message);
    void parseDownlines(String response);
    void hideLoading();
    void onDownlinesFailure(String response);
}
