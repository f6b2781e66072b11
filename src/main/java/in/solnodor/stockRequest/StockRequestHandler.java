package in.solnodor.stockRequest;

/**
 * What the dispatcher calls back for StockRequest.
 */
public interface StockRequestHandler {
    void hideProgress();
    void onStockResponse(String response);
    void onStockFailure(String response);
    void showError(String message);
}
