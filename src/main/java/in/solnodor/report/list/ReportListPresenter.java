package in.solnodor.report.list;

/**
 * Contract for loading reports and handling the list, search and error responses.
 */
public interface ReportListPresenter {
    void loadReports();
    void onReportsResponse(String response);
    void onSearchResponse(String response);
    void onError(String error);
}
