/*
 * Operations a balance presenter offers: start the balance request, then handle its reply.
 */
package in.solnodor.balance;

public interface BalancePresenter
{
    void requestBalance();
    void showError(String message);
    void hideLoading();
    void showWarning(String message);
    void onResponse(String response);
}
