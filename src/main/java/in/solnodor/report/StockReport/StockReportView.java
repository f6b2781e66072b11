/*
 * Declares the screen calls a stock report presenter uses: alerts, the item list and progress.
 */
package in.solnodor.report.StockReport;

import in.solnodor.model.StockItem;

import java.util.ArrayList;

public interface StockReportView {
    void showMessage(String message);
    void showReport(ArrayList<StockItem> results);
    void hideProgress();
    void showProgress();
}
