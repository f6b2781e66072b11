/*
 * Screen that receives the parsed balance list from the presenter and displays it.
 */
package in.solnodor.balance;

import in.solnodor.model.BalanceItem;

import java.util.ArrayList;

public interface BalanceView
{
      void showBalances(ArrayList<BalanceItem> balances);
}
