/*
 * Declares the calls a stock report presenter takes from its screen and request callbacks.
 */
package in.solnodor.report.StockReport;

public interface StockReportPresenter {
    void loadStockReport();
    void onReportFailure(String response);
    void hideProgress();
    void onReportResponse(String response);
    void onError(String message);
}
