package in.solnodor.downlinelist;

import in.solnodor.model.DownlineItem2;

import java.util.ArrayList;

/**
 * Implemented by both downline screens, the fragment and the activity.
 */
public interface DownlineView
{
    void showMessage(String message);
    void showDownlines(ArrayList<DownlineItem2> downlines);
    void hideProgress();
    void showProgress();
}
