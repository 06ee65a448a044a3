// Stand-in for ActionItem of QuickAction (me.piruin.quickaction), a popup action menu that no registry serves:
// one entry of the menu, with the id that the pick listener reads, a title and an optional icon.
package me.piruin.quickaction;

public class ActionItem {

    private final int actionId;
    final String title;
    final int icon;

    public ActionItem(int actionId, String title) {
        this(actionId, title, 0);
    }

    public ActionItem(int actionId, String title, int icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }
}
