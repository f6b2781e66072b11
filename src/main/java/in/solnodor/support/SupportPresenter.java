package in.solnodor.support;

/**
 * What the money transfer page asks of a presenter that supports it when its progress ends:
 * to refresh what it shows.
 */
public interface SupportPresenter {
    void refresh();
}
