package in.solnodor.model;

/**
 * One row of a menu page: the id that OptionAdapter acts on and the title it shows.
 */
public class MenuOption {
    private String id;
    private String title;

    public MenuOption(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
