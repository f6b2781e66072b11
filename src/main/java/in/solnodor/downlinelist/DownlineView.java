/*
 * Callbacks a downline screen offers the presenter: show a message or the list, and show or hide
 * the progress indicator.
 */
package in.solnodor.downlinelist;

import in.solnodor.model.DownlineBalanceItem;

import java.util.ArrayList;

public interface DownlineView
{
    void showMessage(String message);
    void showDownlines(ArrayList<DownlineBalanceItem> downlines);
    void hideProgress();
    void showProgress();
}
