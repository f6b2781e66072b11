/*
 * Contract the presenter uses to read the chosen dates and report type and to show progress,
 * errors and either kind of report list.
 */
package in.solnodor.report.balanceReport;

import java.util.ArrayList;

import in.solnodor.model.TransferItem;

public interface BalanceReportView {

    void showMessage(String message);

    void showTransferReport(ArrayList<TransferItem> data);

    void showReceiveReport(ArrayList<BalanceReportItem> data);

    void showProgress();

    void hideProgress();

    String getReportType();

    String getFromDate();

    String getToDate();

    void showFromDateError();

    void showToDateError();
}
